package app.session

// Library internals that the shrinker merged into ComposeUtils, moved here unchanged: a Play-services
// flag supplier and a serialization-descriptor lookup over a class private to its library. Nothing in
// the app calls them; this file stays out of the build.

import app.core.ea_2
import app.util.e1_2
import app.util.g1_2
import im.b_2
import im.e_2
import app.serialization.y0_2
import kotlin.reflect.KClass

object ComposeUtilsLibraryParts : e1_2 {
	override fun zza(): Any? {
		g1_2.a
		return ea_2.w.zza().q()
	}

	/**
	 * Any descriptor other than b_2 or y0_2 yields null.
	 */
	fun kotlinClassOf(descriptor: e_2): KClass<*>? {
		val resultClass: KClass<*>? =
			when (descriptor) {
				is b_2 -> descriptor.b
				// Unwrapping this descriptor yields null, so the lookup fails
				is y0_2 -> throw NullPointerException()
				else -> null
			}
		return  resultClass
	}
}
