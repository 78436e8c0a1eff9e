// Stand-in for the SDK's error with a message and a cause.
package c.c.b.d.k.a;

public class i00 extends Exception {
    public i00(String message, Throwable cause) {
        super(message, cause);
    }

    public static i00 a(String message, Throwable cause) {
        return new i00(message, cause);
    }
}
