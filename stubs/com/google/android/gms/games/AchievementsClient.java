// Stands in for Play Games Services v2: the achievements client (implemented by c.c.b.d.k.g.w0).
package com.google.android.gms.games;

public interface AchievementsClient {
}
