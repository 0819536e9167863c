/*
 * Wraps Android Resources in its own type so they can be handed to the view model.
 */
package confirmrefund

import android.content.res.Resources

class ResourcesHolder(val resources: Resources)
