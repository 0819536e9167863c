package app.payment.card

import android.content.res.Resources

/**
 * Class for providing resources
 */
class ResourceProvider(private val resources: Resources)
