package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
object PaymentFieldMapper : Function1<ResponseReader, ProcessPaymentMutation.Payment2> {
  override fun invoke(reader: ResponseReader)
      = ProcessPaymentMutation.Payment2(
      __typename = reader.readString(ProcessPaymentMutation.Payment2.FIELDS[0])!!,
      fragments = ProcessPaymentMutation.Payment2.Fragments(
          paymentData = reader.readFragment(ProcessPaymentMutation.Payment2.Fragments.FIELDS[0], UserPropertiesReader)!!
      )
  )
}
