package cardform

import android.content.res.Resources

/**
 * Where the new-card checks take their error messages from.
 */
interface NewCardValidation {
    val resources: Resources
}
