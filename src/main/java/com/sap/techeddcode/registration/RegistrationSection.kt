/*
 * Renders a register/unregister section on an event's detail screen, shown only for events whose
 * reg_required attribute is exactly "1" while the attendee API is enabled. createView inflates the
 * layout and wires both buttons to showConfirmDialog, which either asks for confirmation or goes
 * straight to sendRegistration. sendRegistration hides both buttons behind a spinner and hands the
 * event to the product's registration service. Between onStart and onStop the section listens on
 * the event bus, and a RegistrationChange that concerns this event redraws the buttons from the
 * event's count.
 */
package com.sap.techeddcode.registration

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.core.features.FeatureFlags
import com.sap.techeddcode.R
import com.sap.techeddcode.settings.ReservationStrings
import com.squareup.otto.Subscribe
import com.selbero.azimov.common.SectionHelper
import com.selbero.azimov.common.SectionListener
import com.selbero.azimov.common.SectionView
import com.selbero.azimov.common.SectionVisibility
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.Event
import com.selbero.azimov.model.bus.EventBus
import com.selbero.azimov.services.AttendeeApi
import com.selbero.azimov.view.RegistrationChange
import com.selbero.azimov.view.section.BaseSection
import platform.core.product.BaseProduct as Product
import java.lang.ref.WeakReference

/**
 * Allows to register/unregister the event.
 */
class RegistrationSection(
        sectionInfo: Cursor,
        view: SectionView,
        dataObject: DataObject
) : BaseSection(sectionInfo, view, dataObject), SectionListener {

    private val strings = ReservationStrings()
    /**
     * These views are set only in createView, so createView must run before onStart, or
     * updateButtons fails on an uninitialized property.
     */
    private lateinit var tvTitle: TextView
    private lateinit var btnRegister: Button
    private lateinit var btnUnregister: Button
    private lateinit var pbLoading: ProgressBar

    // Only events that require a registration show this section.
    private val regRequired = (dataObject is Event && dataObject.getAttribute("reg_required") == "1" )

    /**
     * NoOp click listener.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        // Used for the negative button so that choosing it only dismisses the dialog.
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    override fun onSaveState(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun isCollapsed(): Boolean {
        return false
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun onStart() {
        // Refreshes first so that a change which arrived while the section was stopped, and
        // unsubscribed, is still shown.
        updateButtons()
        EventBus.register(this)
    }

    override fun onStop() {
        // Pairs with onStart so the subscription lives only while the section is started.
        EventBus.unregister(this)
    }

    override fun onDestroyView() {
    }

    override fun onRefresh() {
        SectionHelper.refresh(this)
    }

    override fun getVisibility(): SectionVisibility.State {
        return if (regRequired && AttendeeApi.getInstance().isEnabled)
            SectionVisibility.State.VISIBLE
        else
            SectionVisibility.State.NOT_ATTACHED
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.sap_registration_section, parent, false).apply {
            tvTitle = findViewById(R.id.tv_title)
            btnRegister = findViewById(R.id.btn_register)
            btnUnregister = findViewById(R.id.btn_unregister)
            pbLoading = findViewById(R.id.pb_loading)

            btnRegister.setOnClickListener {
                showConfirmDialog(true)
            }
            btnRegister.text = strings.addReservationButtonText

            btnUnregister.setOnClickListener {
                showConfirmDialog(false)
            }
            btnUnregister.text = strings.removeReservationButtonText
        }
    }

    @Subscribe
    fun onFavoriteChange(change: RegistrationChange) {
        // Changes that do not include this data object are ignored.
        if (change.find(mDataObject) != null) {
            updateButtons()
        }
    }

    private fun updateButtons() {
        pbLoading.visibility = View.GONE

        // A count above 1 offers removal, while 0 or 1 offers to reserve; for example, count 2 or
        // 3 shows only the unregister button and count 1 shows only the register button.
        if (mDataObject.count > 1) {
            tvTitle.text = strings.removeReservationCellText
            btnUnregister.visibility = View.VISIBLE
            btnRegister.visibility = View.GONE

        } else {
            tvTitle.text = strings.addReservationCellText
            btnUnregister.visibility = View.GONE
            btnRegister.visibility = View.VISIBLE
        }
    }

    private fun showConfirmDialog(register: Boolean) {
        val activity = activity ?: return
        // Only a register action can count as online registration, so unregistering always takes
        // the second branch of the check below.
        val onlineRegistration = FeatureFlags.isOnlineRegistration() && register

        // Skips the dialog and sends at once when, for online registration, online unregistration
        // is off, or, in the other case, local registration is off.
        if (if (onlineRegistration) !FeatureFlags.isOnlineUnregistration() else !FeatureFlags.isRegistrationLocal()) {
            sendRegistration(register)
        } else {
            var title: String? = null
            if (FeatureFlags.showEventName()) {
                title = mDataObject.name()
            }
            // The cast assumes the data object is an Event, which getVisibility already requires
            // for the section to show.
            val info = mDataObject as Event
            val dateTimePrettyDates = Event.formatTimes(info.startTime, info.endTime, null)
            val message = when {
                // Register with count 3 gets the waitlist removal prompt; any other register gets
                // the add prompt, and unregister gets the remove prompt.
                register && mDataObject.count == 3 -> {
                    strings.removeWaitlistPrompt
                }
                register -> {
                    strings.addReservationPrompt
                }
                else -> {
                    strings.removeReservationPrompt
                }
            }

            AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(dateTimePrettyDates + "\n\n" + message)
                    .setNegativeButton(strings.reservationPromptNegativeButtonText, NoOpClickListener)
                    .setPositiveButton(strings.reservationPromptPositiveButtonText) { dialog: DialogInterface?, which: Int ->
                        sendRegistration(register)
                    }
                    .create()
                    .show()
        }
    }

    private fun sendRegistration(register: Boolean) {
        val activity = activity ?: return
        // Both buttons stay hidden with the spinner showing until updateButtons runs again, which
        // happens on the next matching RegistrationChange or onStart.
        btnRegister.visibility = View.GONE
        btnUnregister.visibility = View.GONE
        pbLoading.visibility = View.VISIBLE
        val product = Product.getInstance()
        product.registrationService?.register(WeakReference<Activity>(activity), mDataObject, !register, null)
    }
}
