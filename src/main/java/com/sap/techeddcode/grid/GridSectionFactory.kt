/*
 * Supplies the screen framework with a fresh GridSectionFragment on every createFragment call.
 */
package com.sap.techeddcode.grid

import android.content.Context
import androidx.fragment.app.Fragment
import com.core.screen.FragmentScreen

class GridSectionFactory(context: Context) : FragmentScreen(context) {

    public override fun createFragment(): Fragment? {
        return GridSectionFragment()
    }
}
