/*
 * Static helpers that compare values from the json wrappers, convert them between wrapper and raw
 * org.json forms, and convert them to plain Java types. Each scalar converter takes a default that
 * it returns when the value cannot be read. toObject and toArray take forceCreate instead, which
 * turns a failure into an empty container.
 */
package app.util;

import app.json.wrap.JsonArrayApi;
import app.json.wrap.JsonArrayWrapper;
import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.json.wrap.JsonValue;
import app.json.wrap.ValueType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comparison and conversion of the values held by the json wrappers.
 */
public final class CollectionChecks {

    private CollectionChecks() {
    }

    /**
     * Numbers are equal by value, so 1 equals 1L; everything else by equals.
     */
    public static boolean areEqual(Object one, Object two) {
        if (one == two) {
            return true;
        }
        if (one == null || two == null) {
            return false;
        }
        // Integral types compare as longs, so Integer 1 equals Long 1; any other pair compares as
        // doubles, so 1 equals 1.0. Through Double.compare, NaN equals NaN while 0.0 and -0.0
        // differ.
        if (one instanceof Number && two instanceof Number) {
            Number a = (Number) one;
            Number b = (Number) two;
            if (isIntegral(a) && isIntegral(b)) {
                return a.longValue() == b.longValue();
            }
            return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
        }
        return one.equals(two);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /**
     * Wrappers become their JSONObject / JSONArray, a JsonValue its value; an invalid value null.
     */
    public static Object toRaw(Object value) {
        if (value instanceof JsonObjectApi) {
            return ((JsonObjectApi) value).toJsonObject();
        }
        if (value instanceof JsonArrayApi) {
            return ((JsonArrayApi) value).toJsonArray();
        }
        if (value instanceof JsonValue) {
            // Unwraps recursively, so a JsonValue holding a wrapper yields the raw JSONObject or
            // JSONArray.
            return toRaw(((JsonValue) value).value);
        }
        // By ValueType.of, NaN, infinities and unknown objects become null; null and
        // JSONObject.NULL pass through unchanged.
        return ValueType.of(value) == ValueType.Invalid ? null : value;
    }

    /**
     * The reverse of toRaw: JSONObject / JSONArray are wrapped and JSONObject.NULL reads as null.
     */
    public static Object fromRaw(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArrayWrapper((JSONArray) value);
        }
        return value;
    }

    /**
     * A json text is parsed; with forceCreate, anything that is no object gives an empty one.
     */
    public static JsonObjectApi toObject(Object value, boolean forceCreate) {
        Object raw = value instanceof JsonValue ? ((JsonValue) value).value : value;
        if (raw instanceof JsonObjectApi) {
            return (JsonObjectApi) raw;
        }
        if (raw instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) raw);
        }
        // A null parse result, or a value that is neither a wrapper, an object nor text, yields
        // null unless forceCreate gives an empty object.
        JsonObjectApi parsed = raw instanceof String ? JsonObjectWrapper.parse((String) raw, false) : null;
        return parsed == null && forceCreate ? JsonObjectWrapper.create() : parsed;
    }

    public static JsonArrayApi toArray(Object value, boolean forceCreate) {
        Object raw = value instanceof JsonValue ? ((JsonValue) value).value : value;
        if (raw instanceof JsonArrayApi) {
            return (JsonArrayApi) raw;
        }
        if (raw instanceof JSONArray) {
            return new JsonArrayWrapper((JSONArray) raw);
        }
        if (raw instanceof String) {
            try {
                // Text that cannot be parsed falls through to the forceCreate choice.
                return new JsonArrayWrapper(new JSONArray((String) raw));
            } catch (Exception ignored) {
            }
        }
        return forceCreate ? JsonArrayWrapper.empty() : null;
    }

    public static Float toFloat(Object value, Float def) {
        Double d = toDouble(value, null);
        return d == null ? def : Float.valueOf(d.floatValue());
    }

    public static Double toDouble(Object value, Double def) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    public static Integer toInteger(Object value, Integer def) {
        Long l = toLong(value, null);
        // intValue keeps the low 32 bits, so 4294967297 gives 1.
        return l == null ? def : Integer.valueOf(l.intValue());
    }

    /**
     * A fractional number or text is cut towards zero: 2.9 gives 2.
     */
    public static Long toLong(Object value, Long def) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Double d = value instanceof String ? toDouble(value, null) : null;
        // Numeric text is parsed as a double and cut, so "2.9" gives 2 and "NaN" gives 0; other
        // types, null included, give def.
        return d == null ? def : Long.valueOf(d.longValue());
    }

    public static Boolean toBoolean(Object value, Boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // String.valueOf turns null into "null", which matches neither word, so null gives def;
        // text such as "TRUE" or "False" is accepted.
        if ("true".equalsIgnoreCase(String.valueOf(value))) {
            return true;
        }
        return "false".equalsIgnoreCase(String.valueOf(value)) ? Boolean.FALSE : def;
    }

    public static String toText(Object value, String def) {
        // Any non-null value gives its toString, so the number 2 gives "2".
        return value == null ? def : value.toString();
    }
}
