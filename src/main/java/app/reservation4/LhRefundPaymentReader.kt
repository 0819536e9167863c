/*
 * Builds the mutation's result object from a response reader, taking values by position from
 * LhRefundPaymentData.fields. Every value is required, so a null from the server throws at its !!.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The nested refund object is delegated to ItemReader.
 */
internal val LhRefundPaymentReader: (ResponseReader) -> LhRefundPaymentMutation.LhRefundPaymentData = {
    reader ->
  LhRefundPaymentMutation.LhRefundPaymentData.fields
  LhRefundPaymentMutation.LhRefundPaymentData(

      typename = reader.readString(LhRefundPaymentMutation.LhRefundPaymentData.fields[0],)!!,

      spid = reader.readCustomType<String>(LhRefundPaymentMutation.LhRefundPaymentData.fields[1] as ResponseField.CustomTypeField,)!!,

      reservationUuid = reader.readCustomType<String>(LhRefundPaymentMutation.LhRefundPaymentData.fields[2] as ResponseField.CustomTypeField,)!!,

      refund = reader.readObject(LhRefundPaymentMutation.LhRefundPaymentData.fields[3],) { itemReader ->
        ItemReader(itemReader)
      }!!,
  )
}
