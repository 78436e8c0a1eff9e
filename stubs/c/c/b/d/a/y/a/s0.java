// Stand-in for Google Mobile Ads: a request configuration part of an ad request parcel.
package c.c.b.d.a.y.a;

public class s0 {
}
