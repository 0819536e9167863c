package app.reservation4

import java.io.IOException

class LhDeleteTelvaNorMarshaller(val lhDeleteTelvaNorInput: LhDeleteTelvaNorMutation) : b7.d_2
{
  @Throws(IOException::class)
  override fun a(writer: b7.e_2)
  {
    // The key must match $lhDeleteTelvaNorInput in the query document.
    writer.a("lhDeleteTelvaNorInput", lhDeleteTelvaNorInput.lhDeleteTelvaNorInput.toWriter())
  }
}
