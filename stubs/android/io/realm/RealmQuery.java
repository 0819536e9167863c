/*
 * Stand-in for Realm's query (stubs/android; see Realm.java): equality on a String field, by the
 * field's name, and the first match.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> matches;

    RealmQuery(List<E> candidates) {
        this.matches = candidates;
    }

    /**
     * Only String values can be matched here, whereas Realm's RealmQuery also has equalTo for
     * numbers, booleans, dates and other field types.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            Object fieldValue = fieldValue(object, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                kept.add(object);
            }
        }
        matches.clear();
        matches.addAll(kept);
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    private static Object fieldValue(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }
}
