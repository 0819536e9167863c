/*
 * Builds a LhSendReservationEmail from a response reader by reading the mutation's FIELDS by
 * position. Data.Mapper invokes it, and PaymentMapper builds the nested reservation.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal object LhSendReservationEmailMapper :
    Function1<ResponseReader, SendReservationUpdateEmailMutation.LhSendReservationEmail> {
  override fun invoke(reader: ResponseReader): SendReservationUpdateEmailMutation.LhSendReservationEmail {
    val responseFields = SendReservationUpdateEmailMutation.LhSendReservationEmail.FIELDS
    val __typename = reader.readString(responseFields[0])!!
    val spid = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!
    val uuid = reader.readCustomType<String>(responseFields[2] as ResponseField.CustomTypeField)!!
    // FIELDS marks reservation as nullable, so readObject yields null without calling
    // PaymentMapper when the response holds null there.
    val reservation = reader.readObject<SendReservationUpdateEmailMutation.Reservation>(responseFields[3]) {
      PaymentMapper.invoke(it)
    }
    return SendReservationUpdateEmailMutation.LhSendReservationEmail(__typename = __typename, spid =
        spid, uuid = uuid, reservation = reservation)
  }
}
