/*
 * Writes the variables as one nested object under the key input, which must match $input in the
 * query document and the valueMap key.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class SendReservationSummaryEmailMarshaller(val input: SendReservationSummaryEmailMutation)
    : InputFieldMarshaller
{
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter)
  {
    writer.writeObject("input", input.input.marshaller())
  }
}
