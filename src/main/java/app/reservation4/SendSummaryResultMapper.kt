/*
 * Reads one result by position in SendReservationSummaryResult.FIELDS: __typename at 0, the ID
 * scalars spid and uuid at 1 and 2, and the optional reservation at 3 through
 * OptionalFragmentMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

// Reads the lhSendReservationSummaryEmail result object from a response.
object SendSummaryResultMapper : (ResponseReader) -> SendReservationSummaryEmailMutation.SendReservationSummaryResult
{
  override fun invoke(reader: ResponseReader): SendReservationSummaryEmailMutation.SendReservationSummaryResult
  {
    val FIELDS = SendReservationSummaryEmailMutation.SendReservationSummaryResult.FIELDS

    val __typename = reader.readString(FIELDS[0])!!
    // The CustomTypeField cast holds because FIELDS[1] was built with forCustomType; the cast to
    // String throws if the decoded value is null, so spid is never null.
    val spid = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField) as String
    val uuid = reader.readCustomType<String>(FIELDS[2] as ResponseField.CustomTypeField) as String
    // There is no !! here, so a null reservation passes through to the nullable property.
    val reservation = reader.readObject(FIELDS[3], OptionalFragmentMapper)

    return SendReservationSummaryEmailMutation.SendReservationSummaryResult(__typename, spid, uuid, reservation)
  }
}
