/*
 * Reads ProcessPaymentMutation's payment object: __typename, then a fragment read through
 * UserPropertiesReader and stored in Fragments. A null from either read throws through `!!`.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
object PaymentFieldMapper : Function1<ResponseReader, ProcessPaymentMutation.Payment> {
  override fun invoke(reader: ResponseReader)
      = ProcessPaymentMutation.Payment(
      __typename = reader.readString(ProcessPaymentMutation.Payment.FIELDS[0])!!,
      fragments = ProcessPaymentMutation.Payment.Fragments(
          paymentData = reader.readFragment(ProcessPaymentMutation.Payment.Fragments.FIELDS[0], UserPropertiesReader)!!
      )
  )
}
