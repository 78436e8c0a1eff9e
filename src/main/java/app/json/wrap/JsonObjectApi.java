package app.json.wrap;

import java.util.List;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

/**
 * This class provide a wrapper class of JSONObject.
 * <p>
 * Reasons to use it:
 * <ul>
 * <li>Return true if put or remove succesfull false otherwise</li>
 * <li>Provide additional methods to JsonObject class (not contained by implementation of JSONObject class)</li>
 * <li>Provide opt methods that return <i>null</i> or the given default value</li>
 * </ul>
 *
 * @see JSONObject
 */
public interface JsonObjectApi {
    
    /**
     * Provides the string representation of json object in pretty format
     *
     * @return the pretty format of json object
     */
    @Contract(pure = true)
    String toPrettyString();
    
    /**
     * Implementations return the JSON text of the object. JsonObjectWrapper builds hashCode from
     * this text, so two objects printing the same text hash alike. There, every method
     * synchronizes on the wrapper itself, but the JSONObject returned by toJsonObject is not
     * guarded by that lock.
     */
    @Override
    @Contract(pure = true)
    String toString();
    
    /**
     * Returns the JSONObject (java implementation of json object) which describe the current JsonObject<br>
     * <p>
     * This Json object will not be of type JsonObjectWrapper but instead a pure representation of json object
     *
     * @return the pure representation of json object as JSONObject instance
     * @see JSONObject
     */
    @Contract(pure = true)
    JSONObject toJsonObject();
    
    /**
     * Returns true of the key is existing flase otherwise
     *
     * @param key the key that should be tested
     * @return true if key exists inside described json object false otherwise
     */
    @Contract(pure = true)
    boolean has(String key);
    
    /**
     * Returns the list of the keys set of json object
     *
     * @return the keys of json object
     */
    @Contract(pure = true)
    List<String> keys();
    
    /**
     * Returns the number of keys in the json object
     *
     * @return the length of json object
     */
    @Contract(pure = true)
    int length();
    
    /**
     * Puts the value of boolean as new value of key<br>
     *
     * @param key   the key of the new value
     * @param value the value of value to put
     * @return true if the put operation (of concrete value) is successfull
     */
    boolean putBoolean(String key, boolean value);
    
    /**
     * Puts the value of long as new value of key return the putt operation success
     *
     * @param key   the key of the new value
     * @param value the value of new value to put
     * @return the result of put operation as boolean
     */
    boolean putLong(String key, long value);
    
    /**
     * Puts the value of double as new value of key. Return the put operation success
     *
     * @param key   the key for of the value
     * @param value the value of value to be put
     * @return true if put operation was success false otherwise
     */
    boolean putDouble(String key, double value);
    
    /**
     * Puts the value of int as the value for the given key<br>
     * The return value of the method depends on succes of putt operation<br>
     * If the value succesfully put the method returns true, otherwise false
     *
     * @param key   the key for of the value
     * @param value the value of the new value to be put
     * @return true if put operation was successfull, false otherwise
     */
    boolean putInt(String key, int value);
    
    /**
     * Puts the value of float type as key's value (of course new key's value)<br>
     * The methods returns the success of put operation<br>
     *
     * @param key   the key for the new element
     * @param value the value for the new value
     * @return true if put operation was success false otherwise
     */
    boolean putFloat(String key, float value);
    
    /**
     * Put the string value as given key's value The methos returns the success of put operation
     *
     * @param key   the key for the value to be put
     * @param value the value to be put
     * @return true if put operation success false otherwise
     */
    boolean putString(String key, String value);
    
    /**
     * Puts {@link JsonElement JsonElement} class value as the key's value of current json
     * object.
     * <p>
     * The result of putting depends on the success of putting element as new key's value<br>
     * and conversion of it to JSON representation<br>
     *
     * @param key   the key of the value
     * @param value the value of the to be put
     * @return the result of put operation (if succees then true otherwise false)
     * @see JsonElement
     */
    boolean putValue(String key, JsonElement value);
    
    ///////////////////////////////////////////////////////////////////////////
    // Methods with default value if cannot be performed
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the double value of the value at given key. If the key does not exist or value cannot be read as
     * double then the default value is returned
     *
     * @param key    the key of value
     * @param defVal the default value
     * @return the double value of value or the default value
     */
    @Contract(pure = true, value = "_,!null -> !null")
    Double optDouble(String key, Double defVal);
    
    /**
     * Returns the float value of value at key. If key does not exists or value cannot be read as float then the
     * default value is returned
     *
     * @param key    the key of value
     * @param defVal the default value
     * @return the float value of value
     * @see JsonObjectApi#optValue(String, boolean) more universal implementation
     */
    @Contract(pure = true, value = "_,!null -> !null")
    Float optFloat(String key, Float defVal);
    
