/*
 * Gives the app id, read once from the context's package name.
 */
package platform.core.common.app

import android.content.Context

class AppInfoProvider(context: Context) {
    val appId: String = context.packageName
}
