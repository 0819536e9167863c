package app.reservation4

class SendReservationSummaryEmailDataMapper : b7.k_2<SendReservationSummaryEmailMutation.Data>
{
  override fun a(reader: p7.a_2): SendReservationSummaryEmailMutation.Data
  {
      // The field is nullable, so a missing result gives Data(null) rather than an exception.
      return SendReservationSummaryEmailMutation.Data(
          reader.d(SendReservationSummaryEmailMutation.Data.FIELDS[0], SendSummaryResultMapper))
  }
}
