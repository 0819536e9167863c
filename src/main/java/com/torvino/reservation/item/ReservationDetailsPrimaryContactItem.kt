/*
 * Binds one reservation's primary contact into a list card. It shows the guest name, email and
 * phone, using italic placeholder text when a value is missing. It then picks which action button
 * sits beside the overflow button, re-anchors the overflow button to match, and forwards taps to a
 * listener. The item's id, equality and hash all draw on the wrapped PrimaryContactData plus the
 * email and phone, so a list can tell when contact details changed. The listener is not stored at
 * bind time; each tap asks onClickListenerProvider for it.
 */
package com.torvino.reservation.item

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.reservation.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.reservation.model.Reservation
import app.reservation.model.buildGuestName
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import androidx.viewbinding.ViewBindings

/**
 * The itemId hashes a string joined from the class simple name, data.id, email and phone; a null
 * email or phone is appended as the text "null", so null and absent values still yield a stable
 * id.
 */
class ReservationDetailsPrimaryContactItem(
    val data: PrimaryContactData
) : ItemModel(
    itemId = (ItemModel.javaClass.simpleName + data.id + data.reservation.email + data.reservation.guestPhoneNumber).hashCode().toLong(),
    layoutId = R.layout.item_reservation_details_primary_contact
) {

    /**
     * Two items are equal only when ItemModel's own equality holds and the PrimaryContactData, id, email and
     * phone number all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationDetailsPrimaryContactItem) return false

        if (!super.equals(other)) return false

        // PrimaryContactData equality already compares id and reservation; the following lines
        // also compare id, email and phone read straight from the reservation.
        if (data != other.data) return false
        if (data.id != other.data.id) return false
        if (data.reservation.email != other.data.reservation.email) return false
        if (data.reservation.guestPhoneNumber != other.data.reservation.guestPhoneNumber) return false

        return true
    }

    /**
     * Folds in the same values equals compares, multiplying by 31 at each step so equal items hash
     * equally; a null email or phone contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + data.id.hashCode()
        result = 31 * result + (data.reservation.email?.hashCode() ?: 0)
        result = 31 * result + (data.reservation.guestPhoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // Every child lookup runs before any view is changed, so a layout missing a required view
        // throws before anything is partly bound.
        with(viewHolder.itemView) {
            // A required child view that is absent fails the bind with its resource name
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

            val btnCall = ViewBindings.findChildViewById<MaterialButton>(this, R.id.btn_call)
                ?: missingView(R.id.btn_call)
            val btnOverflow = ViewBindings.findChildViewById<ImageView>(this, R.id.btn_overflow)
                ?: missingView(R.id.btn_overflow)
            val btnSendEmail =
                ViewBindings.findChildViewById<MaterialButton>(this, R.id.btn_send_email)
                    ?: missingView(R.id.btn_send_email)
            val reservationDetailsPrimaryContactContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.container_primary_contact)
                    ?: missingView(R.id.container_primary_contact)
            val txtEmail =
                ViewBindings.findChildViewById<TextView>(this, R.id.txt_reservation_details_primary_contact_email)
                    ?: missingView(R.id.txt_reservation_details_primary_contact_email)
            val txtName =
                ViewBindings.findChildViewById<TextView>(this, R.id.txt_reservation_details_primary_contact_name)
                    ?: missingView(R.id.txt_reservation_details_primary_contact_name)
            val txtPhoneNumber =
                ViewBindings.findChildViewById<TextView>(this, R.id.txt_reservation_details_primary_contact_number)
                    ?: missingView(R.id.txt_reservation_details_primary_contact_number)
            // The item's root view is a card
            this as MaterialCardView

            txtName.text = data.reservation.buildGuestName()

            // A null or "" email shows the no-email string in italics; a real email sets NORMAL
            // explicitly, so a view last bound with the placeholder does not keep italics.
            if (data.reservation.email.isNullOrEmpty().not()) {
                txtEmail.text = data.reservation.email
                txtEmail.setTypeface(null, Typeface.NORMAL)
            } else {
                txtEmail.text = viewHolder.itemView.resources.getString(R.string.reservation_details_no_email)
                txtEmail.setTypeface(null, Typeface.ITALIC)
            }

            // Same rule as email: null or "" gives the italic no-phone string, otherwise the
            // number in normal style.
            if (data.reservation.guestPhoneNumber.isNullOrEmpty().not()) {
                txtPhoneNumber.text = data.reservation.guestPhoneNumber
                txtPhoneNumber.setTypeface(null, Typeface.NORMAL)
            } else {
                txtPhoneNumber.text = viewHolder.itemView.resources.getString(R.string.reservation_details_no_phone_number)
                txtPhoneNumber.setTypeface(null, Typeface.ITALIC)
            }

            // Clones the container's current constraints so the branches below change only the
            // overflow button's top and bottom anchors before applying the set back.
            val reservationDetailsPrimaryContactContainerView =
                ConstraintSet().apply {
                    clone(reservationDetailsPrimaryContactContainer)
                }

            val email: String? = data.reservation.email
            val phoneNumber: String? = data.reservation.guestPhoneNumber
            val isEmailExisting = email.isNullOrEmpty().not()
            val isPhoneNumberExisting = phoneNumber.isNullOrEmpty().not()

            // Branch order gives the phone priority. With both email and phone present, the phone
            // branch runs and the email button is hidden. With neither present, the overflow
            // button is centred on the container and both action buttons are hidden.
            if (!isEmailExisting && !isPhoneNumberExisting) {
                with(reservationDetailsPrimaryContactContainerView){
                    // The 3 and 4 are ConstraintSet.TOP and BOTTOM; tying both to the container's
                    // top and bottom centres the overflow button vertically.
                    connect(R.id.btn_overflow, 3, R.id.container_primary_contact, 3)
                    connect(R.id.btn_overflow, 4, R.id.container_primary_contact, 4)
                    applyTo(reservationDetailsPrimaryContactContainer)
                    // setVisible gets false for both action buttons and true for the overflow
                    // button, which is passed true in every branch.
                    btnCall.setVisible(View.GONE, false)
                    btnSendEmail.setVisible(View.GONE, false)
                    btnOverflow.setVisible(View.GONE, true)
                }
            } else if (isPhoneNumberExisting) {
                with(reservationDetailsPrimaryContactContainerView){
                    // Aligns the overflow button's top and bottom with the call button so the two
                    // sit on one row.
                    connect(R.id.btn_overflow, 3, R.id.btn_call, 3)
                    connect(R.id.btn_overflow, 4, R.id.btn_call, 4)
                    applyTo(reservationDetailsPrimaryContactContainer)
                    btnSendEmail.setVisible(View.GONE, false)
                    btnCall.setVisible(View.GONE, true)
                    btnOverflow.setVisible(View.GONE, true)
                }
            } else if (isEmailExisting) {
                with(reservationDetailsPrimaryContactContainerView){
                    connect(R.id.btn_overflow, 3, R.id.btn_send_email, 3)
                    connect(R.id.btn_overflow, 4, R.id.btn_send_email, 4)
                    applyTo(reservationDetailsPrimaryContactContainer)

                    btnCall.setVisible(View.GONE, false)
                    btnSendEmail.setVisible(View.GONE, true)
                    btnOverflow.setVisible(View.GONE, true)
                }
            }

            // The phone is checked again at tap time, and the listener is fetched on each tap; if
            // the provider returns null or an object that is not a PrimaryContactListener, the tap
            // does nothing.
            btnCall.setDebouncedClickListener {
                if (data.reservation.guestPhoneNumber.isNullOrEmpty().not()){
                    ((onClickListenerProvider() as? PrimaryContactListener)?.onCallClick(data.reservation))
                }
            }
            btnSendEmail.setDebouncedClickListener {
                if (data.reservation.email.isNullOrEmpty().not()){
                    ((onClickListenerProvider() as? PrimaryContactListener)?.onSendEmailClick(data.reservation))
                }
            }

            // Unlike the other two buttons, this forwards every tap with no data check and passes
            // no reservation.
            btnOverflow.setDebouncedClickListener {
                (onClickListenerProvider() as? PrimaryContactListener)?.onOverflowClick();
            }
        }
    }


    /**
     * Implemented by whatever onClickListenerProvider returns; the call and email callbacks
     * receive the whole Reservation rather than just the number or address.
     */
    interface PrimaryContactListener {
        fun onCallClick(reservation: Reservation)
        fun onSendEmailClick(reservation: Reservation)
        fun onOverflowClick()
    }

    /**
     * PrimaryContactData equality and hashing use only id and reservation.
     */
    class PrimaryContactData(
        val reservation: Reservation,
        val id: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrimaryContactData) return false

            if (id != other.id) return false
            if (reservation != other.reservation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + reservation.hashCode()
            return result
        }

        /**
         * Contact details appear in this text only as far as Reservation's own toString prints
         * them.
         */
        override fun toString(): String {
            return "PrimaryContactData(id=" + id + ", reservation=" + reservation + ")"
        }
    }
}
