/*
 * Gson shape of the proxy's registrations answer; data and its array may be absent.
 */
package com.core.proxy.api.response

import com.google.gson.annotations.SerializedName

class RegistrationResponse(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error_message") val errorMessage: String?,
    val data: Data?
) {
    class Data(val registrations: Array<RegistrationEntry>?)
}
