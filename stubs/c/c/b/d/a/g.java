// Stand-in for Google Mobile Ads: AdSize (a width, b height, in dp).
package c.c.b.d.a;

public final class g {
    public static final g h = new g(320, 50);

    public final int a;
    public final int b;

    public g(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
