// Stand-in for Google Mobile Ads: the state-report centre.
package c.c.b.d.k.a;

public class mi1 {
}
