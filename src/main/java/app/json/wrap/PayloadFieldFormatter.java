package app.json.wrap;

/**
 * Turns a payload field value into the form that is appended (StringHelper.appendPayloadField).
 */
public interface PayloadFieldFormatter {
    Object v(Object value, String name);
}
