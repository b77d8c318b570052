package com.sap.techeddcode.oauth

import org.json.JSONObject

/**
 * The SAP sign-in settings of the event's auth source (the PID's auth_source JSON); without one,
 * only AppSettings is used.
 */
class AuthSourceSettings(config: JSONObject? = null) : SapSettings(config)
