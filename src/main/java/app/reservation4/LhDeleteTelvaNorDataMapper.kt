package app.reservation4

class LhDeleteTelvaNorDataMapper : b7.k_2<LhDeleteTelvaNorMutation.Data>
{
  override fun a(reader: p7.a_2): LhDeleteTelvaNorMutation.Data
  {
      // Reads the single nullable result field, so a null result yields Data(null).
      return LhDeleteTelvaNorMutation.Data(
          reader.d(LhDeleteTelvaNorMutation.Data.FIELDS[0], ResultMapper))
  }
}
