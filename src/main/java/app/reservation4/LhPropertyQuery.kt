/*
 * Defines a GraphQL query that fetches one property by its spid, along with the read-only model it
 * is parsed into. The spid is the only input: the variables object supplies it to request
 * composition, and the query's equals and hashCode depend on it alone. Parsing runs from the parse
 * overloads through SimpleOperationResponseParser into LhPropertyQueryMapper, which builds Data
 * around the lhProperty object. Each nested model class has a companion FIELDS array whose order
 * and optional flags mirror its constructor and its part of the selection in QUERY_DOCUMENT, so
 * the document and the classes must change together.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.BufferedSource
import okio.Buffer
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import app.availability.adapters.RoomType as RoomTypeBase
import app.filter.CardType
import app.filter.HoldReason
import app.filter.ScalarType
import java.io.IOException

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData can return its
 * argument as it is.
 */
class LhPropertyQuery(
  val spid: String
) : Query<LhPropertyQuery.Data, LhPropertyQuery.Data, Operation.Variables> {
  @Transient
  val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
          // Written as a plain string to match the String! type declared for $spid. Because spid
          // is non-null, this never writes a null.
          writer.writeString("spid", spid)
        }
      }

    }

    // The expression body makes a new mutable map on every call, so a caller that changes the
    // returned map does not affect later calls or the marshaller.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put("spid", spid)
      }
    }

  /**
   * Each call returns a new mapper, which is harmless because the mapper keeps no state between
   * calls.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = LhPropertyQueryMapper()

  override fun toString(): String = "LhPropertyQuery(spid=$spid)"

  /**
   * This returns a constant, so every instance shares the same id whatever its spid. Only the
   * variables distinguish two requests for different properties.
   */
  override fun operationId(): String {
    return "4ad824c554df07b62fcd54585b139be46f3bade12c2ccadcac0029850dc64f28"
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data as Data?

  override fun equals(other: Any?): Boolean {
    // Equality, like hashCode, rests on spid alone. Two queries for the same spid therefore
    // compare equal and hash alike, for example as map or cache keys.
    if (this === other) return true
    if (other !is LhPropertyQuery) return false
    if (spid != other.spid) return false
    return true
  }

  /**
   * Hands this operation, both flags and the adapters to the Apollo composer without changing
   * them. The composer reads queryDocument, operationId and variables through the methods above.
   */
  @Throws(IOException::class)
  override fun composeRequestBody(
      includeQueryDocument: Boolean,
      autoPersistQueries: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, includeQueryDocument, autoPersistQueries, scalarTypeAdapters)

  override fun hashCode(): Int {
    return spid.hashCode()
  }

  /**
   * All four parse overloads end here. ByteString input is first written into a new okio Buffer,
   * and the overloads without adapters pass ScalarTypeAdapters.DEFAULT. The parser then builds
   * Data through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The shorter overloads pass the fixed positional flags false and true to the same composer. The
   * no-argument overload also supplies ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Root of the response. lhProperty is non-null, so a response without it cannot become Data; the
   * mapper's !! enforces this.
   */
  class Data(
    val lhProperty: LhProperty
  ) : Operation.Data {
    // Data is only read from responses; nothing writes it back to a store.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // This body runs only when marshal is called on the returned marshaller, not when
      // marshaller() itself is called. Obtaining the marshaller therefore succeeds, and using it
      // throws.
      throw UnsupportedOperationException("Data is read-only")
    }

    /**
     * Equality and the hash delegate to the wrapped LhProperty, which in turn compares every one
     * of its fields.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (lhProperty != other.lhProperty) return false
      return true
    }

    override fun hashCode(): Int {
      return lhProperty.hashCode()
    }

    override fun toString(): String = "Data(lhProperty=$lhProperty)"

    companion object {
      /**
       * Holds a single entry, which the mapper reads as FIELDS[0]. The argument map binds the
       * lhProperty argument named spid to the operation variable spid rather than to a literal,
       * and the false flag marks the field as non-optional.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject( "lhProperty", "lhProperty", mapOf<String, Any>(
          "spid" to mapOf(
            "kind" to "Variable",
            "variableName" to "spid"
          )
        ), false, emptyList()))
    }
  }

  /**
   * The nullable parameters correspond exactly to the entries flagged optional in FIELDS.
   * roomTypes and acceptedCardTypes are non-null lists that may still be empty, while extras may
   * be null as a whole.
   */
  class LhProperty(
    val __typename: String,
    val spid: String,
    val name: String,
    val roomTypes: List<RoomType>,
    val status: String?,
    val weekendStartsOn: String?,
    val acceptedCardTypes: List<CardType>,
    val addressInfo: AddressInfo?,
    val currencyInfo: CurrencyInfo?,
    val canProcessPayments: Boolean?,
    val extras: List<Extra>?,
    val permissions: Permissions?
  ) {
    /**
     * Folds the fields in constructor order with the multiplier 31, and a null field adds 0. With
     * two fields the result would be 31*h(__typename)+h(spid), and Int overflow simply wraps
     * around. It covers exactly the fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + spid.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + roomTypes.hashCode()
      result = 31 * result + (status?.hashCode() ?: 0)
      result = 31 * result + (weekendStartsOn?.hashCode() ?: 0)
      result = 31 * result + acceptedCardTypes.hashCode()
      result = 31 * result + (addressInfo?.hashCode() ?: 0)
      result = 31 * result + (currencyInfo?.hashCode() ?: 0)
      result = 31 * result + (canProcessPayments?.hashCode() ?: 0)
      result = 31 * result + (extras?.hashCode() ?: 0)
      result = 31 * result + (permissions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "LhProperty(__typename=$__typename, spid=$spid, name=$name, roomTypes=$roomTypes, status=$status, weekendStartsOn=$weekendStartsOn, acceptedCardTypes=$acceptedCardTypes, addressInfo=$addressInfo, currencyInfo=$currencyInfo, canProcessPayments=$canProcessPayments, extras=$extras, permissions=$permissions)"

    /**
     * Compares every constructor field. The lists compare element by element through each
     * element's equals, which is why RoomType and Extra define their own equals below.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LhProperty) return false
      if (__typename != other.__typename) return false
      if (spid != other.spid) return false
      if (name != other.name) return false
      if (roomTypes != other.roomTypes) return false
      if (status != other.status) return false
      if (weekendStartsOn != other.weekendStartsOn) return false
      if (acceptedCardTypes != other.acceptedCardTypes) return false
      if (addressInfo != other.addressInfo) return false
      if (currencyInfo != other.currencyInfo) return false
      if (canProcessPayments != other.canProcessPayments) return false
      if (extras != other.extras) return false
      if (permissions != other.permissions) return false
      return true
    }

    companion object {
      /**
       * Entries follow the constructor order and the selection in QUERY_DOCUMENT. The boolean is
       * the optional flag and is true exactly for the nullable properties. spid is declared as the
       * custom scalar ScalarType.ID but is typed as String in this class.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("spid", "spid", null, false, ScalarType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forList("roomTypes", "roomTypes", null, false, null),
        ResponseField.forString("status", "status", null, true, null),
        ResponseField.forString("weekendStartsOn", "weekendStartsOn", null, true, null),
        ResponseField.forList("acceptedCardTypes", "acceptedCardTypes", null, false, null),
        ResponseField.forObject("addressInfo", "addressInfo", null, true, null),
        ResponseField.forObject("currencyInfo", "currencyInfo", null, true, null),
        ResponseField.forBoolean("canProcessPayments", "canProcessPayments", null, true, null),
        ResponseField.forList("extras", "extras", null, true, null),
        ResponseField.forObject("permissions", "permissions", null, true, null))
    }
  }

  /**
   * Keeps each roomTypes element only as its __typename plus the result of the RoomType fragment.
   * The fragment's fields, defined at the end of QUERY_DOCUMENT, have no class in this file and
   * are held through Fragments.roomType.
   */
  class RoomType(
    val __typename: String,
    val fragments: Fragments
  ) {
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + fragments.hashCode()
      return result
    }

    override fun toString(): String = "RoomType(__typename=$__typename, fragments=$fragments)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RoomType) return false
      if (__typename != other.__typename) return false
      if (fragments != other.fragments) return false
      return true
    }

    /**
     * Wraps the RoomType imported from app.availability.adapters under the alias RoomTypeBase,
     * because the name RoomType is already taken by the enclosing class.
     */
    class Fragments(
      val roomType: RoomTypeBase
    ) {
      override fun hashCode(): Int = roomType.hashCode()

      override fun toString(): String = "Fragments(roomType=$roomType)"

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fragments) return false
        if (roomType != other.roomType) return false
        return true
      }

      companion object {
        /**
         * A single fragment entry keyed on __typename, with an empty list of conditions.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", emptyList()))
      }
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString( "__typename", "__typename",
          emptyMap(), false, emptyList()), ResponseField.forString( "__typename", "__typename",
          emptyMap(), false, emptyList()))
    }
  }

  /**
   * Every field except __typename and localTime may be null, matching the optional flags in
   * FIELDS. timezone is a nested object described by Timezone.
   */
  class AddressInfo(
    val __typename: String,
    val timezone: Timezone?,
    val address: String?,
    val address2: String?,
    val suburb: String?,
    val postcode: String?,
    val state: String?,
    val country: String?,
    val googleMapsLink: String?,
    val isoCountryCode: String?,
    val localTime: String
  ) {
    override fun toString(): String =
        "AddressInfo(__typename=$__typename, timezone=$timezone, address=$address, address2=$address2, suburb=$suburb, postcode=$postcode, state=$state, country=$country, googleMapsLink=$googleMapsLink, isoCountryCode=$isoCountryCode, localTime=$localTime)"

    /**
     * Uses the same fold with 31 as LhProperty. localTime is non-null, so it is hashed directly
     * without the ?: 0 fallback.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (timezone?.hashCode() ?: 0)
      result = 31 * result + (address?.hashCode() ?: 0)
      result = 31 * result + (address2?.hashCode() ?: 0)
      result = 31 * result + (suburb?.hashCode() ?: 0)
      result = 31 * result + (postcode?.hashCode() ?: 0)
      result = 31 * result + (state?.hashCode() ?: 0)
      result = 31 * result + (country?.hashCode() ?: 0)
      result = 31 * result + (googleMapsLink?.hashCode() ?: 0)
      result = 31 * result + (isoCountryCode?.hashCode() ?: 0)
      result = 31 * result + localTime.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AddressInfo) return false
      if (__typename != other.__typename) return false
      if (timezone != other.timezone) return false
      if (address != other.address) return false
      if (address2 != other.address2) return false
      if (suburb != other.suburb) return false
      if (postcode != other.postcode) return false
      if (state != other.state) return false
      if (country != other.country) return false
      if (googleMapsLink != other.googleMapsLink) return false
      if (isoCountryCode != other.isoCountryCode) return false
      if (localTime != other.localTime) return false
      return true
    }

    companion object {
      /**
       * The order matches the addressInfo selection in QUERY_DOCUMENT. Adding a field means
       * changing the document, this array, the constructor, equals, hashCode and toString
       * together.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("timezone", "timezone", null, true, null),
        ResponseField.forString("address", "address", null, true, null),
        ResponseField.forString("address2", "address2", null, true, null),
        ResponseField.forString("suburb", "suburb", null, true, null),
        ResponseField.forString("postcode", "postcode", null, true, null),
        ResponseField.forString("state", "state", null, true, null),
        ResponseField.forString("country", "country", null, true, null),
        ResponseField.forString("googleMapsLink", "googleMapsLink", null, true, null),
        ResponseField.forString("isoCountryCode", "isoCountryCode", null, true, null),
        ResponseField.forString("localTime", "localTime", null, false, null))
    }
  }

  /**
   * All four fields are non-null. The timezone object itself may be absent, but when it is
   * present, city, info and offset are all required.
   */
  class Timezone(
    val __typename: String,
    val city: String,
    val info: String,
    val offset: String
  ) {
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + city.hashCode()
      result = 31 * result + info.hashCode()
      result = 31 * result + offset.hashCode()
      return result
    }

    override fun toString(): String =
        "Timezone(__typename=$__typename, city=$city, info=$info, offset=$offset)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Timezone) return false
      if (__typename != other.__typename) return false
      if (city != other.city) return false
      if (info != other.info) return false
      if (offset != other.offset) return false
      return true
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("city", "city", null, false, null),
        ResponseField.forString("info", "info", null, false, null),
        ResponseField.forString("offset", "offset", null, false, null))
    }
  }

  /**
   * Everything except __typename is optional, so a currencyInfo object may arrive carrying only
   * its type name.
   */
  class CurrencyInfo(
    val __typename: String,
    val name: String?,
    val symbol: String?,
    val unit: String?,
    val delimiter: String?
  ) {
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (symbol?.hashCode() ?: 0)
      result = 31 * result + (unit?.hashCode() ?: 0)
      result = 31 * result + (delimiter?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "CurrencyInfo(__typename=$__typename, name=$name, symbol=$symbol, unit=$unit, delimiter=$delimiter)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrencyInfo) return false
      if (__typename != other.__typename) return false
      if (name != other.name) return false
      if (symbol != other.symbol) return false
      if (unit != other.unit) return false
      if (delimiter != other.delimiter) return false
      return true
    }

    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("unit", "unit", null, true, null),
        ResponseField.forString("delimiter", "delimiter", null, true, null))
    }
  }

  /**
   * id is an Int? read with forInt, and the two prices are Double? read with forDouble. Every
   * field except __typename may be null.
   */
  class Extra(
    val __typename: String,
    val id: Int?,
    val name: String?,
    val description: String?,
    val category: String?,
    val adultPrice: Double?,
    val childPrice: Double?,
    val allowMultiple: Boolean?,
    val mandatory: Boolean?,
    val taxExempted: Boolean?,
    val applicableTo: String?,
    val applicableFrom: String?
  ) {
    override fun toString(): String =
        "Extra(__typename=$__typename, id=$id, name=$name, description=$description, category=$category, adultPrice=$adultPrice, childPrice=$childPrice, allowMultiple=$allowMultiple, mandatory=$mandatory, taxExempted=$taxExempted, applicableTo=$applicableTo, applicableFrom=$applicableFrom)"

    /**
     * Prices are hashed with Double.hashCode, which agrees with the equals() comparison below. For
     * example, 0.0 and -0.0 hash differently and are also unequal there, while two NaN prices hash
     * alike and are equal.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (id?.hashCode() ?: 0)
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (category?.hashCode() ?: 0)
      result = 31 * result + (adultPrice?.hashCode() ?: 0)
      result = 31 * result + (childPrice?.hashCode() ?: 0)
      result = 31 * result + (allowMultiple?.hashCode() ?: 0)
      result = 31 * result + (mandatory?.hashCode() ?: 0)
      result = 31 * result + (taxExempted?.hashCode() ?: 0)
      result = 31 * result + (applicableTo?.hashCode() ?: 0)
      result = 31 * result + (applicableFrom?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Extra) return false
      if (__typename != other.__typename) return false
      if (id != other.id) return false
      if (name != other.name) return false
      if (description != other.description) return false
      if (category != other.category) return false
      // Prices are compared with equals(), not IEEE 754 semantics.
      if ((adultPrice as Any?) != other.adultPrice) return false
      if ((childPrice as Any?) != other.childPrice) return false
      if (allowMultiple != other.allowMultiple) return false
      if (mandatory != other.mandatory) return false
      if (taxExempted != other.taxExempted) return false
      if (applicableTo != other.applicableTo) return false
      if (applicableFrom != other.applicableFrom) return false
      return true
    }

    companion object {
      /**
       * Follows the extras selection in QUERY_DOCUMENT and the constructor order. id and the
       * prices use the typed readers and not forString.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("category", "category", null, true, null),
        ResponseField.forDouble("adultPrice", "adultPrice", null, true, null),
        ResponseField.forDouble("childPrice", "childPrice", null, true, null),
        ResponseField.forBoolean("allowMultiple", "allowMultiple", null, true, null),
        ResponseField.forBoolean("mandatory", "mandatory", null, true, null),
        ResponseField.forBoolean("taxExempted", "taxExempted", null, true, null),
        ResponseField.forString("applicableTo", "applicableTo", null, true, null),
        ResponseField.forString("applicableFrom", "applicableFrom", null, true, null))
    }
  }

  /**
   * disabledReason holds the HoldReason type. The three flags are Boolean?, so null stays distinct
   * from false and callers must decide how to treat a missing flag.
   */
  class Permissions(
    val __typename: String,
    val enableCalendar: Boolean?,
    val enableReservations: Boolean?,
    val propertyEnabled: Boolean?,
    val disabledReason: HoldReason?
  ) {
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (enableCalendar?.hashCode() ?: 0)
      result = 31 * result + (enableReservations?.hashCode() ?: 0)
      result = 31 * result + (propertyEnabled?.hashCode() ?: 0)
      result = 31 * result + (disabledReason?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Permissions(__typename=$__typename, enableCalendar=$enableCalendar, enableReservations=$enableReservations, propertyEnabled=$propertyEnabled, disabledReason=$disabledReason)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Permissions) return false
      if (__typename != other.__typename) return false
      if (enableCalendar != other.enableCalendar) return false
      if (enableReservations != other.enableReservations) return false
      if (propertyEnabled != other.propertyEnabled) return false
      if (disabledReason != other.disabledReason) return false
      return true
    }

    companion object {
      /**
       * disabledReason is declared with forEnum, while the property stores a HoldReason. The other
       * entries are plain booleans and may be null.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enableCalendar", "enableCalendar", null, true, null),
        ResponseField.forBoolean("enableReservations", "enableReservations", null, true, null),
        ResponseField.forBoolean("propertyEnabled", "propertyEnabled", null, true, null),
        ResponseField.forEnum("disabledReason", "disabledReason", null, true, null))
    }
  }

  /**
   * The mapper is stateless. The !! in map throws NullPointerException when the lhProperty object
   * reads as null, so a missing property fails the parse instead of producing Data. The cast
   * relies on LhPropertyQueryReaders.LH_PROPERTY building an LhProperty.
   */
  class LhPropertyQueryMapper : ResponseFieldMapper<Data> {
    // Reads the lhProperty object of the response into Data.
    override fun map(reader: ResponseReader): Data = Data(reader.readObject(Data.FIELDS[0],
        LhPropertyQueryReaders.LH_PROPERTY)!! as LhProperty)
  }

  companion object {
    /**
     * Minified once, when the companion is initialized. The ...RoomType spread inside roomTypes is
     * resolved by the fragment defined after the query in the same string. \$ is Kotlin's escape
     * for a literal $, so the document declares $spid.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query lhProperty(\$spid:String!) {\n  lhProperty(spid: \$spid) {\n    __typename\n    spid\n    name\n    roomTypes {\n      __typename\n      ...RoomType\n    }\n    status\n    weekendStartsOn\n    acceptedCardTypes\n    addressInfo {\n      __typename\n      timezone {\n        __typename\n        city\n        info\n        offset\n      }\n      address\n      address2\n      suburb\n      postcode\n      state\n      country\n      googleMapsLink\n      isoCountryCode\n      localTime\n    }\n    currencyInfo {\n      __typename\n      name\n      symbol\n      unit\n      delimiter\n    }\n    canProcessPayments\n    extras {\n      __typename\n      id\n      name\n      description\n      category\n      adultPrice\n      childPrice\n      allowMultiple\n      mandatory\n      taxExempted\n      applicableTo\n      applicableFrom\n    }\n    permissions {\n      __typename\n      enableCalendar\n      enableReservations\n      propertyEnabled\n      disabledReason\n    }\n  }\n}\nfragment RoomType on LhPropertyRoomType {\n  __typename\n  uuid\n  name\n  category\n  rooms {\n    __typename\n    uuid\n    number\n  }\n  roomPhotos {\n    __typename\n    uuid\n    url\n    thumbnail\n  }\n  roomRates {\n    __typename\n    uuid\n    name\n    description\n  }\n  defaultMaximumAdults\n  defaultMaximumChildren\n  defaultMaximumInfants\n  defaultMaximumOccupants\n}")

    /**
     * Matches the operation name lhProperty declared in QUERY_DOCUMENT. name() returns this single
     * object for every instance.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "lhProperty"
    }
  }
}
