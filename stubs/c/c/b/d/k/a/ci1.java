// Stand-in for Google Mobile Ads: a state-report continuation.
package c.c.b.d.k.a;

public class ci1 {
}
