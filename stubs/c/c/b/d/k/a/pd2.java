// Stand-in for Google Mobile Ads: request parameters (q: a flag, d: the request parcel).
package c.c.b.d.k.a;

import c.c.b.d.a.y.a.t3;

public class pd2 {
    public boolean q;
    public t3 d;
}
