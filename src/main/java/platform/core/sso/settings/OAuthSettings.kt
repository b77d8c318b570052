package platform.core.sso.settings

import com.selbero.azimov.AppSettings

abstract class OAuthSettings {
    abstract fun getClientId(): String
    abstract fun getClientSecret(): String
    abstract fun getRedirectUri(): String
    abstract fun scope(): String

    /**
     * The claim that names the user, if the settings give one.
     */
    open fun getUserClaim(): String? = AppSettings.getString("CONFIG_oauth_user_claim", "")
}
