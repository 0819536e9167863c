/*
 * KSerializer declared for JsonObject values; it adds no members of its own.
 */
package json;

import kotlin.PublishedApi;

import serialization.KSerializer;

@PublishedApi
public final class ObjectSerializer implements KSerializer<JsonObject> {
}
