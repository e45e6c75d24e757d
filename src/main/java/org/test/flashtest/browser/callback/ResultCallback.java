/*
 * One-method callback that receives a task's result; ScrollMain receives read lists through it.
 */
package org.test.flashtest.browser.callback;

/**
 * Receives the result of a background task on the main thread.
 */
public interface ResultCallback<T> {
    void run(T result);
}
