/*
 * Stand-ins for the servers the app talks to, on this machine's loopback: the identity provider
 * behind SAP sign-in (/oauth/authorize, /oauth/token) and the event's proxy backend
 * (/proxy/sso_status, favorites, register, unregister, registrations). They keep what they are
 * sent in memory and answer from it. The app reaches them through its settings
 * (CONFIG_oneid_sso_*_url, CONFIG_proxy_url = proxyUrl).
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID

/**
 * [seats] is each session's size: a session that is full waitlists further registrations.
 */
class StubBackend(private val seats: Int = 1) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val codes = HashMap<String, Pair<String, String>>()
    private val mails = HashMap<String, String>()
    private val attendees = HashMap<String, Pair<String, String>>()
    private val favorites = HashMap<String, MutableMap<String, JSONObject>>()
    private val registrations = HashMap<String, MutableList<String>>()

    val url = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + server.address.port
    val proxyUrl = "$url/proxy/"

    init {
        server.createContext("/") { exchange ->
            val query = form(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.bufferedReader().readText()
            synchronized(this) {
                when (exchange.requestURI.path) {
                    "/oauth/authorize" -> authorize(exchange, query)
                    "/oauth/token" -> token(exchange, form(body))
                    "/proxy/sso_status" -> answer(exchange, 200, ssoStatus(query["sso_id"], query["sso_token"]))
                    "/proxy/favorites" -> proxy(exchange, JSONObject(body).optString("sso_id")) { favorites(it, JSONObject(body)) }
                    "/proxy/register", "/proxy/unregister" -> proxy(exchange, JSONObject(body).optString("sso_id")) {
                        register(it, JSONObject(body).getJSONObject("body").getString("event"), exchange.requestURI.path.endsWith("/register"))
                    }
                    "/proxy/registrations" -> proxy(exchange, query["sso_id"]) { registrations(it) }
                    else -> answer(exchange, 404, JSONObject().put("error", "not found"))
                }
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun form(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.contains("=") }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun answer(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The user signs in on the provider's page, here by naming themselves (user=...); the browser
     * goes back to the redirect URI with a code for that user.
     */
    private fun authorize(exchange: HttpExchange, query: Map<String, String>) {
        val user = query["user"] ?: return answer(exchange, 400, JSONObject().put("error", "login_required"))
        val code = UUID.randomUUID().toString()
        codes[code] = user to query["client_id"].orEmpty()
        val state = URLEncoder.encode(query["state"].orEmpty(), "UTF-8")
        exchange.responseHeaders.add("Location", query["redirect_uri"] + "?code=$code&state=$state")
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    /**
     * A code is good once, for the client it was issued to (client_id and Basic credentials); the
     * id_token (unsigned) names the user in sub and mail.
     */
    private fun token(exchange: HttpExchange, params: Map<String, String>) {
        val basic = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Basic ")
        val client = String(Base64.getDecoder().decode(basic)).substringBefore(":")
        val (user, clientId) = codes.remove(params["code"]) ?: return answer(exchange, 400, JSONObject().put("error", "invalid_grant"))
        if (clientId != client || params["client_id"] != client) return answer(exchange, 401, JSONObject().put("error", "invalid_client"))
        mails[user] = "$user@example.org"
        val claims = JSONObject().put("sub", user).put("mail", mails[user]).put("aud", client)
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val idToken = encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + encoder.encodeToString(claims.toString().toByteArray()) + "."
        answer(exchange, 200, JSONObject().put("access_token", UUID.randomUUID().toString()).put("token_type", "bearer").put("id_token", idToken))
    }

    /**
     * Active for a user that signed in at the provider (id and mail) or an attendee it made for one
     * (attendee id and serial).
     */
    private fun ssoStatus(id: String?, token: String?): JSONObject {
        val user = if (id != null && mails[id] == token) id else attendees.entries.find { it.value == id to token }?.key
            ?: return JSONObject().put("active", false).put("days_to_expiry", 0)
        val (attendeeId, serial) = attendees.getOrPut(user) { "A${attendees.size + 1}" to UUID.randomUUID().toString() }
        val profile = JSONObject().put("weg_attendee_id", attendeeId).put("original_serial", serial)
        return JSONObject().put("active", true).put("days_to_expiry", 30).put("profile", profile)
    }

    /**
     * Proxy data is kept by sso_id; a request without one gets error_code 401.
     */
    private fun proxy(exchange: HttpExchange, ssoId: String?, work: (String) -> JSONObject) =
        if (ssoId.isNullOrEmpty()) answer(exchange, 200, JSONObject().put("error_code", 401).put("error_message", "no attendee"))
        else answer(exchange, 200, work(ssoId).put("error_code", 0))

    /**
     * Applies the sent favourites (value 0 takes one off) and answers with all the attendee's
     * favourites by type.
     */
    private fun favorites(ssoId: String, request: JSONObject): JSONObject {
        val held = favorites.getOrPut(ssoId) { LinkedHashMap() }
        val data = request.optJSONArray("data") ?: JSONArray()
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            val key = item.getString("type") + "/" + item.getString("object_id")
            if (item.getString("value") == "0") held.remove(key) else held[key] = item
        }
        val lists = JSONObject()
        held.values.forEach { lists.append(it.getString("type"), JSONObject(it.toString()).put("value", it.getString("value").toInt())) }
        return JSONObject().put("favorites", lists)
    }

    private fun register(ssoId: String, event: String, register: Boolean): JSONObject {
        val attendees = registrations.getOrPut(event) { ArrayList() }
        if (register && ssoId !in attendees) attendees += ssoId else if (!register) attendees -= ssoId
        return JSONObject().put("status", status(ssoId, event))
    }

    private fun status(ssoId: String, event: String): String {
        val place = registrations[event].orEmpty().indexOf(ssoId)
        return if (place < 0) "Unregistered" else if (place < seats) "Registered" else "Waitlisted"
    }

    private fun registrations(ssoId: String): JSONObject {
        val list = JSONArray()
        registrations.keys.filter { ssoId in registrations[it]!! }.forEach { list.put(JSONObject().put("id", it).put("status", status(ssoId, it))) }
        return JSONObject().put("data", JSONObject().put("registrations", list))
    }
}
