/*
 * Holds an Android Resources instance privately and declares no members.
 */
package app.common.result

import android.content.res.Resources

class ResourceProvider(private val resources: Resources)
