package app.json.wrap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The kind of value a {@link JsonValue} holds.
 */
public enum ValueType {
    Null,
    Invalid,
    String,
    Boolean,
    Number,
    JsonObject,
    JsonArray;

    /**
     * Null and JSONObject.NULL are Null; a value JSON cannot hold (NaN, infinities, other objects)
     * is Invalid.
     */
    public static ValueType of(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return Null;
        }
        if (value instanceof java.lang.String) {
            return String;
        }
        if (value instanceof java.lang.Boolean) {
            return Boolean;
        }
        if (value instanceof java.lang.Number) {
            double number = ((java.lang.Number) value).doubleValue();
            return Double.isNaN(number) || Double.isInfinite(number) ? Invalid : Number;
        }
        if (value instanceof JsonObjectApi || value instanceof JSONObject) {
            return JsonObject;
        }
        if (value instanceof JsonArrayApi || value instanceof JSONArray) {
            return JsonArray;
        }
        return Invalid;
    }
}
