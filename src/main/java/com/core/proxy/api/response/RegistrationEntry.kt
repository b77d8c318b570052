package com.core.proxy.api.response

/**
 * A registration: the event's proxy id ("<event id>:::<session id>") and its status.
 */
class RegistrationEntry(val id: String?, val status: String?)
