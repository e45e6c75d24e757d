/*
 * Runs the file browser screen. onCreate wires up the list, its adapter, the sort resource and the
 * click and search helpers, then calls readFolder. readFolder builds a FileSorter, preferring the
 * folder's saved settings in ImageViewerApp.database over the global ones. It then runs a
 * background ReadFileList whose result replaces the adapter's rows. The activity is the click
 * listener for the search buttons, the sort button and every list row, and it is also the
 * BrowserHost its helpers check before acting. Every way out of the sort dialog ends in a fresh
 * readFolder.
 */
package org.test.flashtest;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.util.ArrayList;

import org.dalvero.astrotheme.activity.BaseActivity;
import org.dalvero.astrotheme.adapter.FileListAdapter;
import org.dalvero.astrotheme.host.BrowserHost;
import org.dalvero.astrotheme.sub.FileClickHandler;
import org.dalvero.astrotheme.sub.FileListFragmentResource;
import org.dalvero.astrotheme.sub.ListSearchController;
import org.dalvero.astrotheme.sub.SortOptions;
import org.test.flashtest.browser.FileItem;
import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.browser.callback.SortCallback;
import org.test.flashtest.browser.file.core.FileSorter;
import org.test.flashtest.browser.filesort.FileSortInfo;
import org.test.flashtest.browser.filesort.SortDialog;
import org.test.flashtest.browser.filesort.SortInfoStore;

/**
 * The file browser: lists the folder given as extra "startpath" (external storage without it),
 * and with extra "lauchfile" searches for that name once the list is shown.
 */
public class ScrollMain extends BaseActivity implements BrowserHost, View.OnClickListener {
    /**
     * The folder being listed, fixed in onCreate; its absolute path is the key for the per-folder
     * sort settings.
     */
    private File currentFolder;
    /**
     * The name searched for after the first read.
     */
    private String launchFile;
    private RecyclerView listView;
    private FileListAdapter adapter;
    private FileListFragmentResource resource;
    private FileClickHandler clickHandler;
    private ListSearchController searchController;
    /**
     * The read in progress, kept so that a new read can stop it first.
     */
    private FileListFragmentResource.ReadFileList readTask;
    /**
     * The sorter used by the latest read; row clicks pass it on to FileClickHandler.
     */
    private FileSorter sorter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_main);

        String startPath = getIntent().getStringExtra("startpath");
        // Without the extra, external storage is listed.
        currentFolder = (startPath != null) ? new File(startPath) : Environment.getExternalStorageDirectory();
        launchFile = getIntent().getStringExtra("lauchfile");
        ((TextView) findViewById(R.id.current_path)).setText(currentFolder.getAbsolutePath());

        listView = findViewById(R.id.file_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the row listener, so row clicks arrive in the default branch of
        // onClick.
        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);

        // Created and loaded before readFolder runs, because folderSorter falls back to
        // resource.getSortOptions().
        resource = new FileListFragmentResource(this, listView);
        resource.load(this);
        clickHandler = new FileClickHandler(this, listView);
        searchController = new ListSearchController(this, listView);

        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text ends the search and sets the keyword to null, which turns every row
                // highlight off at the next bind.
                if (s.length() == 0) {
                    searchController.clearSearch();
                    adapter.setSearchKeyword(null);
                } else {
                    searchController.search(s.toString());
                }
            }
        });
        findViewById(R.id.search_previous).setOnClickListener(this);
        findViewById(R.id.search_next).setOnClickListener(this);
        findViewById(R.id.sort_button).setOnClickListener(this);

        // Called last because it needs resource, adapter and searchController to be set already.
        readFolder();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public boolean isActive() {
        // Becomes false as soon as finish() has been called, so helpers drop any results that
        // arrive after that.
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_previous:
                searchController.selectPrevious();
                break;
            case R.id.search_next:
                searchController.selectNext();
                break;
            case R.id.sort_button:
                showSortDialog();
                break;
            default:
                // a row of the list
                int pos = listView.getChildAdapterPosition(v);
                // NO_POSITION comes back for a view no longer tied to an adapter item, such as a
                // row being removed; such clicks are ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    FileItem item = adapter.getItems().get(pos);
                    // The sorter passed here is the one that ordered the rows now shown.
                    clickHandler.openFile(item.file, item, item.file, v, sorter);
                }
                break;
        }
    }

    private void showSortDialog() {
        SortCallback<Boolean, Integer[]> callback = new SortCallback<Boolean, Integer[]>() {
            @Override
            public void onResult(Boolean savedForFolder, Integer[] v) {
                // values come as sortType, asc, separate, folderUp, naturalSort,
                // folderSortEnabled, folderAsc, naturalFolder
                if (!savedForFolder && v != null) {
                    // Only runs when savedForFolder is false. Each flag is an Integer compared
                    // with 1, so any other value means false. For example, v[1] == 1 means
                    // ascending order.
                    resource.getSortOptions().apply(ScrollMain.this, v[0], v[1] == 1, v[2] == 1, v[3] == 1, v[4] == 1, v[5] == 1, v[6] == 1, v[7] == 1, true);
                }
                // The folder is reread whichever way the choice went, so the list takes the new
                // order.
                readFolder();
            }
        };
        // The Runnable is the dialog's second way out, and it also rereads the folder.
        new SortDialog(this, currentFolder.getAbsolutePath(), callback, new Runnable() {
            @Override
            public void run() {
                readFolder();
            }
        }).showSortDialog();
    }

    private void readFolder() {
        if (readTask != null) {
            // A read still in progress is stopped, and readTask is then replaced, so only the
            // newest read is tracked.
            readTask.stop();
        }
        // Chosen before the task starts and kept in the field, so row clicks use the same sorter
        // that ordered the rows.
        sorter = folderSorter();
        readTask = new FileListFragmentResource.ReadFileList(this, currentFolder, sorter, false, new ResultCallback<ArrayList<FileItem>>() {
            @Override
            public void run(ArrayList<FileItem> items) {
                // the task clears its list once this returns
                adapter.setItems(new ArrayList<FileItem>(items));
                if (launchFile != null) {
                    searchController.search(launchFile);
                    // Cleared after one use so that later re-sorts and rereads do not search for
                    // it again.
                    launchFile = null;
                }
            }
        });
        readTask.startTask();
    }

    /**
     * The folder's own settings from the sort store, mapped as SortOptions maps the global ones;
     * the global sorter for a folder without them.
     */
    private FileSorter folderSorter() {
        // getByFolder gives null for a folder with no saved entry, which leads to the global
        // sorter below.
        FileSortInfo info = new SortInfoStore(ImageViewerApp.database).getByFolder(currentFolder.getAbsolutePath());
        if (info != null) {
            // A new SortOptions is made for each read, so folder settings never change the global
            // options held by resource.
            SortOptions folderOptions = new SortOptions(this, listView);
            folderOptions.apply(this, info.sortType, info.ascending, info.separate, info.folderSortUp, info.naturalSort,
                    info.useFolderSort, info.folderNameAscend, info.folderNatural, false);
            // If applying the folder's settings yields no sorter, the global one is used instead.
            if (folderOptions.getSorter() != null) {
                return folderOptions.getSorter();
            }
        }
        return resource.getSortOptions().getSorter();
    }
}
