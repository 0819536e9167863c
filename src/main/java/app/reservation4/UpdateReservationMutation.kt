/*
 * Defines the GraphQL mutation that updates a reservation from one input object, together with the
 * typed model of its reply. UpdateReservationVariablesMarshaller writes that input into the
 * request, and OperationRequestBodyComposer builds the body. Parsing runs
 * SimpleOperationResponseParser through UpdateReservationResponseMapper and
 * UpdateReservationResultReader. The nested FIELDS arrays must keep the order those readers index
 * them in and must match MUTATION_DOCUMENT.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import app.filter.UpdateReservationInput
import java.io.IOException

class UpdateReservationMutation(
        val lhUpdateReservationInput: UpdateReservationInput
) : Mutation<UpdateReservationMutation.Data, UpdateReservationMutation.Data, Operation.Variables> {
 /**
  * Reused by variables(). It exposes the single input under lhUpdateReservationInput, the variable
  * name declared in MUTATION_DOCUMENT and referenced by Data.FIELDS.
  */
 @Transient
 val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["lhUpdateReservationInput"] = lhUpdateReservationInput
        return result
      }

      override fun marshaller(): InputFieldMarshaller {
return UpdateReservationVariablesMarshaller(this@UpdateReservationMutation)
      }
    }

 /**
  * Returns a constant id that is not computed from MUTATION_DOCUMENT, so nothing checks that the
  * two agree.
  */
 override fun operationId(): String {
return "75b14f1147b048ce394aa9d0bd1a6b0e593447edf8dcac4fea3745cd9ebed50d"
  }

 override fun queryDocument(): String {
return MUTATION_DOCUMENT
  }

 /**
  * Data is both the raw and the wrapped type, so the result passes through unchanged.
  */
 override fun wrapData(data: Data?): Data? {
return data
  }

 override fun responseFieldMapper(): ResponseFieldMapper<Data> {
return UpdateReservationResponseMapper()
  }

 override fun variables(): Operation.Variables {
return variables
  }

 @Throws(IOException::class)
 override fun composeRequestBody(persistQuery: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
return OperationRequestBodyComposer.compose(this, persistQuery, withQueryDocument, scalarTypeAdapters)
  }

 override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<UpdateReservationMutation.Data> =
     SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

 /**
  * Copies the bytes into a new Buffer and parses them with the given adapters.
  */
 override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<UpdateReservationMutation.Data> =
     parse(Buffer().write(byteString), scalarTypeAdapters)

 /**
  * Falls back to ScalarTypeAdapters.DEFAULT for custom scalars.
  */
 override fun parse(source: BufferedSource): Response<UpdateReservationMutation.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

 override fun parse(byteString: ByteString): Response<UpdateReservationMutation.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

 /**
  * Sends the full document and never sets the persisted-query flag.
  */
 override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
     OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

 override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

 override fun name(): OperationName {
return OPERATION_NAME
  }

 override fun toString(): String{
 return "LhUpdateReservationMutation(lhUpdateReservationInput=$lhUpdateReservationInput)"
  }

 /**
  * Equality and hash depend only on the input object, so two mutations with equal inputs compare
  * equal and share a hash.
  */
 override fun equals(other: Any?): Boolean{
 if (this === other) return true
    if (other !is UpdateReservationMutation) return false
    if (lhUpdateReservationInput != other.lhUpdateReservationInput) return false
    return true
  }

 override fun hashCode(): Int{
 return lhUpdateReservationInput.hashCode()
  }

 /**
  * Root of the reply. Unlike the query's Data, this field is nullable, so a null
  * lhUpdateReservation in the response yields Data holding null rather than an exception.
  */
 class Data (
          val lhUpdateReservation: LhUpdateReservation?
  ) : Operation.Data {
   // Data is only read from responses; nothing writes it back to a store.
   override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
     throw UnsupportedOperationException("Data is read-only")
   }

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
     /**
      * Maps the field's input argument to the lhUpdateReservationInput variable; true marks the
      * field as nullable.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject( "lhUpdateReservation", "lhUpdateReservation", mapOf<String, Any>("input" to mapOf("kind" to "Variable", "variableName" to "lhUpdateReservationInput")), true, emptyList()))
    }
  }

 /**
 * The query document.
 */
  companion object {
     /**
      * Dollar signs are split off so that Kotlin does not expand $lhUpdateReservationInput as a
      * template. The reply selects checkInDate, checkOutDate and status of the updated
      * reservation.
      */
     val MUTATION_DOCUMENT: String = QueryDocumentMinifier.minify("mutation lhUpdateReservation($" + "lhUpdateReservationInput: LhUpdateReservationInput!) {\n" + "  lhUpdateReservation(input: $" + "lhUpdateReservationInput) {\n" + "    __typename\n" + "    reservation {\n" + "      __typename\n" + "      checkInDate\n" + "      checkOutDate\n" + "      status\n" + "    }\n" + "  }\n" + "}")
  val OPERATION_NAME: OperationName = object: OperationName {
    override fun name(): String {
      return "lhUpdateReservation"
    }
  }
  }

 /**
  * Payload of the mutation. Its reservation is required, so the reader throws when it is null.
  */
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

  /**
   * For a typename hash of 3 and a reservation hash of 10, this gives 31 * 3 + 10 = 103.
   */
  override fun hashCode(): Int{
  var result = __typename.hashCode()
      result = 31 * result + reservation.hashCode()
      return result
    }

  companion object {
     /**
      * UpdateReservationResultReader reads index 0 as the typename and index 1 as the reservation
      * object, so this order must not change.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forObject( "reservation", "reservation", emptyMap(), false, emptyList()))
    }
  }

 /**
  * Because this is a data class, equals and hashCode come from all four fields. Only toString is
  * overridden, and it prints the name Reservation. All four values, dates included, are non-null
  * strings.
  */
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
     /**
      * All four entries are non-null strings, in the order typename, checkInDate, checkOutDate,
      * status.
      */
     val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("checkInDate", "checkInDate", null, false, null), ResponseField.forString("checkOutDate", "checkOutDate", null, false, null), ResponseField.forString("status", "status", null, false, null))
    }
  }

 class UpdateReservationVariablesMarshaller constructor(val mutation: UpdateReservationMutation) : InputFieldMarshaller {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter){
  // Writes the whole input object under one key through the input's own marshaller.
  writer.writeObject("lhUpdateReservationInput", mutation.lhUpdateReservationInput.marshaller())
    }
  }

 class UpdateReservationResponseMapper : ResponseFieldMapper<Data>{
 override fun map(reader: ResponseReader): Data{
// There is no !! here, so a missing result becomes a null field in Data instead of failing.
return Data(lhUpdateReservation = reader.readObject(Data.FIELDS[0], UpdateReservationResultReader))
  }
 }
}
