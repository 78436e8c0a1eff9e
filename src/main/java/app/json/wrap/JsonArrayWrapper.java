package app.json.wrap;

import app.util.CollectionChecks;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;

/**
 * The wrapping class of the JSONArray class in order to provide more 'safety' functionality
 *
 * @see JSONArray
 * @see JsonElement
 * @see JsonValue
 */
public final class JsonArrayWrapper
        implements JsonArrayApi {
    
    /**
     * Creates and return a new instance of JsonArrayApi instance wrapping empty JSONArray class
     *
     * @return the new instance of JsonArrayApi
     * @see JSONArray
     */
    @Contract(" -> new")
    public static JsonArrayApi empty() {
        // Each call wraps a fresh JSONArray, so the returned instances never share contents.
        return new JsonArrayWrapper(new JSONArray());
    }
    
    /**
     * The wrapping instance of JSONArray
     */
    public JSONArray array;
    
    /**
     * Construct instance of JsonArrayWrapper with wrapping JSONArray provided as argument
     *
     * @param array the JSONArray object to wrap
     */
    public JsonArrayWrapper(JSONArray array) {
        // The given array is stored as is, not copied. Anyone holding it, or reading the public
        // field, can change it without this wrapper's lock.
        this.array = array;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized String toPrettyString() {
        try {
            // Indent factor 2 puts each nesting level two spaces further in. For example, in
            // [1,[2]] the inner 2 is printed four spaces deep. Any exception from the library
            // yields "[]" instead of propagating.
            return array.toString(2);
        } catch (Exception ignored) {
        }
        return "[]";
    }
    
    @Override
    @Contract(pure = true)
    public synchronized String toString() {
        String str = array.toString();
        return str == null ? "[]" : str;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized JSONArray toJsonArray() {
        // Returns the live wrapped array, so changes made through it bypass the synchronization of
        // this class.
        return array;
    }
    
    @Override
    @Contract(pure = true)
    public synchronized int length() {
        return array.length();
    }
    
    @Override
    @Contract(pure = true, value = "null -> false")
    public boolean equals(Object arr) {
        if (this == arr)
            return true;
        // Only exact JsonArrayWrapper instances can be equal. Other JsonArrayApi implementations
        // with the same contents never are.
        if ((arr == null) || (arr.getClass() != JsonArrayWrapper.class))
            return false;
        
        // other is a copy of arr's elements read under arr's lock alone, before this array's lock
        // is taken, so two threads comparing the same pair in opposite order never wait on each
        // other.
        final JSONArray values = new JSONArray();
        synchronized (arr) {
            final JSONArray source = ((JsonArrayWrapper) arr).array;
            for (int i = 0; i < source.length(); ++i) {
                values.put(source.opt(i));
            }
        }
        JsonArrayWrapper other = new JsonArrayWrapper(values);
        
        synchronized (this) {
            // Lengths are compared first, so the loop only has to walk one index range.
            final int otherLength = other.length();
            if (length() != otherLength)
                return false;
            
            if (length() == 0) {
                return true;
            }
            
            Object valueOne;
            Object otherValue;
            
            for (int i = 0; i < length(); ++i) {
                valueOne = valueAt(i);
                // An element of this array that reads as null makes the arrays unequal, even if
                // the other array reads null at the same index.
                if (valueOne == null) {
                    return false;
                }
                
                otherValue = other.valueAt(i);
                // When this side is a JsonElement, the other raw value is wrapped too, so both
                // sides are compared as JsonElement values.
                if (valueOne instanceof JsonElement) {
                    otherValue = JsonValue.wrap(otherValue);
                }
                
                if (!CollectionChecks.areEqual(valueOne, otherValue)) {
                    return false;
                }
            }
            
            return true;
        }
    }
    
    @Override
    @Contract(pure = true)
    public synchronized int hashCode() {
        // The hash follows the serialized text, so it changes whenever the array changes. An
        // instance mutated while used as a hash key will not be found again.
        return toString().hashCode();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Put methods
    ///////////////////////////////////////////////////////////////////////////
    
    public synchronized boolean addFloat(float value, boolean allowDuplicates) {
        // These add methods hold the lock for the whole add, including the put in addValue.
        // Passing false for allowDuplicates turns the duplicate check on; true always appends.
        return addValue(value, allowDuplicates);
    }
    
    public synchronized boolean addDouble(double value, boolean allowDuplicates) {
        return addValue(value, allowDuplicates);
    }
    
    public synchronized boolean addString(String text, boolean allowDuplicates) {
        return addValue(text, allowDuplicates);
    }
    
    public synchronized boolean addObject(JsonObjectApi obj, boolean allowDuplicates) {
        return addValue(obj, allowDuplicates);
    }
    
    /**
     * Provide the basic functionality of adding value (as object)
     *
     * @param object the object to be added to json array
     * @param allowDuplicates if false, the value is not added when an equal value is already in the array
     * @return <i>true</i> if value succesfully added to json array <i>false</i> if otherwise
     */
    public final synchronized boolean addValue(Object object, boolean allowDuplicates) {
        // With false, the array is scanned for an equal element and the add is skipped if one
        // exists. With true, the value is appended without checking. The scan and the append run
        // under one hold of the lock.
        if (!allowDuplicates) {
            boolean found = false;
            
            synchronized (this) {
                Object otherValue;
                // This is a linear scan, so each checked add costs one comparison per existing
                // element.
                for (int i = 0; i < length(); ++i) {
                    otherValue = valueAt(i);
                    // Same wrapping as in equals, so a JsonElement argument is compared against
                    // wrapped stored values.
                    if (object instanceof JsonElement) {
                        otherValue = JsonValue.wrap(otherValue);
                    }
                    
                    if (CollectionChecks.areEqual(object, otherValue)) {
                        found = true;
                        break;
                    }
                }
            }
            
            if (found) { // Other element has equal value
                return false;
            }
        }
        
        // The value is stored in its raw form, and reading it back goes through fromRaw in
        // valueAt.
        array.put(CollectionChecks.toRaw(object));
        return true;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Opt methods
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Float optFloat(int index, Float defVal) {
        // An index out of range makes valueAt return null, so the converter receives null together
        // with defVal.
        return CollectionChecks.toFloat(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Double optDouble(int index, Double defVal) {
        return CollectionChecks.toDouble(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Integer optInt(int index, Integer defVal) {
        return CollectionChecks.toInteger(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Boolean optBoolean(int index, Boolean defVal) {
        return CollectionChecks.toBoolean(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized String optString(int index, String defVal) {
        return CollectionChecks.toText(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_,!null -> !null")
    public synchronized Long optLong(int index, Long defVal) {
        return CollectionChecks.toLong(valueAt(index), defVal);
    }
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    public synchronized JsonArrayApi optArray(int index, boolean forceCreate) {
        // forceCreate is passed straight through. Per the contract, true guarantees a non-null
        // result.
        return CollectionChecks.toArray(valueAt(index), forceCreate);
    }
    
    @Override
    @Contract(pure = true, value = "_, true -> !null")
    public synchronized JsonObjectApi optObject(int index, boolean forceCreate) {
        return CollectionChecks.toObject(valueAt(index), forceCreate);
    }
    
    /**
     * JSONArray.opt returns null for a negative or too large index, and that null is passed on
     * unchanged. Every present value, including JSONObject.NULL, goes through fromRaw. This method
     * is not synchronized itself; the synchronized callers here hold the lock around it.
     */
    public final Object valueAt(int index) {
        Object value = array.opt(index);
        return value == null ? null : CollectionChecks.fromRaw(value);
    }
}
