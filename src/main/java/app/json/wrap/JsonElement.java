package app.json.wrap;

/**
 * Represents value at json level
 *
 * @see JsonObjectApi
 * @see JsonValue
 * @see JsonArrayApi
 */
public interface JsonElement {
}
