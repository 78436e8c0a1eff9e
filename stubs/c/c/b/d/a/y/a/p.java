// Stand-in for Google Mobile Ads: the client API entry.
package c.c.b.d.a.y.a;

public class p {
}
