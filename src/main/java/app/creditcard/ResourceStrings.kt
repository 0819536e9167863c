/*
 * Holds an Android Resources instance that the view model reads its strings from.
 */
package app.creditcard

import android.content.res.Resources

class ResourceStrings(val resources: Resources)
