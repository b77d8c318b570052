package com.core.proxy.client

import com.core.proxy.config.ProxyConfig
import com.selbero.azimov.common.ResponseCallback
import com.selbero.azimov.util.AppLog
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class ProxyClient(private val config: ProxyConfig = ProxyConfig()) {
    fun createCall(type: RequestType) = Call(type)

    /**
     * One request: the params go in the query, the body (JSON) is posted.
     */
    inner class Call(private val type: RequestType) {
        private var params: Map<String, Any?> = emptyMap()
        private var callback: ResponseCallback? = null
        var body: String? = null

        /**
         * May set up the connection; false leaves the request unsent.
         */
        var configure: (HttpURLConnection) -> Boolean = { true }

        /**
         * Starts the request afresh, with no params or body.
         */
        fun prepare() {
            params = emptyMap()
            body = null
        }

        fun setParams(params: Map<String, Any?>) {
            this.params = params
        }

        fun setCallback(callback: ResponseCallback) {
            this.callback = callback
        }

        /**
         * Sends the request; the callback hears false without a success answer.
         */
        fun send() {
            val query = params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value?.toString().orEmpty(), "UTF-8") }
            var ok = false
            var result = ""
            try {
                val conn = URL(config.url(type.path) + if (query.isEmpty()) "" else "?$query").openConnection() as HttpURLConnection
                conn.requestMethod = type.method
                if (configure(conn)) {
                    body?.let { text ->
                        conn.doOutput = true
                        conn.outputStream.use { it.write(text.toByteArray()) }
                    }
                    ok = conn.responseCode in 200..299
                    result = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
                }
            } catch (e: IOException) {
                AppLog.log("ProxyClient", "${type.name}: $e")
            }
            callback?.onResult(ok, result, false)
        }
    }

    companion object {
        /**
         * A success answer's JSON object; null for any other answer.
         */
        @JvmStatic
        fun json(responseOk: Boolean, result: String): JSONObject? = try {
            if (responseOk) JSONObject(result) else null
        } catch (e: JSONException) {
            null
        }
    }
}
