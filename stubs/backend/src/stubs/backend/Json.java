/*
 * Stand-in backend for tests (stubs/backend), not app code: JSON helpers over Gson for the
 * stub's request and response bodies. Parsed JSON is plain Java: Map, List, String, Double,
 * Boolean and null.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Parses a request body; an empty body gives an empty object. */
    static Object parse(String text) {
        if (text == null || text.isBlank()) {
            return new LinkedHashMap<String, Object>();
        }
        try {
            return GSON.fromJson(text, Object.class);
        } catch (RuntimeException e) {
            throw new Store.StubException(400, "BAD_REQUEST", "Body is not valid JSON");
        }
    }

    static String write(Object value) {
        return GSON.toJson(value);
    }

    static <T> T read(String text, Class<T> type) {
        return GSON.fromJson(text, type);
    }

    /** Builds an ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    static Map<String, Object> map(Map<String, Object> from, String key) {
        return from == null ? null : map(from.get(key));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> from, String key) {
        Object value = from == null ? null : from.get(key);
        return value instanceof List ? (List<Object>) value : null;
    }

    static boolean has(Map<String, Object> from, String key) {
        return from != null && from.get(key) != null;
    }

    /** A string, or a number written without a needless ".0" (ids arrive as numbers in REST). */
    static String str(Map<String, Object> from, String key) {
        Object value = from == null ? null : from.get(key);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return Long.toString(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    static Double num(Map<String, Object> from, String key) {
        Object value = from == null ? null : from.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String && !((String) value).isBlank()) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                throw Store.invalid(key + " is not a number");
            }
        }
        return null;
    }

    static Integer integer(Map<String, Object> from, String key) {
        Double value = num(from, key);
        return value == null ? null : (int) Math.round(value);
    }

    static Boolean bool(Map<String, Object> from, String key) {
        Object value = from == null ? null : from.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.valueOf((String) value) : null;
    }
}
