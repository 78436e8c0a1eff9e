/*
 * Each add reads the JSON array stored under "queue", appends the payload, trims the array and
 * writes it back with apply. The method is synchronized, so two adds on one object cannot drop
 * each other's item.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.payload.EventPayload;
import app.task.dispatch.JobRegistry;

import org.json.JSONArray;

/**
 * Payloads kept in SharedPreferences under the queue's name, at most maxLength of them: the oldest
 * go first. While disabled, nothing is added.
 */
public final class PersistentQueue {

    public final SharedPreferences preferences;
    public final int maxLength;
    public volatile boolean enabled = true;

    public PersistentQueue(Context context, JobRegistry registry, String name, int maxLength) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.maxLength = maxLength;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void add(EventPayload payload) {
        if (!enabled) {
            return;
        }
        JSONArray items;
        try {
            items = new JSONArray(preferences.getString("queue", "[]"));
        } catch (Exception e) {
            items = new JSONArray();
        }
        items.put(payload.toJson().toJsonObject());
        // For example, with maxLength 3 and four items after the put, index 0 is removed and the
        // newest three remain.
        while (items.length() > maxLength) {
            items.remove(0);
        }
        preferences.edit().putString("queue", items.toString()).apply();
    }
}
