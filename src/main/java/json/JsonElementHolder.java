/*
 * Exposes both the JsonElement it holds and the matching JsonNode.
 */
package json;

import codec.JsonNodeView;
import codec.JsonValue;

public interface JsonElementHolder extends JsonNodeView, JsonValue {
    JsonElement getElement();

    JsonNode getNode();
}
