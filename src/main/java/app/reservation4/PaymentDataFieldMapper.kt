package app.reservation4

object PaymentDataFieldMapper : Function1<b7.l_2, LhRecordPaymentMutation.Payment2> {
  override fun invoke(reader: b7.l_2)
      = LhRecordPaymentMutation.Payment2(
      __typename = reader.h(LhRecordPaymentMutation.Payment2.FIELDS[0])!!,
      fragments = LhRecordPaymentMutation.Payment2.PaymentFragments(
          paymentData = reader.f(LhRecordPaymentMutation.Payment2.PaymentFragments.FIELDS[0], PaymentUuidReader)!!
      )
  )
}
