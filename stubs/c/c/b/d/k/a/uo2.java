// Stand-in for the SDK's copy of a string splitter on one char.
package c.c.b.d.k.a;


public class uo2 {
    public final eo2 separator;

    public uo2(eo2 separator) {
        this.separator = separator;
    }

    public static uo2 a(eo2 separator) {
        return new uo2(separator);
    }

    public ro2 b(String text) {
        ro2 parts = new ro2();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator.a) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        return parts;
    }
}
