/*
 * Supplies the reservation and waitlist texts for buttons, list cells and prompts, plus one error
 * text. Each getter asks AppSettings for the string stored under its key, passing the matching
 * string resource id alongside. Nothing is cached, so every read goes back to AppSettings.
 */
package com.sap.techeddcode.settings

import com.sap.techeddcode.R
import com.selbero.azimov.AppSettings

class ReservationStrings {

    val addReservationButtonText: String
        get() = AppSettings.getString(KEY_ADD_RESERVATION_BUTTON_TEXT, R.string.SEMANTICS_sap_add_reservation_button_text)

    val addReservationCellText: String
        get() = AppSettings.getString(KEY_ADD_RESERVATION_CELL_TEXT, R.string.SEMANTICS_sap_add_reservation_cell_text)

    val addReservationPrompt: String
        get() = AppSettings.getString(KEY_ADD_RESERVATION_PROMPT, R.string.SEMANTICS_sap_add_reservation_prompt)

    val removeReservationButtonText: String
        get() = AppSettings.getString(KEY_REMOVE_RESERVATION_BUTTON_TEXT, R.string.SEMANTICS_sap_remove_reservation_button_text)

    val removeReservationCellText: String
        get() = AppSettings.getString(KEY_REMOVE_RESERVATION_CELL_TEXT, R.string.SEMANTICS_sap_remove_reservation_cell_text)

    val removeReservationPrompt: String
        get() = AppSettings.getString(KEY_REMOVE_RESERVATION_PROMPT, R.string.SEMANTICS_sap_remove_reservation_prompt)

    /**
     * This is the only waitlist text here, and there is no separate add-to-waitlist prompt among
     * these strings.
     */
    val removeWaitlistPrompt: String
        get() = AppSettings.getString(KEY_REMOVE_WAITLIST_PROMPT, R.string.SEMANTICS_sap_remove_waitlist_prompt)

    /**
     * One pair of prompt button texts is shared; it is not split per add or remove prompt.
     */
    val reservationPromptNegativeButtonText: String
        get() = AppSettings.getString(KEY_RESERVATION_PROMPT_NEGATIVE_BUTTON_TEXT, R.string.SEMANTICS_sap_reservation_prompt_negative_button_text)

    val reservationPromptPositiveButtonText: String
        get() = AppSettings.getString(KEY_RESERVATION_PROMPT_POSITIVE_BUTTON_TEXT, R.string.SEMANTICS_sap_reservation_prompt_positive_button_text)

    /**
     * This key and its resource use the CONFIG_ prefix, not SEMANTICS_ like every other text here.
     */
    val reserveFavLockError: String
        get() = AppSettings.getString(KEY_RESERVE_FAV_LOCK_ERROR, R.string.CONFIG_SAP_reserve_fav_lock_error)

    /**
     * Each key string is spelled the same as the resource name it is paired with in its getter.
     * Keep the two in step when adding a text.
     */
    companion object {
        private val KEY_ADD_RESERVATION_BUTTON_TEXT = "SEMANTICS_sap_add_reservation_button_text"
        private val KEY_ADD_RESERVATION_CELL_TEXT = "SEMANTICS_sap_add_reservation_cell_text"
        private val KEY_ADD_RESERVATION_PROMPT = "SEMANTICS_sap_add_reservation_prompt"
        private val KEY_REMOVE_RESERVATION_BUTTON_TEXT = "SEMANTICS_sap_remove_reservation_button_text"
        private val KEY_REMOVE_RESERVATION_CELL_TEXT = "SEMANTICS_sap_remove_reservation_cell_text"
        private val KEY_REMOVE_RESERVATION_PROMPT = "SEMANTICS_sap_remove_reservation_prompt"
        private val KEY_REMOVE_WAITLIST_PROMPT = "SEMANTICS_sap_remove_waitlist_prompt"
        private val KEY_RESERVATION_PROMPT_NEGATIVE_BUTTON_TEXT = "SEMANTICS_sap_reservation_prompt_negative_button_text"
        private val KEY_RESERVATION_PROMPT_POSITIVE_BUTTON_TEXT = "SEMANTICS_sap_reservation_prompt_positive_button_text"
        private val KEY_RESERVE_FAV_LOCK_ERROR = "CONFIG_SAP_reserve_fav_lock_error"
    }
}
