/*
 * Empty interface with no members; implementers need add nothing.
 */
package com.pritelor.ui.sso.prefs

interface SsoPrefsSource
