package com.selbero.azimov.data

import com.selbero.azimov.Controller
import com.selbero.azimov.util.DatabaseHelper

object DataStore {
    private var helper: DatabaseHelper? = null

    /**
     * The running application's database helper, made when first asked for.
     */
    @JvmStatic
    fun getHelper(): DatabaseHelper? {
        val context = Controller.getContext()
        if (helper?.context !== context) {
            helper?.close()
            helper = DatabaseHelper(context)
        }
        return helper
    }
}
