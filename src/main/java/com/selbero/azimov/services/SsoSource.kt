package com.selbero.azimov.services

/**
 * Where a sign-in comes from; the name is the source's text.
 */
enum class SsoSource { linkedin, sap }
