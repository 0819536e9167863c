/*
 * Root of the JSON element tree, serialized through JsonElementSerializer as its annotation names.
 */
package json;

import serialization.Serializable;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {
}
