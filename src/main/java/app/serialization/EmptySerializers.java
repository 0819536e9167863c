/*
 * Single shared zero-length Serializer array for callers that need no serializers.
 */
package app.serialization;

import kotlin.jvm.JvmField;

import serializers.Serializer;

public final class EmptySerializers {
    @JvmField
    public static final Serializer<?>[] EMPTY_SERIALIZERS = new Serializer[0];
}
