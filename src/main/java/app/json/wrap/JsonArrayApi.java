/*
 * Read-only view of a JSON array by index: each opt method converts the element at an index and
 * falls back to the given default, and the contracts promise a non-null result whenever that
 * default is non-null.
 */
package app.json.wrap;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;

/**
 * Wrapping regural java JsonArray class (thread safe)
 */
public interface JsonArrayApi {
    
    @Contract(pure = true) String toPrettyString();
    
    /**
     * JsonArrayWrapper returns its own wrapped array, so changes made through it skip the
     * wrapper's lock.
     */
    @Contract(pure = true)
    JSONArray toJsonArray();
    
    @Contract(pure = true, value = "_,!null -> !null")
    Float optFloat(int index, Float defVal);
    
    @Contract(pure = true, value = "_,!null -> !null")
    Double optDouble(int index, Double defVal);
    
    @Contract(pure = true, value = "_,!null -> !null")
    Integer optInt(int index, Integer defVal);
    
    @Contract(pure = true, value = "_,!null -> !null")
    Boolean optBoolean(int index, Boolean defVal);
    
    @Contract(pure = true, value = "_,!null -> !null")
    String optString(int index, String defVal);
    
    @Contract(pure = true, value = "_,!null -> !null")
    Long optLong(int index, Long defVal);
    
    /**
     * With forceCreate true the result is never null.
     */
    @Contract(pure = true, value = "_, true -> !null")
    JsonArrayApi optArray(int index, boolean forceCreate);
    
    @Contract(pure = true, value = "_, true -> !null")
    JsonObjectApi optObject(int index, boolean forceCreated);
    
    /**
     * Returns the length of json array
     *
     * @return the length of json array
     */
    @Contract(pure = true)
    int length();
}
