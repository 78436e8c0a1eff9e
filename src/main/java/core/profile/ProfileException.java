package core.profile;

/**
 * The persisted profile could not be had.
 */
public final class ProfileException extends RuntimeException {

    public ProfileException(String message) {
        super(message);
    }

    public ProfileException(Throwable cause) {
        super(cause);
    }
}
