/*
 * Reads the lhRecordPayment object from FIELDS 0 to 3 in order: __typename, spid and
 * reservationUuid as ID scalars cast to CustomTypeField and read as String, and payment through
 * PaymentDataFieldMapper. Any null value throws NullPointerException through `!!`.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.reservation4.LhRecordPaymentMutation.LhRecordPaymentField

object LhRecordPaymentFieldMapper : Function1<ResponseReader, LhRecordPaymentField> {
  override fun invoke(reader: ResponseReader)
      = LhRecordPaymentField(
      __typename = reader.readString(LhRecordPaymentField.FIELDS[0])!!,
      spid = reader.readCustomType<String>(LhRecordPaymentField.FIELDS[1] as ResponseField.CustomTypeField)!!,
      reservationUuid = reader.readCustomType<String>(LhRecordPaymentField.FIELDS[2] as ResponseField.CustomTypeField)!!,
      payment = reader.readObject(LhRecordPaymentField.FIELDS[3], PaymentDataFieldMapper)!!
  )
}
