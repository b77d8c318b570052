/*
 * Holds the state of one OAuth sign-in across the hop out to the browser. login queues the
 * caller's listener, shows a spinner, records itself in the companion's active field and opens the
 * authorization URL. onRedirect is reached only through that field, so login must run before the
 * redirect arrives. Subclasses supply the service, extra authorization parameters and the handling
 * of the token. The manager stores the access token string in the profile store and routes the
 * subclass's verdict back through onTokenResult. Queued listeners wait in pendingListeners until
 * onLoginFailed or the subclass, through getPendingListeners, completes them.
 */
package platform.core.sso

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.github.scribejava.core.model.OAuth2AccessToken
import com.github.scribejava.core.oauth.OAuth20Service
import com.selbero.azimov.interfaces.OnFinishListener
import com.selbero.azimov.services.PrefsSync
import com.selbero.azimov.services.ProfileService
import com.selbero.azimov.util.AppLog
import platform.core.sso.settings.OAuthSettings

/**
 * Signs in by OAuth: the browser authorizes, OAuthRedirectActivity brings back the code, and the
 * service exchanges it for the tokens, which the subclass reads.
 */
abstract class OAuthSsoManager(private val settings: OAuthSettings) : PrefsSync() {
    /**
     * Passed to onAccessToken; onRedirect builds it from onTokenResult, so the subclass reports
     * its outcome back into this manager.
     */
    fun interface TokenListener {
        fun onTokenResult(success: Boolean?)
    }

    /**
     * Callers waiting on the current sign-in; each login appends one, and onLoginFailed answers
     * all of them with false and then empties the list.
     */
    private val pendingListeners = ArrayList<OnFinishListener>()
    private var inProgress = false
    private var progress: ProgressDialog? = null
    private var accessToken: OAuth2AccessToken? = null

    open fun getOAuthSettings(): OAuthSettings = settings

    abstract fun createOAuthService(): OAuth20Service

    open fun getAuthorizationParams(): MutableMap<String, String> = mutableMapOf()

    abstract fun onTokenResult(success: Boolean?)

    abstract fun onAccessToken(service: OAuth20Service, tokenResponse: OAuth2AccessToken, tokenListener: TokenListener)

    fun getPendingListeners(): MutableList<OnFinishListener> = pendingListeners

    fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
    }

    fun hideProgress() {
        progress?.dismiss()
        progress = null
    }

    fun onLoginFailed() {
        pendingListeners.forEach { it.onFinish(false) }
        pendingListeners.clear()
    }

    /**
     * Removes the stored access token string written by onRedirect; clearSession drops the
     * in-memory token instead.
     */
    open fun clearCredentials() = ProfileService.getStore().remove(KEY_ACCESS_TOKEN)

    fun clearSession() {
        accessToken = null
        setInProgress(false)
    }

    /**
     * Opens the authorization page in the browser; the listener hears the result.
     */
    open fun login(activity: FragmentActivity, onFinishListener: OnFinishListener) {
        pendingListeners += onFinishListener
        setInProgress(true)
        progress = ProgressDialog.show(activity, null, null, true)
        active = this
        // A fresh service is created here and again in onRedirect, so building the authorization
        // URL and exchanging the code each use their own instance.
        val url = createOAuthService().getAuthorizationUrl(getAuthorizationParams())
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Exchanges the redirect's code for the tokens; a failed exchange fails the sign-in.
     */
    fun onRedirect(uri: Uri) {
        val service = createOAuthService()
        val token = try {
            service.getAccessToken(uri.getQueryParameter("code"))
        } catch (e: Exception) {
            AppLog.log("OAuthSsoManager", "token request failed: $e")
            null
        }
        // A thrown exchange and a null token both end here, as a failed result for the subclass's
        // onTokenResult.
        if (token == null) {
            onTokenResult(false)
            return
        }
        accessToken = token
        ProfileService.getStore().put(KEY_ACCESS_TOKEN, token.accessToken)
        onAccessToken(service, token, TokenListener(::onTokenResult))
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "oauth_access_token"

        /**
         * The manager whose sign-in the browser is on.
         */
        internal var active: OAuthSsoManager? = null
    }
}
