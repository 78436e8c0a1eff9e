// Stands in for Play Games Services v2: the sign-in client (implemented by c.c.b.d.k.g.x0).
package com.google.android.gms.games;

public interface GamesSignInClient {
}
