/*
 * Base for JSON scalar values: each subclass supplies its literal text, and toString returns that
 * text unchanged.
 */
package json;

import serialization.Serializable;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends JsonElement {
    public abstract String getLiteral();

    @Override
    public String toString() {
        return getLiteral();
    }
}
