/*
 * Writes the mutation's variables: it takes the DeleteTelvaNorInput held by the given mutation and
 * writes it as one nested object, whose contents come from that input's own marshaller.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class LhDeleteTelvaNorMarshaller(val lhDeleteTelvaNorInput: DeleteTelvaNorMutation) : InputFieldMarshaller
{
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter)
  {
    // The key must match $lhDeleteTelvaNorInput in the query document.
    writer.writeObject("lhDeleteTelvaNorInput", lhDeleteTelvaNorInput.lhDeleteTelvaNorInput.marshaller())
  }
}
