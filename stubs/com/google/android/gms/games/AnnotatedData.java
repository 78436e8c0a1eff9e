// Stands in for Play Games Services v2: data loaded by a request.
package com.google.android.gms.games;

public final class AnnotatedData {
    private final Object data;

    public AnnotatedData(Object data) {
        this.data = data;
    }

    public Object get() {
        return data;
    }
}
