/*
 * Adds spacing around RecyclerView items according to the layout kind given at construction, by
 * filling the offsets rect in getItemOffsets for each child. Each kind decides which sides get the
 * gap and whether the first or last item is treated differently.
 */
package com.ralvozo.koudai.views;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表间距控制类
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, applied to whichever sides the chosen layout kind selects.
     */
    private int space;

    public enum LayoutManagerType {
        LINEAR, GRID, HORIZONTAL, VERTICAL, REDPACKAGE_VERTICAL,TOP_VERTICAL;
    }

    private LayoutManagerType layoutManagerType;

    public SpaceItemDecoration(LayoutManagerType manager, int space) {
        this.layoutManagerType = manager;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, right and bottom go on every item, but top goes only on position 0, so there is
        // one gap between rows rather than two.
        if (layoutManagerType == LayoutManagerType.LINEAR) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        } else if (layoutManagerType == LayoutManagerType.GRID) {
            outRect.bottom = space;
            // Spacing is split by position parity for two columns. Even positions get both side
            // gaps and odd positions only the right one, so the left edge, the middle and the
            // right edge each get a single gap. Positions 0 and 1 form the first row, so only they
            // get a top gap.
            if (parent.getChildPosition(view) % 2 == 0) {
                outRect.left = space;
                outRect.right = space;
            } else {
                outRect.right = space;
            }
            if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1)
                outRect.top = space;
        } else if (layoutManagerType == LayoutManagerType.HORIZONTAL) {
            // The last item gets no trailing gap. This reads the adapter's item count, so an
            // adapter must be set.
            if (parent.getChildLayoutPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.right = space;
            }
        } else if (layoutManagerType == LayoutManagerType.VERTICAL) {
            if (parent.getChildLayoutPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = space;
            }

        } else if (layoutManagerType == LayoutManagerType.REDPACKAGE_VERTICAL) {
            outRect.bottom = space;
            // The first item's top gap is a fixed 10 dp derived from the system display density,
            // independent of space: for example, density 3.0 gives 30 px.
            if (parent.getChildPosition(view) == 0)
                outRect.top = (int) (Resources.getSystem().getDisplayMetrics().density * 10);
        } else
            if (layoutManagerType == LayoutManagerType.TOP_VERTICAL) {
                // Every item gets a top gap and no other side.
                outRect.top = space;
            }
    }
}
