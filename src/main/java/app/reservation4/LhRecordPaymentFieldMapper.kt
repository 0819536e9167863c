package app.reservation4

import app.reservation4.LhRecordPaymentMutation.LhRecordPaymentField

object LhRecordPaymentFieldMapper : Function1<b7.l_2, LhRecordPaymentField?> {
  override fun invoke(reader: b7.l_2)
      = LhRecordPaymentField(
      __typename = reader.h(LhRecordPaymentField.FIELDS[0])!!,
      spid = reader.a<String>(LhRecordPaymentField.FIELDS[1] as z6.q_2.d_2)!!,
      reservationUuid = reader.a<String>(LhRecordPaymentField.FIELDS[2] as z6.q_2.d_2)!!,
      payment = reader.d(LhRecordPaymentField.FIELDS[3], PaymentDataFieldMapper)!!
  )
}
