/*
 * Reads one list item as a nested object and turns it into a ReservationRoomType through
 * MixedFieldsMapper, so a list of room types is mapped one item at a time.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "NestedLambdaShadowedImplicitParameter",
    "PropertyName",
    "RemoveRedundantQualifierName",
    "FunctionName"
)
public object ObjectMapper :
    (ResponseReader.ListItemReader) -> LhReservationCalculationQuery.ReservationRoomType {
  public override fun invoke(reader: ResponseReader.ListItemReader):
      LhReservationCalculationQuery.ReservationRoomType = reader.readObject { MixedFieldsMapper(it)
}
}
