/*
 * Opens the app's private shared preferences file named preferences once per helper.
 */
package platform.core.common.app

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
}
