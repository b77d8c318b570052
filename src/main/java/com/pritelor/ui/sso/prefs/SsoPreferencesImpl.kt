/*
 * Implements SsoPrefsStore from a PreferenceHelper, with an empty companion object as its only
 * member.
 */
package com.pritelor.ui.sso.prefs

import platform.core.common.app.PreferenceHelper

class SsoPreferencesImpl(preferenceHelper: PreferenceHelper) : SsoPrefsStore {

    companion object
}
