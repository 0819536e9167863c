/*
 * Reads LhProcessPayment from FIELDS 0 to 3: __typename, spid and reservationUuid as custom
 * scalars read as String, and payment through PaymentFieldMapper. All four are required, and any
 * null throws NullPointerException.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.reservation4.ProcessPaymentMutation.LhProcessPayment

object ReservationPaymentMapper : Function1<ResponseReader, ProcessPaymentMutation.LhProcessPayment> {
  override fun invoke(reader: ResponseReader)
      = ProcessPaymentMutation.LhProcessPayment(
      __typename = reader.readString(LhProcessPayment.FIELDS[0])!!,
      spid = reader.readCustomType<String>(LhProcessPayment.FIELDS[1] as ResponseField.CustomTypeField)!!,
      reservationUuid = reader.readCustomType<String>(LhProcessPayment.FIELDS[2] as ResponseField.CustomTypeField)!!,
      payment = reader.readObject(LhProcessPayment.FIELDS[3], PaymentFieldMapper)!!
  )
}
