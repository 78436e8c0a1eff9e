// Stand-in for datatransport: a retry strategy.
package c.c.b.b.f.y;

public interface a_2<TInput, TResult> {
    TInput a(TInput input, TResult result);
}
