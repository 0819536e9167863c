/*
 * Builds a SaveTelvaNorMutation.TelvaNor by reading its six FIELDS in index order: a required
 * string, four custom-scalar values and an optional string.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ReservationRoomMapper : Function1<ResponseReader, SaveTelvaNorMutation.TelvaNor> {
    override fun invoke(reader: ResponseReader): SaveTelvaNorMutation.TelvaNor {
        var r0 = reader.readString(SaveTelvaNorMutation.TelvaNor.FIELDS[0])!!
        var r1 = reader.readCustomType<Any>(SaveTelvaNorMutation.TelvaNor.FIELDS[1] as ResponseField.CustomTypeField)
        var r2 = reader.readCustomType<Any>(SaveTelvaNorMutation.TelvaNor.FIELDS[2] as ResponseField.CustomTypeField)
        var r3 = reader.readCustomType<Any>(SaveTelvaNorMutation.TelvaNor.FIELDS[3] as ResponseField.CustomTypeField)
        var r4 = reader.readCustomType<Any>(SaveTelvaNorMutation.TelvaNor.FIELDS[4] as ResponseField.CustomTypeField)
        var r5 = reader.readString(SaveTelvaNorMutation.TelvaNor.FIELDS[5])
        // Values one and two are cast to String, so a null or non-String value there throws;
        // values three and four pass through untyped as Any.
        return SaveTelvaNorMutation.TelvaNor(r0, r1 as  String, r2 as String, r3, r4, r5)
    }
}
