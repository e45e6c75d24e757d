/*
 * Holds the sort options and browser helper that a file list uses, and lists a directory in a
 * background task. load(context) must run before browserHelper is set or the sort options have a
 * sorter. ReadFileList reads the entry names and skips hidden ones unless told otherwise. It then
 * sorts them with the given FileSorter, wraps each in a FileItem and passes the list to the
 * callback in onPostExecute. The activity's loading state is switched on and off around this work.
 * A stopped flag, shared by the worker, stop() and onPostExecute, lets each task deliver at most
 * once.
 */
package org.dalvero.astrotheme.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.dalvero.astrotheme.activity.BaseActivity;
import org.dalvero.astrotheme.host.BrowserHost;
import org.test.flashtest.browser.FileBrowserActivity;
import org.test.flashtest.browser.FileItem;
import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.browser.file.core.CachedFile;
import org.test.flashtest.browser.file.core.FileSorter;
import org.test.flashtest.util.BrowserHelper;
import org.test.flashtest.util.CommonTask;
import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.FileUtil;
import org.test.flashtest.util.otg.OtgFile;

public class FileListFragmentResource extends BaseHelper {

    private SortOptions sortOptions;
    public BrowserHelper browserHelper;

    public FileListFragmentResource(BrowserHost host, RecyclerView listView) {
        super(host, listView);
        // The sort options share this helper's host and list view; their sorter stays unset until
        // load runs.
        sortOptions = new SortOptions(host, listView);
    }

    public void load(Context context) {
        // load resources
        browserHelper = BrowserHelper.getInstance(context);
        sortOptions.load(context);
    }

    public SortOptions getSortOptions() {
        return sortOptions;
    }

    public static class ReadFileList extends CommonTask<Void, Void, Void> {
        /**
         * Held weakly, so a pending listing does not keep the activity alive; once the context is
         * collected the callback is skipped.
         */
        private WeakReference<Context> contextRef;
        private File directory;
        private FileSorter sorter;
        private boolean showHidden;
        private ArrayList<FileItem> results = new ArrayList<FileItem>();
        private ResultCallback<ArrayList<FileItem>> callback;
        /**
         * Set by stop(), by any exception in the worker, and after delivery; the worker loop and
         * shouldAbort both read it.
         */
        private boolean stopped;
        private FileBrowserActivity.HiddenFileFilter fileFilter;

        public ReadFileList(Context context, File dir, FileSorter sorter, boolean showHidden, ResultCallback<ArrayList<FileItem>> callback) {
            this.contextRef = new WeakReference<Context>(context);
            this.directory = dir;
            this.sorter = sorter;
            this.showHidden = showHidden;
            this.callback = callback;
            // Needed only when hidden files are excluded, and used only on the OtgFile fallback
            // below.
            if (!this.showHidden) {
                fileFilter = new FileBrowserActivity.HiddenFileFilter();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof BaseActivity) {
                ((BaseActivity) contextRef.get()).setLoading(true);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                File[] files = null;
                {
                    ArrayList<File> list = new ArrayList<File>();
                    File dir = directory;
                    // Names starting with a dot count as hidden and are skipped unless showHidden
                    // is set; the remaining names become CachedFile entries.
                    String[] lst = dir.list();
                    if (lst != null && lst.length > 0) {
                        for (String name : lst) {
                            if (showHidden) {
                                list.add(new CachedFile(dir, name));
                            } else {
                                if (name.length() > 0 && name.charAt(0) == '.') {
                                    continue;
                                } else {
                                    list.add(new CachedFile(dir, name));
                                }
                            }
                        }
                        // Returns early if stopped or if every name was hidden; results stay
                        // empty, so an unstopped task still passes an empty list to the callback.
                        if (stopped || list.size() == 0) {
                            return null;
                        }
                        files = list.toArray(new CachedFile[list.size()]);
                        list.clear();
                    } else {
                        // When the name listing is null or empty, only an OtgFile directory is
                        // listed again through listFiles. Any other directory ends here with no
                        // results.
                        if (dir instanceof OtgFile) {
                            if (showHidden) {
                                files = dir.listFiles();
                            } else {
                                files = dir.listFiles(fileFilter);
                            }
                        }
                        if (files == null || files.length == 0) {
                            return null;
                        }
                    }
                }

                // Sorting comes before the items are built, so results keep the sorter's order.
                // Because the loop rechecks stopped on each entry, a stop leaves a partial list.
                sorter.sort(files);
                if (!stopped) {
                    int len = files.length;
                    for (int i = 0; i < len && !stopped; i++) {
                        File file = files[i];
                        if (file instanceof CachedFile) {
                            ((CachedFile) file).cache = null;
                        }
                        FileItem item = new FileItem(file);
                        // Type 1 marks a regular file and type 2 a directory, which also gets its
                        // folder info loaded; an entry that is neither keeps its default type.
                        if (file.isFile()) {
                            item.type = 1;
                        } else if (file.isDirectory()) {
                            item.type = 2;
                            FileUtil.loadFolderInfo(contextRef.get(), item);
                        }
                        results.add(item);
                    }
                }
            } catch (Exception e) {
                // Marking the task stopped makes onPostExecute skip the callback, so a failed
                // listing delivers nothing rather than a partial list.
                stopped = true;
                ErrorLogger.log(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof BaseActivity) {
                ((BaseActivity) contextRef.get()).setLoading(false);
            }
            // results is cleared as soon as the callback returns, so a callback that wants to keep
            // the list must copy it inside run.
            try {
                if (!shouldAbort()) {
                    callback.run(results);
                }
            } finally {
                stopped = true;
                results.clear();
            }
        }

        @Override
        protected void onCancelled() {
            if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof BaseActivity) {
                ((BaseActivity) contextRef.get()).setLoading(false);
            }
            super.onCancelled();
        }

        /**
         * The first call cancels the task and marks it stopped so no callback follows; later calls
         * do nothing.
         */
        public void stop() {
            if (!stopped) {
                cancel(true);
                stopped = true;
            }
        }

        /**
         * Delivery is skipped when the context is gone, when stop() or an error has set stopped,
         * or when the task was cancelled.
         */
        private boolean shouldAbort() {
            if (contextRef == null || contextRef.get() == null || stopped || isCancelled()) {
                return true;
            }
            return false;
        }

    }
}
