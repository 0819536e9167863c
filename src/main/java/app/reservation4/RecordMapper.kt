package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "NestedLambdaShadowedImplicitParameter",
    "PropertyName",
    "RemoveRedundantQualifierName",
    "FunctionName"
)
/**
 * Reads each list item as an object and builds an Extra from it through FieldsMapper.
 */
public object RecordMapper : (ResponseReader.ListItemReader) -> LhPropertyQuery.Extra {
  public override fun invoke(reader: ResponseReader.ListItemReader): LhPropertyQuery.Extra =
      reader.readObject { FieldsMapper(it) }
}
