// Stand-in for datatransport: the CCT backend's HTTP request (a_2) and response (b_2).
package c.c.b.b.e;

import java.net.URL;

public final class d_2 {
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirect, long nextRequestMillis) {
            this.a = code;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }
}
