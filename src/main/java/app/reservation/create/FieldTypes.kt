/*
 * Tells whether a form field is the first-name or last-name field. Any other enum value gives
 * false.
 */
package app.reservation.create

import app.ui.form.EditTextField

object FieldTypes {
    fun isNameField(fieldType: Enum<*>): Boolean =
        fieldType == EditTextField.FIRST_NAME || fieldType == EditTextField.LAST_NAME
}
