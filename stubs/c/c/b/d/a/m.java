// Stand-in for Google Mobile Ads: LoadAdError.
package c.c.b.d.a;

public class m extends a_2 {
    public m(int code, String message) {
        super(code, message);
    }
}
