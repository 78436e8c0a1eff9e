// Stand-in for datatransport: a function that may throw.
package c.c.b.b.e;

public interface b_2<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
