/*
 * Builds SendReservationSummaryEmailMutation.Data by reading its single field through
 * SendSummaryResultMapper; no null check is applied because Data accepts a null result.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseFieldMapper
class SendReservationSummaryEmailDataMapper : ResponseFieldMapper<SendReservationSummaryEmailMutation.Data>
{
  override fun map(reader: ResponseReader): SendReservationSummaryEmailMutation.Data
  {
      return SendReservationSummaryEmailMutation.Data(
          reader.readObject(SendReservationSummaryEmailMutation.Data.FIELDS[0], SendSummaryResultMapper))
  }
}
