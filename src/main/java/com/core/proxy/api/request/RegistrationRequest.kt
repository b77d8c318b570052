package com.core.proxy.api.request

import com.google.gson.annotations.SerializedName

class RegistrationRequest(
    @SerializedName("sso_id") val ssoId: String,
    @SerializedName("sso_token") val ssoToken: String,
    val body: Body
) {
    /**
     * The event as "<event id>:::<session id>", its type and its entity type.
     */
    class Body(val event: String, val type: String?, @SerializedName("entity_type") val entityType: String)
}
