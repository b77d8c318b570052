/*
 * Implements SsoPrefsSource from a PreferenceHelper; the body declares only an empty companion
 * object.
 */
package com.pritelor.ui.sso.prefs

import platform.core.common.app.PreferenceHelper

class SsoPreferences(preferenceHelper: PreferenceHelper) : SsoPrefsSource {
    companion object;
}
