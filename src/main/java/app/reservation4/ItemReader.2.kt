package app.reservation4

import app.filter.CardType
import app.filter.PaymentMethod
import app.util.ResponseReaderUtils
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Fields 0 to 2 and 7 are required, and !! throws if one is missing. Card type is looked up only
 * when field 8 is present.
 */
fun ItemReader(reader: ResponseReader): LhRefundPaymentMutation.Refund2 =
    LhRefundPaymentMutation.Refund2(reader.readString(LhRefundPaymentMutation.Refund2.fields[0])!!,
    reader.readCustomType<String>(LhRefundPaymentMutation.Refund2.fields[1] as ResponseField.CustomTypeField)!!,
    reader.readCustomType<String>(LhRefundPaymentMutation.Refund2.fields[2] as ResponseField.CustomTypeField)!!,
    reader.readString(LhRefundPaymentMutation.Refund2.fields[3]),
    reader.readBoolean(LhRefundPaymentMutation.Refund2.fields[4]),
    reader.readString(LhRefundPaymentMutation.Refund2.fields[5]), ResponseReaderUtils.readDouble(reader,
    LhRefundPaymentMutation.Refund2.fields[6]),
    PaymentMethod.PaymentMethodCompanion(reader.readString(LhRefundPaymentMutation.Refund2.fields[7])!!),
    reader.readString(LhRefundPaymentMutation.Refund2.fields[8])?.let { CardType.CardTypeLookup(it) })
