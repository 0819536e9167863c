/*
 * Serializer that also exposes serializers for its children and its type parameters.
 */
package app.serialization;

import serializers.Serializer;

public interface GenericSerializer<T> extends Serializer<T> {
    Serializer<?>[] childSerializers();

    Serializer<?>[] typeParametersSerializers();
}
