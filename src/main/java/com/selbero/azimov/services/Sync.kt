package com.selbero.azimov.services

/**
 * The signed-in attendee's external id and token, as the sign-in stored them; empty when signed out.
 */
object Sync {
    const val KEY_EXTERNAL_ID = "external_user_id"
    const val KEY_EXTERNAL_TOKEN = "external_token"

    @JvmStatic
    fun getExterUserId(): String = ProfileService.getStore().get(KEY_EXTERNAL_ID).orEmpty()

    @JvmStatic
    fun getExterToken(): String = ProfileService.getStore().get(KEY_EXTERNAL_TOKEN).orEmpty()
}
