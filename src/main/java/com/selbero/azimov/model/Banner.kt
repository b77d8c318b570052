package com.selbero.azimov.model

/**
 * An ad banner and the link it opens.
 */
class Banner(private val id: Long, private val name: String, private val url: String) {
    fun getId(): Long = id

    fun name(): String = name

    fun getUrl(): String = url
}
