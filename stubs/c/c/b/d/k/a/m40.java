// Stand-in for Google Mobile Ads: the mediation adapter creator.
package c.c.b.d.k.a;

public class m40 {
}
