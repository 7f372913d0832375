// Stand-in for cundong's EndlessRecyclerOnScrollListener (HeaderAndFooterRecyclerView), which no registry here serves.
// Asks for the next page (onLoadNextPage) when the list stops scrolling with its last item in view.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) return;
        int lastVisible = -1;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, layoutManager.getPosition(layoutManager.getChildAt(i)));
        }
        if (lastVisible >= 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /** Called when the end of the list is reached; override to load the next page. */
    public void onLoadNextPage(View view) {
    }
}
