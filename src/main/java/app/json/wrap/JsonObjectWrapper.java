package app.json.wrap;

import app.util.CollectionChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

/**
 * The wrapper class for pure JSONObject class.
 * <p>
 * This implementation (wrapper) class provide opt methods returning null or the given default value.
 * <p>
 * This wrapper class provides a <b>thread safe implementation</b> of {@link JSONObject JSONObject}
 * <p>
 * This wrapper provides some helpful methods that are not defined by wrapping original JSONObject class
 * <p>
 * This class implements {@link JsonObjectApi JsonObjectApi}
 *
 * @see JsonObjectApi
 */
public final class JsonObjectWrapper
        implements JsonObjectApi {
    
    /**
     * Construct a new intance of JsonObject (thread safe)
     * <p>
     * This method returns a thread safe json object
     *
     * @return the instance of JsonObject
     */
    @Contract(" -> new")
    public static JsonObjectApi create() {
        // Each call wraps a fresh JSONObject, so the returned instances never share contents.
        return new JsonObjectWrapper(new JSONObject());
    }
    
    /**
     * Returns an wrapper of JSONObject class
     * that will not fail during the parsing if string is malformed or is null
     * <p>
     * If parsing fails an empty json object is returned.<br>
     * Result of parsing is of class<b> thread safe</b>
     * <p>
     *
     * @param json the string to be wrapped
     * @return the wrapper instance of JSONObject
     */
    @Contract("_ -> new")
    public static JsonObjectApi parseOrEmpty(String json) {
        // Never returns null: malformed or null input gives an empty object.
        return parse(json, true);
    }
    
    /**
     * Returns an wrapper of JSONObject class
     * that will not fail during the parsing if string is malformed or is null
     * <p>
     * Depends on <i>empty_on_error</i> argument this method will return null or return empty Json object in case argument
     * as json is malformed
     *
     * @return the instance of json wrap or json object
     */
    @Contract("_, true -> new")
    public static JsonObjectApi parse(String json, boolean empty_on_error) {
        try {
            // Any exception from parsing is caught here, including those for a null or malformed
            // string.
            return new JsonObjectWrapper(new JSONObject(json));
        } catch (Exception e) {
            if (empty_on_error) {
                return new JsonObjectWrapper(new JSONObject());
            }
            // The result is null only when empty_on_error is false.
            return null;
        }
    }
    
    /**
     * The json object that described by instance to wrap around
     */
    public final JSONObject json;
    
    /**
     * Construct a new instance of {@link JsonObjectWrapper JsonObjectWrapper} class.
     *
     * @param json the JSONObject which described the json instance
     */
    public JsonObjectWrapper(final JSONObject json) {
        // The given object is stored as is, not copied. Changes made through it, or through the
        // public field, bypass this wrapper's lock.
        this.json = json;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Overriding methods
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    @Contract(pure = true, value = "null -> false")
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Only exact JsonObjectWrapper instances can be equal.
        if ((obj == null) || (obj.getClass() != JsonObjectWrapper.class)) {
            return false;
        }
        
        // other is a copy of obj read under obj's lock alone, before this object's lock is taken,
        // so two threads comparing the same pair in opposite order never wait on each other.
        final JsonObjectWrapper other = new JsonObjectWrapper(snapshot((JsonObjectWrapper) obj));
        
        synchronized (this) {
            // Equal key counts let the loop check only this object's keys against other.
            if (length() != other.length()) {
                return false;
            }
            
            if (length() == 0) {
                return true;
            }
            
            Object valueOne;
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                valueOne = getValue(key);
                // A key whose value reads as null makes the objects unequal.
                if (valueOne == null || !other.valueEquals(key, valueOne)) {
                    return false;
                }
            }
            
            return true;
        }
    }
    
    @Override
    @Contract(pure = true)
    public synchronized int hashCode() {
        // The hash follows the JSON text, so it changes whenever the object changes.
        return toString().hashCode();
    }
    
    @Override
    @Contract(pure = true)
    public synchronized String toString() {
        final String str = json.toString();
        return str == null ? "{}" : str;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized String toPrettyString() {
        try {
            // Indent factor 2 puts each nesting level two spaces further in. Any exception from
            // the library yields "{}".
            return json.toString(2);
        } catch (Exception ignored) {
        }
        return "{}";
    }
    
    @Override
    @Contract(pure = true)
    public synchronized int length() {
        return json.length();
    }
    
    /**
     * Returns regular JSONObject class which describe the described instance
     *
     * @return the representation of json object as JSONObject object
     */
    @Override
    @Contract(pure = true)
    public synchronized JSONObject toJsonObject() {
        // Returns the live wrapped object, not a copy, so changes made through it are not guarded.
        return json;
    }
    
    /**
     * Returns true in case key exists false otherwise
     *
     * @param key the key to be tested
     * @return true in case key exists in described json object, false otherwise
     */
    @Override
    @Contract(pure = true)
    public synchronized boolean has(final String key) {
        return json.has(key);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Put wrapping methods
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Puts a boolean value for given key
     *
     * @param key   the key of the value
     * @param value the value of the key
     *
     * @return true - value successfuly put at json object false otherwise
     */
    @Override
    public synchronized boolean putBoolean(final String key, final boolean value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putLong(final String key, final long value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putInt(final String key, final int value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putFloat(final String key, final float value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putDouble(final String key, final double value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putString(final String key, final String value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putValue(final String key, final JsonElement value) {
        // value must be a non-null JsonValue. Any other JsonElement kind throws ClassCastException
        // here, outside putRaw's catch, and null throws NullPointerException.
        return putRaw(key, ((JsonValue)value).value);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Opt wrapping methods
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Double optDouble(final String key, final Double defVal) {
        return CollectionChecks.toDouble(getValue(key), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Float optFloat(final String key, final Float defVal) {
        return CollectionChecks.toFloat(getValue(key), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Integer optInt(final String key, final Integer defVal) {
        return CollectionChecks.toInteger(getValue(key), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Boolean optBoolean(final String key, final Boolean defVal) {
        return CollectionChecks.toBoolean(getValue(key), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized String optString(final String key, final String defVal) {
        return CollectionChecks.toText(getValue(key), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Long optLong(final String key, final Long defVal) {
        return CollectionChecks.toLong(getValue(key), defVal);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Helpful methods
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the list (as ArrayList) of the keys set of json object
     *
     * @return the keys of json object packed in the ArrayList class
     */
    @Override
    @Contract(pure = true)
    public synchronized List<String> keys() {
        // This is a snapshot: later changes to this object do not change the returned list.
        final ArrayList<String> list = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized boolean valueEquals(final String key, final Object value) {
        final Object arg = getValue(key);
        // A JsonElement argument is compared against the stored value after wrapping it with
        // JsonValue.wrap. A missing key reaches wrap as null.
        if (value instanceof JsonElement) {
            return CollectionChecks.areEqual(value, JsonValue.wrap(arg));
        }
        return CollectionChecks.areEqual(value, arg);
    }
    
    @Override
    public synchronized JsonElement asValue() {
        // Wraps this wrapper itself, not a copy, so later changes show through the returned value.
        return new JsonValue(this);
    }
    
    @Override
    @Contract(pure = true)
    public synchronized JsonObjectApi copy() {
        // Round-trips through text, so the copy shares no nested JSONObject or JSONArray with this
        // one. If the text fails to parse, an empty object results.
        return parseOrEmpty(json.toString());
    }
    
    @Override
    public void putAll(final JsonObjectApi other) {
        // A copy of other's entries, read under other's lock before this one is taken, so other
        // can't change during the loop and the two locks are never held together.
        final JSONObject jsonOther = snapshot(other);
        final Iterator<String> iterator = jsonOther.keys();
        
        String key;
        Object value;
        
        synchronized (this) {
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonOther.opt(key);
                value = value == null ? null : CollectionChecks.fromRaw(value);
                
                // Values that read as null are skipped, so they never overwrite keys here. Keys
                // already present are overwritten by other's values, and the result of each put
                // is ignored.
                if (value == null) {
                    continue;
                }
                
                putRaw(key, value);
            }
        }
    }
    
    @Override
    @Contract(pure = true)
    public synchronized JsonObjectApi difference(final JsonObjectApi other) {
        JsonObjectWrapper instance = new JsonObjectWrapper(new JSONObject());
        JSONObject otherJson = other.toJsonObject();
        
        // Only other's keys are examined, so keys present only in this object never appear in the
        // result.
        Iterator<String> iterator = otherJson.keys();
        Object otherValue;
        
        while (iterator.hasNext()) {
            String key = iterator.next();
            otherValue = otherJson.opt(key);
            otherValue = otherValue == null ? null : CollectionChecks.fromRaw(otherValue);
            
            if (otherValue == null) {
                continue;
            }
            
            // A key with no value here is compared against null through valueEquals.
            if (!valueEquals(key, otherValue)) {
                instance.putRaw(key, otherValue);
            }
        }
        
        return instance;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Opt wrapper methods
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    public synchronized JsonArrayApi optArray(final String key, final boolean errorOnFail) {
        // errorOnFail is passed as the forceCreate flag. Per the contract, true guarantees a
        // non-null result.
        return CollectionChecks.toArray(getValue(key), errorOnFail);
    }
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    public synchronized JsonElement optValue(final String key, final boolean errorOnFail) {
        final Object value = getValue(key);
        // A missing value gives null when errorOnFail is false. When it is true, the null goes to
        // JsonValue.wrap, which turns it into NULL_VALUE.
        return (value == null && !errorOnFail) ? null : JsonValue.wrap(value);
    }
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    public synchronized JsonObjectApi optObject(String key, boolean errorOnFail) {
        return CollectionChecks.toObject(getValue(key), errorOnFail);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized JsonArrayApi optArrayOr(String key, JsonArrayApi defaultValue) {
        // When toArray yields null, defaultValue is returned, and that may itself be null.
        final JsonArrayApi arr = CollectionChecks.toArray(getValue(key), false);
        return arr == null ? defaultValue : arr;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Put wrapper methods
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    public synchronized boolean putArray(final String key, final JsonArrayApi value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean putObject(final String key, final JsonObjectApi value) {
        return putRaw(key, value);
    }
    
    @Override
    public synchronized boolean remove(final String key) {
        // JSONObject.remove returns the previous value, so false means the key was absent. A key
        // holding JSONObject.NULL still reports true.
        return json.remove(key) != null;
    }
    
    @Override
    public synchronized void clear() {
        // Each key is removed through the iterator itself, so the removals do not disturb the
        // iteration.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }
    
    // Helper methods
    
    /**
     * A shallow copy of source's entries, read under source's lock alone.
     */
    public static JSONObject snapshot(final JsonObjectApi source) {
        final Map<String, Object> entries = new LinkedHashMap<>();
        synchronized (source) {
            final JSONObject json = source.toJsonObject();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                final String key = it.next();
                entries.put(key, json.opt(key));
            }
        }
        return new JSONObject(entries);
    }
    
    /**
     * Returns the value at given key converted from its raw json form. If the key does not exists or the value at
     * key is null returns null.
     *
     * @param key the key which the value belons to
     * @return the value at key if existing otherwise null
     */
    public final Object getValue(final String key) {
        // JSONObject.opt gives null for a missing key. Any present value, including
        // JSONObject.NULL, goes through fromRaw. This method is not synchronized itself; callers
        // here hold the lock.
        Object value = json.opt(key);
        return value == null ? null : CollectionChecks.fromRaw(value);
    }
    
    /**
     * Supporting method for putting values to json. The value is converted to its raw json form before putting.
     *
     * @param key   the key of the value
     * @param value the value to be put
     * @return true - in case success, false otherwise
     */
    public final boolean putRaw(final String key, final Object value) {
        try {
            // Exceptions from the conversion or from JSONObject.put, such as for a null key, are
            // reported as false. This method is not synchronized itself: in difference it writes
            // to a new local object, and elsewhere the callers hold this object's lock.
            json.put(key, CollectionChecks.toRaw(value));
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }
}
