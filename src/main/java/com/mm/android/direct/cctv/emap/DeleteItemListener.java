package com.mm.android.direct.cctv.emap;

import android.content.DialogInterface;

import java.io.File;

/**
 * Handles a confirmed delete of one grid entry. It removes the entry's image file, frees its
 * thumbnail, drops it from the list and the emap table, then refreshes the grid.
 */
class DeleteItemListener implements DialogInterface.OnClickListener {
    final EMapGridtFragment fragment;
    final int index;

    DeleteItemListener(EMapGridtFragment fragment, int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read first because the database delete needs it after the list entry is gone.
        int id = this.fragment.items.get(this.index).id;
        File file = new File(this.fragment.items.get(this.index).path);
        if(file.exists()) {
            file.delete();
        }

        // Recycling frees the bitmap's pixel memory before the entry is dropped.
        if(this.fragment.items.get(this.index).thumbnail != null) {
            this.fragment.items.get(this.index).thumbnail.recycle();
            this.fragment.items.get(this.index).thumbnail = null;
        }

        this.fragment.items.remove(this.index);
        this.fragment.database.delete("emap", "id = ?", new String[]{String.valueOf(id)});
        this.fragment.gridAdapter.notifyDataSetChanged();
        // When no entries are left, the empty view is set VISIBLE (0) and the grid GONE (8).
        if(this.fragment.items.isEmpty()) {
            this.fragment.emptyView.setVisibility(0);
            this.fragment.gridView.setVisibility(8);
        }
    }
}
