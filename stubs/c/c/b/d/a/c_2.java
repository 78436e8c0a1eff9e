// Stand-in for Google Mobile Ads: AdListener (e loaded, c failed, f opened, b closed).
package c.c.b.d.a;

public abstract class c_2 {
    public void b() {
    }

    public void c(m error) {
    }

    public void e() {
    }

    public void f() {
    }
}
