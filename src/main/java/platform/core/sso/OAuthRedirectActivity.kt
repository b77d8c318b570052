package platform.core.sso

import android.app.Activity
import android.os.Bundle

/**
 * Receives the OAuth redirect and hands it to the manager that started the sign-in.
 */
class OAuthRedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { OAuthSsoManager.active?.onRedirect(it) }
        finish()
    }
}
