/*
 * Binds a list of FileItems to RecyclerView rows. setItems and setSearchKeyword store their value
 * and then rebind every row. onBindViewHolder works out each row's text and its activated mark
 * from the current items and keyword. Every row shares the single click listener given to the
 * constructor, and that listener has to find the row's position on its own.
 */
package org.dalvero.astrotheme.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.util.ArrayList;

import org.test.flashtest.browser.FileItem;
import org.test.flashtest.util.StringUtil;

/**
 * Shows FileItems, one row each: the name and, for a folder, its number of entries. Rows whose
 * name holds the search keyword are marked (activated). A row click goes to the listener given.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.RowHolder> {
    /**
     * Starts empty, so getItemCount is 0 before the first setItems.
     */
    private ArrayList<FileItem> items = new ArrayList<FileItem>();
    private String searchKeyword;
    private View.OnClickListener rowClickListener;

    public FileListAdapter(View.OnClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public ArrayList<FileItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FileItem> items) {
        // Keeps the caller's list itself, not a copy, so the caller must not reuse or clear it
        // afterwards.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_row, parent, false);
        // One listener serves all rows; the row View is the argument it receives.
        row.setOnClickListener(rowClickListener);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        FileItem item = items.get(position);
        holder.name.setText(item.name);
        if (item.type == 2) {
            holder.info.setText(holder.info.getContext().getString(R.string.folder_item_count, item.childCount));
        } else {
            // Cleared for files because holders are recycled; otherwise a row reused from a folder
            // would keep its count.
            holder.info.setText("");
        }
        // Set on every bind for the same recycling reason; a null or empty keyword turns the mark
        // off.
        holder.itemView.setActivated(StringUtil.isNotEmpty(searchKeyword) && StringUtil.containsIgnoreCase(item.name, searchKeyword));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        RowHolder(View row) {
            super(row);
            name = row.findViewById(R.id.file_name);
            info = row.findViewById(R.id.file_info);
        }
    }
}
