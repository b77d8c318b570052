package com.selbero.azimov.api

import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.enums.FavoriteStatus
import com.selbero.azimov.view.FavoriteView

/**
 * How an object's favourite star shows and what a tap on it does.
 */
interface FavoriteBehavior {
    fun getFavoriteStatus(): FavoriteStatus

    fun bind(activity: FragmentActivity, view: FavoriteView)
}
