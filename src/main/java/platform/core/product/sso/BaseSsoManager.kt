/*
 * Base sign-in manager: unless a subclass overrides launch and relaunch, they log a warning that
 * names the source and report failure to the listener at once. relaunchDefault has no base
 * behaviour, so each subclass must supply it.
 */
package platform.core.product.sso

import android.app.Activity
import com.selbero.azimov.interfaces.OnFinishListener
import com.selbero.azimov.services.PrefsSync
import com.selbero.azimov.services.SsoSource
import com.selbero.azimov.util.AppLog

/**
 * Signs in through a source. The base knows no source, so its listener hears false.
 */
abstract class BaseSsoManager : PrefsSync() {
    open fun launch(activity: Activity, source: SsoSource, onFinishListener: OnFinishListener) = cannotSignIn(source, onFinishListener)

    /**
     * The source may be null here, and the warning then reads "null".
     */
    open fun relaunch(activity: Activity, source: SsoSource?, onFinishListener: OnFinishListener) = cannotSignIn(source, onFinishListener)

    abstract fun relaunchDefault(activity: Activity, onFinishListener: OnFinishListener)

    private fun cannotSignIn(source: SsoSource?, onFinishListener: OnFinishListener) {
        AppLog.warn("BaseSsoManager", "No sign-in with source $source")
        // The listener hears false synchronously, on the calling thread, before launch or relaunch
        // returns.
        onFinishListener.onFinish(false)
    }
}
