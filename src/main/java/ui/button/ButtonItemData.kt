/*
 * Describes a button's label, identity key, submitting and enabled flags, label weight and action
 * type.
 */
package ui.button

data class ButtonItemData(
    val text: String,
    val key: String = text,
    val isSubmitting: Boolean = false,
    val isEnabled: Boolean = true,
    val isLabelBold: Boolean = false,
    val buttonType: ButtonAction = ButtonAction.NONE
)
{
    override fun toString(): String {
        return "ButtonItemData(text=$text, key=$key, isSubmitting=$isSubmitting, isEnabled=$isEnabled, isLabelBold=$isLabelBold, buttonType=$buttonType)"
    }
}
