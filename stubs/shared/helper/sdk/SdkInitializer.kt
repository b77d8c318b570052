/*
 * Stand-in for the start-up of the third-party SDKs that the full app bundles; this build bundles
 * none.
 */
package shared.helper.sdk

import android.app.Application
import com.selbero.azimov.util.AppLog

object SdkInitializer {
    @JvmStatic
    fun init(application: Application) {
        AppLog.debug("SdkInitializer", "no third-party SDKs to start")
    }
}
