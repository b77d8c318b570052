package com.selbero.azimov.navigation

import android.content.Context
import com.selbero.azimov.model.DataObject

/**
 * A place the app can open: a screen by its path within the app (as reached from a menu item), or
 * an outside link.
 */
class Navigation(
    private val path: String,
    private val title: String? = null,
    private val text: String = "",
    private val menuItemId: Int = -1,
    private val dataObject: DataObject? = null
) {
    /**
     * The app link of this place; without params the query is left off.
     */
    fun urlString(params: Boolean): String = "$scheme://" + if (params) path else path.substringBefore('?')

    fun getTitle(): String? = title

    fun getExternalUrl(): String = path

    fun getMenuItemId(): Int = menuItemId

    fun getText(): String = text

    fun getDataObject(): DataObject = checkNotNull(dataObject) { "No data object for $path" }

    companion object {
        private var scheme = ""

        /**
         * App links use the application's package as their scheme.
         */
        @JvmStatic
        fun init(context: Context) {
            scheme = context.packageName
        }
    }
}
