package app.remote2

import com.apollographql.apollo.api.Error
import app.result.Result2

/**
 * Throws on an empty error list; returns null when the marker is absent.
 */
object NoEmailErrorMapper :
	Function1<List<Error>, Result2<Nothing>?> {
	// Only the first error is inspected for the missing e-mail marker
	override fun invoke(errors: List<Error>) =
		if (errors.first()
				.toString()
				.contains("noEmailAddress")
		) Result2.Failure(
			NoEmailLinkedException()
		) else null
}
