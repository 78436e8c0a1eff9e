// Stands in for Play Games Services v2: a change to a snapshot's metadata on commit.
package c.c.b.d.j.v;

import android.net.Uri;

public final class h {
    public final String description;

    public h(String description, Long playedTime, Object coverImage, Uri coverImageUri, Long progress) {
        this.description = description;
    }
}
