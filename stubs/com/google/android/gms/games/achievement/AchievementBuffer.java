// Stands in for Play Games Services v2: a buffer of loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.List;

public final class AchievementBuffer extends c.c.b.d.f.m.a_2<Achievement> {
    public AchievementBuffer(List<Achievement> items) {
        super(items);
    }
}
