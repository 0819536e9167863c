/*
 * KSerializer declared for JsonLiteral values; it adds no members of its own.
 */
package json;

import kotlin.PublishedApi;

import serialization.KSerializer;

@PublishedApi
public final class JsonLiteralSerializer implements KSerializer<JsonLiteral> {
}
