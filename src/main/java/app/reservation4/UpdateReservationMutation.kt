package app.reservation4

import app.filter.UpdateReservationInput
import java.io.IOException

class UpdateReservationMutation(
        val lhUpdateReservationInput: UpdateReservationInput
) : z6.l_2<UpdateReservationMutation.Data, UpdateReservationMutation.Data, z6.m_2.b_2> {
 @Transient
 val variables: z6.m_2.b_2 = object : z6.m_2.b_2() {
      override fun c(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["lhUpdateReservationInput"] = lhUpdateReservationInput
        return result
      }

      override fun b(): b7.d_2 {
return UpdateReservationVariablesMarshaller(this@UpdateReservationMutation)
      }
    }

 override fun a(): String {
return "75b14f1147b048ce394aa9d0bd1a6b0e593447edf8dcac4fea3745cd9ebed50d"
  }

 override fun c(): String {
return MUTATION_DOCUMENT
  }

 override fun e(data: Data?): Data? {
return data
  }

 override fun b(): b7.k_2<Data> {
return UpdateReservationResponseMapper()
  }

 override fun d(): z6.m_2.b_2 {
return variables
  }

 @Throws(IOException::class)
 override fun f(persistQuery: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: z6.s_2): cn.i_2 {
return b7.f_2.a(this, scalarTypeAdapters, persistQuery, withQueryDocument)
  }

 override fun name(): z6.n_2 {
return OPERATION_NAME
  }

 override fun toString(): String{
 return "LhUpdateReservationMutation(lhUpdateReservationInput=$lhUpdateReservationInput)"
  }

 override fun equals(other: Any?): Boolean{
 if (this === other) return true
    if (other !is UpdateReservationMutation) return false
    if (lhUpdateReservationInput != other.lhUpdateReservationInput) return false
    return true
  }

 override fun hashCode(): Int{
 return lhUpdateReservationInput.hashCode()
  }

 class Data (
          val lhUpdateReservation: LhUpdateReservation?
  ) : z6.m_2.a_2 {
  override fun toString(): String{
  return "Data(lhUpdateReservation=$lhUpdateReservation)"
    }

  override fun equals(other: Any?): Boolean{
  if (this === other) return true
      if (other !is Data) return false
      if (lhUpdateReservation != other.lhUpdateReservation) return false
      return true
    }

  override fun hashCode(): Int{
  return lhUpdateReservation?.hashCode() ?: 0
    }

  companion object {
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2(z6.q_2.e_2.OBJECT, "lhUpdateReservation", "lhUpdateReservation", mapOf<String, Any>("input" to mapOf("kind" to "Variable", "variableName" to "lhUpdateReservationInput")), true, emptyList()))
    }
  }

 /**
 * The query document.
 */
  companion object {
     val MUTATION_DOCUMENT: String = b7.i_2.a("mutation lhUpdateReservation($" + "lhUpdateReservationInput: LhUpdateReservationInput!) {\n" + "  lhUpdateReservation(input: $" + "lhUpdateReservationInput) {\n" + "    __typename\n" + "    reservation {\n" + "      __typename\n" + "      checkInDate\n" + "      checkOutDate\n" + "      status\n" + "    }\n" + "  }\n" + "}")
  val OPERATION_NAME: z6.n_2 = object: z6.n_2 {
    override fun name(): String {
      return "lhUpdateReservation"
    }
  }
  }

 class LhUpdateReservation (
          val __typename: String,
          val reservation: ReservationFields
  ) {
  override fun toString(): String{
  return "LhUpdateReservation(__typename=$__typename, reservation=$reservation)"
    }

  override fun equals(other: Any?): Boolean{
  if (this === other) return true
      if (other !is LhUpdateReservation) return false
      if (__typename != other.__typename) return false
      if (reservation != other.reservation) return false
      return true
    }

  override fun hashCode(): Int{
  var result = __typename.hashCode()
      result = 31 * result + reservation.hashCode()
      return result
    }

  companion object {
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2(z6.q_2.e_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), z6.q_2(z6.q_2.e_2.OBJECT, "reservation", "reservation", emptyMap(), false, emptyList()))
    }
  }

 data class ReservationFields (
          val __typename: String,
          val checkInDate: String,
          val checkOutDate: String,
          val status: String
  ) {
  override fun toString(): String{
  return "Reservation(__typename=$__typename, checkInDate=$checkInDate, checkOutDate=$checkOutDate, status=$status)"
    }

  companion object {
     val FIELDS: Array<z6.q_2> = arrayOf(z6.q_2.b_2.h("__typename", "__typename", false), z6.q_2.b_2.h("checkInDate", "checkInDate", false), z6.q_2.b_2.h("checkOutDate", "checkOutDate", false), z6.q_2.b_2.h("status", "status", false))
    }
  }

 class UpdateReservationVariablesMarshaller constructor(val mutation: UpdateReservationMutation) : b7.d_2 {
  @Throws(IOException::class)
  override fun a(writer: b7.e_2){
  writer.a("lhUpdateReservationInput", mutation.lhUpdateReservationInput.a())
    }
  }

 class UpdateReservationResponseMapper : b7.k_2<Data>{
 override fun a(reader: p7.a_2): Data{
return Data(lhUpdateReservation = reader.d(Data.FIELDS[0], UpdateReservationResultReader))
  }
 }
}