    /**
     * Returns the long value of the value given at <b>key</b>
     *
     * @param key    the key
     * @param defVal the default value
     * @return the long value of the value
     * @see JsonObjectApi#optValue(String, boolean) more universal implementation
     */
    @Contract(pure = true, value = "_,!null -> !null")
    Long optLong(String key, Long defVal);
    
    /**
     * Returns the int value of value at key. If that value is missing or cannot be read as int the default value
     * is returned.
     *
     * @param key    the key of value
     * @param defVal the default value
     * @return the int value of value
     * @see JsonObjectApi#optValue(String, boolean) more universal implementation
     */
    @Contract(pure = true, value = "_,!null -> !null")
    Integer optInt(String key, Integer defVal);
    
    /**
     * Returns the boolean value of given key. The defult value if exists will be assigned.<br>
     *
     * @param key    the key of the boolean
     * @param defVal the default value if key does not exist
     * @return the boolean value of given value
     * @see JsonObjectApi#optValue(String, boolean) more universal implementation
     */
    @Contract(pure = true, value = "_,!null -> !null")
    Boolean optBoolean(String key, Boolean defVal);
    
    /**
     * Returns the string representation of value at given key.<br>
     * If the key does not exists then the default value is given back
     *
     * @param key    the key of the string
     * @param defVal the default value
     * @return the string representation of value if exists otherwise the default value
     * @see JsonObjectApi#optValue(String, boolean) more universal implementation
     */
    @Contract(pure = true, value = "_,!null -> !null")
    String optString(String key, String defVal);
    
    /**
     * Returns the value of given key wrapped in {@link JsonElement JsonElement}.
     * <p>
     * If the key has no value, null is returned when <i>errorOnFail</i> is false, otherwise a wrapped null value.
     *
     * @param key         the key of which value to return
     * @param errorOnFail if true, the result is never null
     * @return The value wrapped into JsonValue, or null as described above
     * @see JsonValue
     */
    @Contract(pure = true, value = "_, true -> !null")
    JsonElement optValue(String key, boolean errorOnFail);
    
    /**
     * Returns the array value found at given key.
     *
     * @param key         the key of value
     * @param errorOnFail if true, the result is never null
     * @return the array value found at given key
     */
    @Contract(pure = true, value = "_, true -> !null")
    JsonArrayApi optArray(String key, boolean errorOnFail);
    
    /**
     * Returns the object value found at given key.
     *
     * @param key         the key of the value
     * @param errorOnFail if true, the result is never null
     * @return the object for the given value
     */
    @Contract(pure = true, value = "_, true -> !null")
    JsonObjectApi optObject(String key, boolean errorOnFail);
    
    /**
     * Returns the array at given key or default value if not found
     *
     * @param key          the key of the array
     * @param defaultValue the default value
     * @return the array if exists or default value if not
     */
    @Contract(pure = true, value = "_,!null -> !null")
    JsonArrayApi optArrayOr(String key, JsonArrayApi defaultValue);
    
    /**
     * Puts all the key-values from 'other' json object into described json object.
     *
     * @param other the other json object
     */
    void putAll(JsonObjectApi other);
    
    /**
     * Creates a <u>new</u> JsonObject object holding the entries of <strong>other</strong> json object whose values
     * differ from this json object (this json object remains unchanged)
     *
     * @param other the other json object
     * @return the new json object that described differences between given values
     */
    @Contract(pure = true)
    JsonObjectApi difference(final JsonObjectApi other);
    
    /**
     * Creates a new instance with identical state to this json object
     *
     * @return the new instance with identical values
     */
    @Contract(pure = true)
    JsonObjectApi copy();
    
    /**
     * Puts the new array by given key into json object
     *
     * @param key   the key of json array
     * @param value the value of json array
     * @return true if the put operation success false otherwise
     */
    boolean putArray(String key, JsonArrayApi value);
    
    /**
     * Puts the new object (as json object) into json object by given key. The put opertion will be success if the
     * regular (java implementation) will be success
     *
     * @param key   the key of the new json object
     * @param value the value of new object
     * @return true if put opration success false otherwise
     */
    boolean putObject(String key, JsonObjectApi value);
    
    /**
     * Clears json object so that no value exists inside
     */
    void clear();
    
    /**
     * Returns the Json element that describe the json object
     *
     * @return the json element
     * @see JsonElement
     */
    JsonElement asValue();
    
    /**
     * Removes the value at defined key return boolean value where : <ul> <li><i>true</i> if removing process success <i>false</i>
     * otherwise</li> </ul>
     *
     * @param key the key of value which should be removed
     * @return the success of removing operation
     */
    boolean remove(String key);
    
    /**
     * Test the equality of given value with value at key in json object
     *
     * @param value    the other value to which compare with
     * @param key      the key of object
     * @return true if the value one is equal to value two
     */
    @Contract(pure = true)
    boolean valueEquals(String key, Object value);
    
}
