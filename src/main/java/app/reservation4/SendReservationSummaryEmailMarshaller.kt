package app.reservation4

import java.io.IOException

class SendReservationSummaryEmailMarshaller(val input: SendReservationSummaryEmailMutation)
    : b7.d_2
{
  @Throws(IOException::class)
  override fun a(writer: b7.e_2)
  {
    // The key must match $input in the query document.
    writer.a("input", input.input.marshaller())
  }
}
