/*
 * KSerializer for JsonNull, the one named by that class's @Serializable annotation.
 */
package json;

import kotlin.PublishedApi;

import serialization.KSerializer;

@PublishedApi
public final class JsonNullSerializer implements KSerializer<JsonNull> {
}
