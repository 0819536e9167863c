/*
 * JSON null primitive whose literal, and so whose toString, is the text null; instance provides a
 * shared value.
 */
package json;

import serialization.Serializable;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {
    public static final JsonNull instance = new JsonNull();
    public static final String nullLiteral = "null";

    @Override
    public final String getLiteral() {
        return nullLiteral;
    }
}
