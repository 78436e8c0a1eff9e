// Stand-in for Google Mobile Ads: OnInitializationCompleteListener.
package c.c.b.d.a.x;

public interface c_2 {
    void a(b_2 status);
}
