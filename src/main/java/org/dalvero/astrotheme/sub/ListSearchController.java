/*
 * Finds the list rows whose name or title contains a query and moves between them. search() resets
 * the state, then a SearchTask scans the adapter's items in the background and returns the
 * matching positions to a callback. The callback stores them in the sorted matchPositions,
 * highlights the keyword and scrolls to the first hit. selectNext and selectPrevious move
 * currentPosition through that sorted set, wrapping at either end, and scroll to it. clearSearch
 * cancels the running task and forgets the matches.
 */
package org.dalvero.astrotheme.sub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.dalvero.astrotheme.adapter.FileListAdapter;
import org.dalvero.astrotheme.host.BrowserHost;
import org.test.flashtest.browser.FileItem;
import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.common.FileEntry;
import org.test.flashtest.util.CommonTask;
import org.test.flashtest.util.DisplayUtil;
import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.StringUtil;

public class ListSearchController extends BaseHelper {
    /**
     * Kept in ascending order, so first() is the topmost match and iteration follows list order;
     * duplicate positions collapse into one.
     */
    private SortedSet<Integer> matchPositions = new TreeSet<>();
    /**
     * -1 means no match is selected; scrollToPosition ignores negative positions.
     */
    private int currentPosition = -1;
    private SearchTask searchTask;

    public ListSearchController(BrowserHost host, RecyclerView listview) {
        super(host, listview);
    }

    /**
     * An earlier task still running is cancelled and state is reset before the task starts, so
     * results of an earlier search are dropped even if the new one finds nothing.
     */
    public void search(final String query) {
        clearSearch();
        if (getRecyclerView() != null) {
            searchTask = new SearchTask(query, (FileListAdapter) getRecyclerView().getAdapter(), new ResultCallback<List<Integer>>() {
                @Override
                public void run(List<Integer> result) {
                    showMatches(result);
                }

                // A null or empty result leaves the state as clearSearch left it. Otherwise the
                // positions are copied into matchPositions before the task's list is cleared, so
                // the set keeps them.
                public void showMatches(List<Integer> matchList) {
                    if (matchList != null && matchList.size() > 0) {
                        try {
                            matchPositions.clear();
                            matchPositions.addAll(matchList);
                            FileListAdapter adapter = (FileListAdapter) getRecyclerView().getAdapter();
                            if (matchPositions.size() > 0) {
                                adapter.setSearchKeyword(query);
                                currentPosition = matchPositions.first();
                                scrollToPosition(currentPosition);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        matchList.clear();
                    }
                }
            });
            searchTask.startTask((Void) null);
        }
    }

    /**
     * Cancelling the task matters because a cancelled task skips its callback, so a late result
     * cannot overwrite the state reset here.
     */
    public void clearSearch() {
        if (searchTask != null) {
            searchTask.cancelSearch();
        }
        matchPositions.clear();
        currentPosition = -1;
    }

    public void selectNext() {
        int size = matchPositions.size();
        try {
            // With matches {3, 7, 12}: from 7 the loop stops at 12. From 12 there is no later
            // entry, so chkNext stays true and the wrap picks 3. From a position outside the set,
            // such as -1 after a new search, it jumps to 3.
            if (size > 0) {
                if (matchPositions.contains(currentPosition)) {
                    boolean chkNext = false;
                    for (int pos : matchPositions) {
                        if (chkNext) {
                            currentPosition = pos;
                            chkNext = false;
                            break;
                        }
                        if (pos == currentPosition) {
                            chkNext = true;
                        }
                    }
                    // the current match was the last one, wrap around
                    if (chkNext) {
                        currentPosition = matchPositions.first();
                    }
                } else {
                    currentPosition = matchPositions.first();
                }
                scrollToPosition(currentPosition);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void selectPrevious() {
        int size = matchPositions.size();
        try {
            if (size > 0) {
                // With matches {3, 7, 12}: from 12, previous steps through 3 and then 7, giving 7.
                // From 3 the first entry matches at once, so previous is still 12. A position
                // outside the set restarts at the first match.
                if (matchPositions.contains(currentPosition)) {
                    // previous starts at the last match, so stepping back from the first match
                    // wraps to the last one.
                    int previous = matchPositions.last();
                    for (Integer index : matchPositions) {
                        if (index == currentPosition) {
                            currentPosition = previous;
                            break;
                        }
                        previous = index;
                    }
                } else {
                    currentPosition = matchPositions.first();
                }
                scrollToPosition(currentPosition);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Places the row 50 dp below the top of the list; other layout managers are not scrolled, and
     * negative positions are ignored.
     */
    private void scrollToPosition(int pos) {
        if (getRecyclerView() != null && pos >= 0) {
            if (getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pos, (int) DisplayUtil.dpToPx(50.0F));
            }
        }
    }

    /**
     * One instance is created per call to search() and not reused.
     */
    class SearchTask extends CommonTask<Void, Void, Void> {
        private boolean cancelled = false;
        private String query;
        private FileListAdapter adapter;
        private ResultCallback<List<Integer>> callback;
        private ArrayList<Integer> matches = new ArrayList<Integer>();
        private int matchIndex = -1;

        public SearchTask(String query, FileListAdapter listAdapter, ResultCallback<List<Integer>> callback) {
            // Lowercased once here; each item is then tested with StringUtil.containsIgnoreCase.
            this.query = query.toLowerCase();
            this.adapter = listAdapter;
            this.callback = callback;
        }

        private boolean shouldStop() {
            return cancelled || isCancelled();
        }

        /**
         * Sets its own flag as well as cancelling the task, so shouldStop returns true at once;
         * later calls do nothing.
         */
        public void cancelSearch() {
            if (!cancelled) {
                cancelled = true;
                cancel(true);
                matches.clear();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!shouldStop()) {
                try {
                    // An empty query or a missing adapter leaves matches empty. Only FileItem
                    // names and FileEntry titles are tested, so other item types never match.
                    // Because shouldStop is checked for each item, a cancel ends the scan early.
                    if (StringUtil.isNotEmpty(query)) {
                        if (adapter != null) {
                            ArrayList items = adapter.getItems();
                            if (items != null) {
                                for (int i = 0; i < items.size() && !shouldStop(); i++) {
                                    Object item = items.get(i);
                                    if (item instanceof FileItem) {
                                        if (matchesQuery(((FileItem) item).name, query)) {
                                            matches.add(i);
                                        }
                                    } else if (item instanceof FileEntry) {
                                        if (matchesQuery(((FileEntry) item).title, query)) {
                                            matches.add(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            return null;
        }

        private boolean matchesQuery(String s1, String s2) {
            return StringUtil.containsIgnoreCase(s1, s2);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A cancelled search never reaches the callback, so its matches cannot overwrite a
            // newer search. The callback receives the task's own list, which showMatches clears
            // after copying it.
            if (!shouldStop()) {
                try {
                    callback.run(matches);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
