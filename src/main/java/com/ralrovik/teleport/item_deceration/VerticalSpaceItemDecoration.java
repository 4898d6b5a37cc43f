/*
 * Item decoration that adds a fixed gap of space pixels under each row.
 */
package com.ralrovik.teleport.item_deceration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels below every row of a vertical list.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, and it applies to every row including the last; for example,
        // space 16 puts 16 px under each row.
        outRect.bottom = space;
    }
}
