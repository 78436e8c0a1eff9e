package app.work.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import c.c.c.a.a.a_2;

public class ConstrainedWorkRunner implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final a_2 callback;


    public ConstrainedWorkRunner(ConstraintTrackingWorker constraintTrackingWorker,
                                 a_2 resultCallback) {
        worker = constraintTrackingWorker;
        callback = resultCallback;
    }


    @Override
    public void run() {
        // Holding the lock on g makes the h check and whichever call follows atomic against other
        // holders of g.
        synchronized (worker.g) {
            if (worker.h) {
                worker.b();
            } else {
                worker.i.m(callback);
            }
        }
    }
}
