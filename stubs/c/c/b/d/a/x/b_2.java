// Stand-in for Google Mobile Ads: InitializationStatus.
package c.c.b.d.a.x;

public class b_2 {
}
