package paymentdetails

import android.content.res.Resources
import cardform.NewCardValidation

/**
 * The new-card checks' messages, read from the app's resources.
 */
class ResourceCardSource(override val resources: Resources) : NewCardValidation
