package app.json.wrap;

/**
 * The exception class for json wrapping functionality
 *
 * @see JsonObjectApi
 */
public final class JsonWrapException extends Exception {
    
    /**
     * Construct instance of JsonWrapException with provided message
     *
     * @param message the message of exception
     */
    public JsonWrapException(String message) {
        // This is a checked exception, so every caller that can receive it must catch or declare
        // it.
        super(message);
    }
    
    /**
     * Construct instance of JsonWrapException with provided message and cause
     *
     * @param message the message of the exception
     * @param thr     the throwable object to store as cause
     */
    public JsonWrapException(String message, Throwable thr) {
        super(message, thr);
    }
    
    /**
     * Construct instance of JsonWrapException with providing cause
     *
     * @param thr the throwable object to store as a cause
     */
    public JsonWrapException(Throwable thr) {
        // With only a cause, the message becomes the cause's toString(), or null when the cause is
        // null.
        super(thr);
    }
}
