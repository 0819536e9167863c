/*
 * Reads the payment object into Payment2: its __typename, then the PaymentData fragment through
 * PaymentUuidReader wrapped in PaymentFragments. Either read being null throws through `!!`.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
object PaymentDataFieldMapper : Function1<ResponseReader, LhRecordPaymentMutation.Payment2> {
  override fun invoke(reader: ResponseReader)
      = LhRecordPaymentMutation.Payment2(
      __typename = reader.readString(LhRecordPaymentMutation.Payment2.FIELDS[0])!!,
      fragments = LhRecordPaymentMutation.Payment2.PaymentFragments(
          paymentData = reader.readFragment(LhRecordPaymentMutation.Payment2.PaymentFragments.FIELDS[0], PaymentUuidReader)!!
      )
  )
}
