package app.reservation4

import app.filter.CardType
import com.apollographql.apollo.api.internal.ResponseReader

// Maps a list item's string value to its card type.
fun ScalarReader(reader: ResponseReader.ListItemReader): CardType {
	// The string goes to fromRawValue unchecked, and NodeReader then rejects null items.
	return CardType.fromRawValue(reader.readString())

}
