// Stand-in for Google Mobile Ads: a pending SDK update.
package c.c.b.d.k.a;

public class zt2 {
}
