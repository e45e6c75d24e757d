/*
 * Adds a finished flag and a cancel method with no arguments to CommonTask.
 */
package org.test.flashtest.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A CommonTask whose subclasses mark themselves finished in onPostExecute.
 */
public abstract class CommonTask3<Params, Progress, Result> extends CommonTask<Params, Progress, Result> {
    /**
     * An AtomicBoolean, so a value set on one thread is seen on the others.
     */
    protected AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Interrupts the background work; onPostExecute is then replaced by onCancelled.
     */
    public void cancel() {
        cancel(true);
    }
}
