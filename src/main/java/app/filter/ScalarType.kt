/*
 * Lists the custom GraphQL scalars that these inputs use, each with its schema type name and its
 * Kotlin class name.
 */
package app.filter

enum class ScalarType : com.apollographql.apollo.api.ScalarType {
  DATE {
    override fun typeName(): kotlin.String = "Date"

    override fun className(): kotlin.String = "kotlin.Any"
  },
  ID {
    override fun typeName(): kotlin.String = "ID"

    override fun className(): kotlin.String = "kotlin.String"
  },
  ;
}
