/*
 * Defines a GraphQL query that fetches one reservation by appId, spid and uuid, with an optional
 * country, and turns the response into nested typed objects. For sending, the query gives
 * OperationRequestBodyComposer its minified document, operation name and variables. On the way
 * back, SimpleOperationResponseParser calls responseFieldMapper, which builds Data, then
 * LhPropertyReservation, then Reservation, and Reservation's Fragments passes the same object to
 * the Reservation fragment's Mapper. Each level reads through its own RESPONSE_FIELDS array by
 * index, and every required read ends in !!, so a null object in the response throws instead of
 * producing a partial result. Every level compares and hashes by value.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import app.filter.ScalarType
import app.availability.adapters.Reservation as ReservationFragment
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString
import java.io.IOException

/**
 * The four constructor values are the query variables. country is an Input so that leaving it out
 * (defined false) is told apart from supplying a value. Only a defined country reaches the request
 * or valueMap.
 */
class LhPropertyReservationQuery(
    val appId: String,
    val spid: String,
    val uuid: String,
    val country: Input<String>,
) : Query<LhPropertyReservationQuery.Data, LhPropertyReservationQuery.Data, Operation.Variables> {

    companion object {
        /**
         * Minified once when the companion object loads, and shared by every instance. The
         * Reservation fragment is defined in the same document because the query spreads it with
         * ...Reservation. GraphQL rejects a document whose spread names a fragment that the
         * document does not define.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query lhPropertyReservation(${'$'}appId: String!, ${'$'}spid: ID!, ${'$'}uuid: ID!, ${'$'}country: String) {
              lhPropertyReservation(appId: ${'$'}appId, spid: ${'$'}spid, uuid: ${'$'}uuid, country: ${'$'}country) {
                __typename
                reservation {
                  __typename
                  ...Reservation
                }
              }
            }
            fragment Reservation on LhPropertyReservationData {
              __typename
              uuid
              bookingReferenceId
              paymentTotalAfterTax
              paymentTotalOutstanding
              refundedTotal
              isMobileBooking
              bookedOnDate
              arrivalTime
              cancelledAt
              channelName
              checkInDate
              checkOutDate
              checkedInAt
              checkedOutAt
              primaryContact {
                __typename
                firstName
                lastName
              }
              guest {
                __typename
                email
                phoneNumber
                city
                state
                country
                postCode
                comments
                address
                address2
              }
              notes
              status
              rooms {
                __typename
                roomUuid
                roomNumber
                roomTypeUuid
                roomTypeName
                reservationRoomTypeUuid
                checkInDate
                checkOutDate
                description
                numberAdults
                numberInfants
                numberChildren
                extraAdults
                extraInfants
                extraChildren
                guests {
                  __typename
                  firstName
                  lastName
                }
                roomRate {
                  __typename
                  uuid
                  name
                  description
                }
                totals {
                  __typename
                  discountAmount
                  subtotalAmount
                }
              }
              payments {
                __typename
                id
                amount
                totalAmount
                creditCardSurchargeAmount
                creditCardSurchargePercentage
                note
                paymentMethod
                cardType
                processed
                refunds {
                  __typename
                  id
                  amount
                  note
                  refundMethod
                  cardType
                  isPartial
                  refundedAt
                }
                cardDetails
                lastFourDigits
                paidAt
                isRecorded
                isDeposit
                isFullyRefunded
                refundableAmount
              }
              acceptedCardTypes {
                __typename
                id
                cardType
                description
                surchargePercentage
              }
              cardsOnFile {
                __typename
                id
                cardType
                last4
                expiryYear
                expiryYear
                isVirtual
              }
              taxes {
                __typename
                fixed {
                  __typename
                  id
                  applyTax
                  name
                  total
                }
                percentage {
                  __typename
                  id
                  applyTax
                  name
                  percentage
                  total
                }
              }
              totals {
                __typename
                roomTotal
                extraPersonTotal
                extrasTotal
                discountTotal
                processedCreditCardSurcharges
                totalFixedAmountTaxes
                totalPercentageTaxes
                serviceCharges
                subtotal
                total
                totalReceived
                outstanding
                paymentOutstanding
                serviceChargeable
                serviceChargePercentage
              }
              paymentMethods
              extras {
                __typename
                id
                extraId
                name
                category
                adultPrice
                adultQuantity
                adultTotal
                childPrice
                childQuantity
                childTotal
                allowMultiple
                customExtra
                persisted
                total
                unit
              }
              buyerDetails {
                __typename
                buyerType
                vatNumber
                fiscalCode
                pecEmail
                recipientCode
              }
              canGenerateInvoice
              rectificationEnabled
            }
            """.trimIndent()
        )

        /**
         * Returns the same name as the operation declared in QUERY_DOCUMENT,
         * lhPropertyReservation.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "lhPropertyReservation"
            }
        }
    }

    @Transient
    val variables: Operation.Variables = object : Operation.Variables() {
        // The writer kinds follow the declared GraphQL types. appId is String!, so it is written
        // as a plain string, while spid and uuid are ID! and go through the ScalarType.ID adapter.
        override fun marshaller(): InputFieldMarshaller {
            val query = this@LhPropertyReservationQuery
            return InputFieldMarshaller.invoke { writer ->
                writer.writeString("appId", query.appId)
                writer.writeCustom("spid", ScalarType.ID, query.spid)
                writer.writeCustom("uuid", ScalarType.ID, query.uuid)
                // An undefined country adds nothing at all, so the request has no country key. A
                // defined Input is written even when its value is null.
                if (query.country.defined) {
                    writer.writeString("country", query.country.value)
                }
            }
        }

        // Uses the same keys and the same country rule as marshaller. The LinkedHashMap keeps
        // insertion order, so the keys come out as appId, spid, uuid and then country if it is
        // defined. spid and uuid are stored as raw strings here, without the ScalarType.ID adapter
        // that marshaller uses.
        override fun valueMap(): Map<String, Any?> {
            val query = this@LhPropertyReservationQuery
            val valueMap: MutableMap<String, Any?> = LinkedHashMap()
            valueMap["appId"] = query.appId
            valueMap["spid"] = query.spid
            valueMap["uuid"] = query.uuid
            if (query.country.defined) {
                valueMap["country"] = query.country.value
            }
            return valueMap
        }
    }

    /**
     * Returns a fixed identifier string that does not depend on the variables, so every instance
     * returns the same value.
     */
    override fun operationId(): String {
        return "8147ce49c529330df19ac59e150808611c54bce8c217aefcedd11a3bcbb9063f"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    @Throws(IOException::class)
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        // Passes the flags through by name. Whether the document text, the persisted-query form,
        // or both go into the body is decided by the composer from these two flags.
        return OperationRequestBodyComposer.compose(
            operation = this,
            scalarTypeAdapters = scalarTypeAdapters,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
        )
    }

    /**
     * The parser hands this mapper a reader positioned on the response's data object. All object
     * building starts from Data.invoke here.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader ->
            Data.invoke(reader)
        }
    }

    /**
     * Data is both the parsed type and the wrapped type, so the value is returned unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * The other three parse overloads all end here. The ByteString forms copy the bytes into a
     * fresh Buffer first, and the forms without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<LhPropertyReservationQuery.Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<LhPropertyReservationQuery.Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<LhPropertyReservationQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<LhPropertyReservationQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The positional arguments are autoPersistQueries = false and withQueryDocument = true. As a
     * result, this overload and the no-argument one below always send the full document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Two queries are equal when all four variables match. country is compared through Input's own
     * equals, so an absent country and a defined null country count as different only if Input's
     * equality distinguishes them.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is LhPropertyReservationQuery) {
            return false
        }
        if (appId != o.appId) {
            return false
        }
        if (spid != o.spid) {
            return false
        }
        if (uuid != o.uuid) {
            return false
        }
        return if (country != o.country) {
            false
        } else {
            true
        }
    }

    /**
     * Folds the same four fields, in the same order equals checks them, with multiplier 31. For
     * field hashes a, b, c and d, the result is ((a*31+b)*31+c)*31+d, and overflow wraps within
     * Int.
     */
    override fun hashCode(): Int {
        var result: Int = appId.hashCode()
        result = 31 * result + spid.hashCode()
        result = 31 * result + uuid.hashCode()
        return 31 * result + country.hashCode()
    }

    /**
     * Prints all four variables. country appears through Input's toString, not as the bare string.
     */
    override fun toString(): String {
        val appIdValue = appId
        val spidValue = spid
        val uuidValue = uuid
        val countryValue = country
        return StringBuilder("LhPropertyReservationQuery(appId=").append(appIdValue).append(", spid=").append(spidValue).append(", uuid=")
            .append(uuidValue)
            .append(", country=").append(countryValue).append(")").toString()
    }

    /**
     * Root of the parsed response, holding the single non-null lhPropertyReservation field.
     */
    class Data(val lhPropertyReservation: LhPropertyReservation) : Operation.Data {
      // Data is only read from responses; nothing writes it back to a store.
      override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // The exception is thrown only when the returned marshaller is invoked, not when
        // marshaller() itself is called.
        throw UnsupportedOperationException("Data is read-only")
      }


        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is Data) {
                return false
            }
            return if (lhPropertyReservation != o.lhPropertyReservation) {
                false
            } else {
                true
            }
        }

        override fun hashCode(): Int {
            return lhPropertyReservation.hashCode()
        }

        override fun toString(): String {
            return "Data(lhPropertyReservation=" + lhPropertyReservation + ")"
        }

        companion object {
            /**
             * The argument map links each field argument to the query variable of the same name.
             * These entries are variable references, not values, and they are resolved against the
             * operation's variables. The false marks the field as non-optional, and null means it
             * has no conditions.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "lhPropertyReservation",
                    "lhPropertyReservation",
                    mapOf<String, Any?>(
                        "appId" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "appId"
                        ),
                        "spid" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "spid"
                        ),
                        "uuid" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "uuid"
                        ),
                        "country" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "country"
                        )
                    ),
                    false,
                    null
                )
            )
            /**
             * readObject yields null for a null or missing object, and the !! then throws a
             * NullPointerException, in line with the field being declared non-optional.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    lhPropertyReservation = reader.readObject<LhPropertyReservation>(RESPONSE_FIELDS[0]) { objectReader ->
                        LhPropertyReservation(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * Wrapper returned by the top-level field: its __typename plus the nested reservation object.
     */
    class LhPropertyReservation(
        val typename: String,
        val reservation: Reservation,
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is LhPropertyReservation) {
                return false
            }
            if (typename != o.typename) {
                return false
            }
            return if (reservation != o.reservation) {
                false
            } else {
                true
            }
        }

        override fun hashCode(): Int {
            var result: Int = typename.hashCode()
            return 31 * result + reservation.hashCode()
        }

        override fun toString(): String {
            return "LhPropertyReservation(__typename=" + typename + ", reservation=" + reservation + ")"
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "reservation",
                    "reservation",
                    null,
                    false,
                    null
                )
            )
            /**
             * Index 0 is __typename and index 1 is reservation. Both are read with !!, so a null
             * in either one fails the whole parse.
             */
            operator fun invoke(reader: ResponseReader): LhPropertyReservation {
                val fields = RESPONSE_FIELDS
                return LhPropertyReservation(
                    typename = reader.readString(fields[0])!!,
                    reservation = reader.readObject<Reservation>(fields[1]) { objectReader ->
                        Reservation(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * Holds only __typename and the fragment. All reservation details live in the Reservation
     * fragment type reached through fragments.
     */
    class Reservation(
        val typename: String,
        val fragments: Fragments,
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is Reservation) {
                return false
            }
            if (typename != o.typename) {
                return false
            }
            return if (fragments != o.fragments) {
                false
            } else {
                true
            }
        }

        override fun hashCode(): Int {
            var result: Int = typename.hashCode()
            return 31 * result + fragments.hashCode()
        }

        override fun toString(): String {
            return "Reservation(__typename=" + typename + ", fragments=" + fragments + ")"
        }

        /**
         * Carries the Reservation fragment data that was read from the same JSON object as the
         * enclosing Reservation.
         */
        class Fragments(val reservation: ReservationFragment) {

            override fun equals(o: Any?): Boolean {
                if (this === o) {
                    return true
                }
                if (o !is Fragments) {
                    return false
                }
                return if (reservation != o.reservation) {
                    false
                } else {
                    true
                }
            }

            override fun hashCode(): Int {
                return reservation.hashCode()
            }

            override fun toString(): String {
                return "Fragments(reservation=" + reservation + ")"
            }

            companion object {
                /**
                 * The field is keyed on __typename and has no type conditions, so the fragment is
                 * read whatever concrete type the object reports.
                 */
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )
                /**
                 * readFragment gives the fragment reader the current object and lets
                 * ReservationFragment.Mapper build the result. If the fragment comes back null,
                 * the !! throws.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reservation = reader.readFragment<ReservationFragment>(RESPONSE_FIELDS[0]) { fragmentReader ->
                            ReservationFragment.Mapper.map(fragmentReader)
                        }!!
                    )
                }
            }
        }

        companion object {
            /**
             * Only the first entry is read, by Reservation.invoke below.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )
            /**
             * The same reader is passed to Fragments, so the fragment mapper reads fields from
             * this very object rather than from a nested child. That is how the ...Reservation
             * spread's fields, which sit beside __typename in the JSON, are reached.
             */
            operator fun invoke(reader: ResponseReader): Reservation {
                return Reservation(
                    typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }
        }
    }
}
