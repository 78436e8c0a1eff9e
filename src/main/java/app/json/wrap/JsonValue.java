package app.json.wrap;

import app.util.CollectionChecks;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

/**
 * Wraps a single json value
 * <p>
 *
 * @see JSONObject#NULL <i>other</i>
 */
public final class JsonValue
        implements JsonElement {
    
    /**
     * This is the org.json null sentinel, so a Java null and a JSON null wrap to the same value.
     */
    public static final Object NULL_VALUE = JSONObject.NULL;
    /**
     * A single marker object shared by every wrapped invalid value. The original value is
     * discarded.
     */
    public static final Object INVALID_VALUE = new Object();
    
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement wrap(final Object value) {
        final ValueType type = ValueType.of(value);
        
        // Both cases become NULL_VALUE, so wrap never hands null to the constructor.
        if (value == null || type == ValueType.Null) {
            return new JsonValue(NULL_VALUE);
        }
        
        if (type == ValueType.Invalid) {
            return new JsonValue(INVALID_VALUE);
        }
        
        return new JsonValue(value);
    }
    
    @Contract(pure = true, value = "-> new")
    public static JsonElement ofNull() {
        return new JsonValue(NULL_VALUE);
    }
    
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofInt(final int value) {
        return new JsonValue(value);
    }
    
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofLong(final long value) {
        return new JsonValue(value);
    }
    
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofDouble(final double value) {
        return new JsonValue(value);
    }
    
    @Contract(pure = true, value = "_ -> new")
    public static JsonElement ofBoolean(final boolean value) {
        return new JsonValue(value);
    }
    
    /**
     * The real value. <i>This value could be any java object</i>
     */
    public final Object value;
    
    /**
     * Create an instance of JsonValue
     * <p>
     * To create an instance of JsonValue class recommended to use {@link JsonValue#wrap(Object)} or {@link
     * JsonValue#ofNull()} static methods.
     *
     * @param value the real value
     * @throws IllegalArgumentException if argument is null
     * @see JsonValue#wrap(Object)
     */
    public JsonValue(final Object value) {
        // Guarantees that value is never null, which equals, hashCode and toString rely on.
        if (value == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }
        this.value = value;
    }
    
    @Override
    @Contract(pure = true, value = "null -> false")
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        
        if ((obj == null) || (obj.getClass() != JsonValue.class)) {
            return false;
        }
        
        final JsonValue other = (JsonValue)obj;
        
        final ValueType valueOneType = getType();
        final ValueType valueTwoType = other.getType();
        
        if (valueOneType != valueTwoType) {
            return false;
        }
        
        // All Null values are equal to each other, and so are all Invalid values, whatever object
        // they hold.
        if (valueOneType == ValueType.Invalid || valueOneType == ValueType.Null) {
            return true;
        }
        
        return CollectionChecks.areEqual(value, other.value);
    }
    
    @Override
    @Contract(pure = true)
    public int hashCode() {
        final ValueType type = getType();
        
        // The type name is appended to the value text, so values that print the same but have
        // different types usually hash apart. All Invalid values hash alike.
        String text = (type == ValueType.Invalid ? "invalid" : value.toString()) + type.toString();
        return text.hashCode();
    }
    
    @Override
    public String toString() {
        return getType() == ValueType.Invalid ? "invalid" : value.toString();
    }
    
    /**
     * Get the json value type
     *
     * @return the type of described value
     */
    @Contract(pure = true)
    public ValueType getType() {
        return ValueType.of(value);
    }
    
    /**
     * Convert JsonValue to JsonObject
     *
     * @return the JsonObject instance that represents the value of described JsonValue
     */
    @Contract(pure = true)
    public JsonObjectApi asObject() {
        // Passes true, so per the contract the result is never null.
        return CollectionChecks.toObject(value, true);
    }
}
