/*
 * The three registration states that RegistrationManager reads and EventStore stores.
 */
package com.selbero.azimov.services

enum class RegistrationState { REGISTERED, PENDING, UNREGISTERED }
