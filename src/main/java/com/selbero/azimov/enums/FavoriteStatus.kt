/*
 * The two states a favourite star can show.
 */
package com.selbero.azimov.enums

enum class FavoriteStatus { FAVORITED, NOT_FAVORITED }
