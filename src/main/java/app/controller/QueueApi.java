package app.controller;

import app.task.base.BaseTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tasks queued to wait for install attribution, each once.
 */
public final class QueueApi {

    public final List<BaseTask> tasks = Collections.synchronizedList(new ArrayList<BaseTask>());

    public void enqueue(BaseTask task) {
        synchronized (tasks) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
        }
    }
}
