/*
 * Two-argument callback; ScrollMain receives a saved-for-folder flag and the sort values through
 * it.
 */
package org.test.flashtest.browser.callback;

/**
 * Receives the choice made in the sort dialog.
 */
public interface SortCallback<A, B> {
    void onResult(A a, B b);
}
