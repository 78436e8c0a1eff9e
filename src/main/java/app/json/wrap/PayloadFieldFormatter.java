package app.json.wrap;

/**
 * Turns a payload field value into the form that is appended (StringHelper.appendPayloadField).
 */
public interface PayloadFieldFormatter {
    Object format(Object value, String name);
}
