/*
 * Wraps an Android Resources instance so it travels as one object.
 */
package app.reservation.rate

import android.content.res.Resources

class ResourcesHolder(val resources: Resources)
