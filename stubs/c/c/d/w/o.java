// Stand-in for Firebase Remote Config: the config settings and their builder.
package c.c.d.w;

public class o {
    public final long a;

    public o(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    public static class b_2 {
        public long a = 43200L;

        public b_2 a(long minimumFetchIntervalSeconds) {
            this.a = minimumFetchIntervalSeconds;
            return this;
        }
    }
}
