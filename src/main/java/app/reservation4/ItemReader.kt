package app.reservation4

import app.filter.CardType
import app.filter.PaymentMethod
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * ID fields are read as Any and turned into strings with toString, so any adapter result is
 * accepted: a numeric 42 becomes "42". Required fields throw on null. cardType may be absent and
 * is looked up only when present.
 */
internal val ItemReader: (ResponseReader) -> LhRefundPaymentMutation.Refund2 = {
    reader ->
  LhRefundPaymentMutation.Refund2.fields
  LhRefundPaymentMutation.Refund2(

      typename = reader.readString(LhRefundPaymentMutation.Refund2.fields[0],)!!,

      refundUuid = reader.readCustomType<Any>(LhRefundPaymentMutation.Refund2.fields[1] as ResponseField.CustomTypeField,)!!.toString(),

      paymentUuid = reader.readCustomType<Any>(LhRefundPaymentMutation.Refund2.fields[2] as ResponseField.CustomTypeField,)!!.toString(),

      note = reader.readString(LhRefundPaymentMutation.Refund2.fields[3],),

      showNoteOnInvoice = reader.readBoolean(LhRefundPaymentMutation.Refund2.fields[4],),

      refundedAt = reader.readString(LhRefundPaymentMutation.Refund2.fields[5],),

      amount = reader.readDouble(LhRefundPaymentMutation.Refund2.fields[6],)!!,

      refundMethod = PaymentMethod.fromRawValue(reader.readString(LhRefundPaymentMutation.Refund2.fields[7],)!!),

      cardType = reader.readString(LhRefundPaymentMutation.Refund2.fields[8],)?.let { CardType.fromRawValue(it) },
  )
}
