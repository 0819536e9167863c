package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.reservation4.LhRecordPaymentMutation.LhRecordPaymentField

object LhRecordPaymentFieldMapper : Function1<ResponseReader, LhRecordPaymentField?> {
  override fun invoke(reader: ResponseReader)
      = LhRecordPaymentField(
      __typename = reader.h(LhRecordPaymentField.FIELDS[0])!!,
      spid = reader.a<String>(LhRecordPaymentField.FIELDS[1] as ResponseField.CustomTypeField)!!,
      reservationUuid = reader.a<String>(LhRecordPaymentField.FIELDS[2] as ResponseField.CustomTypeField)!!,
      payment = reader.d(LhRecordPaymentField.FIELDS[3], PaymentDataFieldMapper)!!
  )
}
