package app.reservation4

import app.reservation4.ProcessPaymentMutation.LhProcessPayment

object ReservationPaymentMapper : Function1<b7.l_2, ProcessPaymentMutation.LhProcessPayment> {
  override fun invoke(reader: b7.l_2)
      = ProcessPaymentMutation.LhProcessPayment(
      __typename = reader.h(LhProcessPayment.FIELDS[0])!!,
      spid = reader.a<String>(LhProcessPayment.FIELDS[1] as z6.q_2.d_2)!!,
      reservationUuid = reader.a<String>(LhProcessPayment.FIELDS[2] as z6.q_2.d_2)!!,
      payment = reader.d(LhProcessPayment.FIELDS[3], PaymentFieldMapper)!!
  )
}
