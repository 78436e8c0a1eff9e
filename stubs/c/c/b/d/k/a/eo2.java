// Stand-in for the SDK's copy of a char matcher.
package c.c.b.d.k.a;

public class eo2 {
    public final char a;

    public eo2(char separator) {
        this.a = separator;
    }
}
