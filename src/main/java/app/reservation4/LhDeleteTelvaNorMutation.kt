package app.reservation4

import app.filter.DeleteTelvaNorInput
import app.filter.ScalarType
import com.apollographql.apollo.api.ResponseField
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

/**
 * Deletes one room closure. The response holds only __typename, spid and uuid.
 */
data class LhDeleteTelvaNorMutation(val lhDeleteTelvaNorInput: DeleteTelvaNorInput) :
    z6.l_2 {

  // Variables sent with the mutation; kept out of serialization.
  @Transient
  val variables: z6.m_2.b_2 = object : z6.m_2.b_2() {
    override fun b(): b7.d_2 = LhDeleteTelvaNorMarshaller(this@LhDeleteTelvaNorMutation)

    override fun c(): Map<String, Any?> {
      val map = LinkedHashMap<String, Any?>()
      // The variable is named lhDeleteTelvaNorInput, but the field argument it feeds is called
      // "input", as Data.FIELDS maps it.
      map["lhDeleteTelvaNorInput"] = this@LhDeleteTelvaNorMutation.lhDeleteTelvaNorInput
      return map
    }
  }

  /**
   * This labels the value by the response field name, not the class name.
   */
  data class LhDeleteTelvaNorResult(val typename: String, val spid: String, val uuid: String) {

      override fun toString(): String =
          "LhDeleteTelvaNor(__typename=$typename, spid=$spid, uuid=$uuid)"

      companion object {
          val FIELDS = arrayOf(
                  ResponseField.b_2.h("__typename", "__typename", false),
                  ResponseField.b_2.b(ScalarType.ID, "spid", "spid", false),
                  ResponseField.b_2.b(ScalarType.ID, "uuid", "uuid", false))
      }
  }

  data class Data(val lhDeleteTelvaNor: LhDeleteTelvaNorResult?) : z6.m_2.a_2 {

      companion object {
          /**
           * The result may be null, so the mapper stores it without a null check.
           */
          val FIELDS = arrayOf(
                  ResponseField(ResponseField.e_2.OBJECT, "lhDeleteTelvaNor",
                  "lhDeleteTelvaNor",
                 mapOf<String, Any>("input" to mapOf<String, Any>("kind" to "Variable", "variableName" to "lhDeleteTelvaNorInput")),
                  true, emptyList()))
      }
  }

  /**
   * This is a fixed 64-character hex string. It is not recomputed when QUERY_DOCUMENT is edited.
   */
  override fun a(): String
      = "2133983129655e0adddc89ea13922ffa16070515179fc68e86eecda427031183"

  override fun c(): String
      = QUERY_DOCUMENT

  override fun d(): z6.m_2.b_2
      = variables

  /**
   * Null passes through. A data object of any other type throws ClassCastException.
   */
  override fun e(data: z6.m_2.a_2?): Any?
      = data as LhDeleteTelvaNorMutation.Data?

  override fun b(): b7.k_2<LhDeleteTelvaNorMutation.Data>
      = LhDeleteTelvaNorDataMapper()

  /**
   * This declares IOException for Java callers, since Kotlin does not check it.
   */
  @Throws(IOException::class)
  override fun f(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: z6.s_2)
      = b7.f_2.a(this, scalarTypeAdapters, autoPersistQueries, withQueryDocument)

  override fun name(): z6.n_2
      = OPERATION_NAME

  companion object
  {
      // Must match the operation name in QUERY_DOCUMENT.
      val OPERATION_NAME: z6.n_2 = object : z6.n_2 {
          override fun name() = "lhDeleteTelvaNor"
      }
      val QUERY_DOCUMENT = b7.i_2.a("mutation lhDeleteTelvaNor(\$lhDeleteTelvaNorInput: LhDeleteTelvaNorInput!) {\n" +
              "  lhDeleteTelvaNor(input: \$lhDeleteTelvaNorInput) {\n" +
              "    __typename\n" +
              "    spid\n" +
              "    uuid\n" +
              "  }\n" +
              "}")
  }
}
