package app.reservation4

object PaymentFieldMapper : Function1<b7.l_2, ProcessPaymentMutation.Payment2> {
  override fun invoke(reader: b7.l_2)
      = ProcessPaymentMutation.Payment2(
      __typename = reader.h(ProcessPaymentMutation.Payment2.FIELDS[0])!!,
      fragments = ProcessPaymentMutation.Payment2.Fragments(
          paymentData = reader.f(ProcessPaymentMutation.Payment2.Fragments.FIELDS[0], UserPropertiesReader)!!
      )
  )
}
