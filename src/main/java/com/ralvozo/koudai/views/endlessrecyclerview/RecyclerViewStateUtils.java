/*
 * Static helpers that read, set and remove the loading footer of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. With a null adapter or any other adapter type they do
 * nothing, and the reader returns Normal. The footer is fetched with getFooterView and cast to
 * RecyclerViewLoadingFooter, so any footer already in the adapter must be of that type or the cast
 * throws ClassCastException. The two setters that take an Activity add a new footer when none
 * exists and attach the click listener. The plain setter and removeFooterView act only on a footer
 * that is already there.
 */
package com.ralvozo.koudai.views.endlessrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View.OnClickListener;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter.State;

public class RecyclerViewStateUtils {

    /**
     * Set RecyclerView FooterView State
     * @param recycler
     * @param totalItem
     * @param state view state, {@link State}
     */
    public static void setFooterViewState(Activity activity, RecyclerView recycler, int totalItem, State state, OnClickListener mFooterClick) {

        // Returns before touching the list when the activity is gone or finishing, so no footer
        // view is built from a closing activity.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        
        RecyclerView.Adapter outerAdapter = recycler.getAdapter();
        
        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter);
            // Counts only the inner adapter's items, leaving out headers and footers.
            int adapterSize = headerAndFooterAdapter.getInnerAdapter().getItemCount();
            
            // 如果一屏满不了，不显示 FooterView
            if(adapterSize < totalItem) {
                // Example: with totalItem 10 and 7 loaded items this returns here, so no footer is
                // added and an existing one keeps its old state.
                return;
            }
        
            // An existing footer is reused rather than adding a second one.
            if(headerAndFooterAdapter.getFooterViewsCount() > 0) {

                RecyclerViewLoadingFooter footerView = (RecyclerViewLoadingFooter)headerAndFooterAdapter.getFooterView();
                footerView.setState(state);

                // The listener is set only for NetWorkError; in other states an existing footer
                // keeps whatever listener it had before.
                if(state == State.NetWorkError){
                    footerView.setOnClickListener(mFooterClick);
                }
                // getItemCount here counts headers and footers too, so this scrolls to the very
                // last position.
                recycler.scrollToPosition(headerAndFooterAdapter.getItemCount()-1);
            } else {

                RecyclerViewLoadingFooter footerView = new RecyclerViewLoadingFooter(activity);
                footerView.setState(state);

                if(state == State.NetWorkError){
                    footerView.setOnClickListener(mFooterClick);
                }
                // The state and listener are set before the footer is added to the adapter.
                headerAndFooterAdapter.addFooterView(footerView);
                
                recycler.scrollToPosition(headerAndFooterAdapter.getItemCount()-1);
            }
        }
    }
    
    /**
     * Set RecyclerView FooterView State
     * @param recycler
     * @param state view state, {@link State}
     */
    public static void setFooterViewState(Activity activity, RecyclerView recycler, State state, OnClickListener mFooterClick) {

        if(activity == null || activity.isFinishing()) {
            return;
        }
        
        RecyclerView.Adapter outerAdapter = recycler.getAdapter();
        
        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter);
            
            // Unlike the overload taking totalItem, there is no item count check and no scroll,
            // and the listener is replaced for every state, even with null.
            if(headerAndFooterAdapter.getFooterViewsCount() > 0) {

                RecyclerViewLoadingFooter footerView = (RecyclerViewLoadingFooter)headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
                footerView.setOnClickListener(mFooterClick);
            } else {

                RecyclerViewLoadingFooter footerView = new RecyclerViewLoadingFooter(activity);
                footerView.setState(state);
                footerView.setOnClickListener(mFooterClick);
                headerAndFooterAdapter.addFooterView(footerView);

            }
        }
    }
    
    /**
     * Returns the existing footer's state, or Normal when there is no footer or the adapter is not
     * a HeaderAndFooterRecyclerViewAdapter.
     */
    public static State getFooterViewState(RecyclerView recycler) {
        RecyclerView.Adapter outerAdapter = recycler.getAdapter();
        
        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter);
            
            if(headerAndFooterAdapter.getFooterViewsCount() > 0) {

                RecyclerViewLoadingFooter footerView = (RecyclerViewLoadingFooter)headerAndFooterAdapter.getFooterView();
                return footerView.getState();
            }
        }
        
        return State.Normal;
    }

    /**
     * Set RecyclerView FooterView State
     * @param recycler
     * @param state view state, {@link State}
     */
    public static void setFooterViewState(RecyclerView recycler, State state) {

        RecyclerView.Adapter outerAdapter = recycler.getAdapter();

        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter);

            // Only updates an existing footer; without one, nothing is added and the state is
            // dropped.
            if(headerAndFooterAdapter.getFooterViewsCount() > 0) {

                RecyclerViewLoadingFooter footerView = (RecyclerViewLoadingFooter)headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
            }
        }
    }

    /**
     * Removes the footer that getFooterView returns when the adapter reports at least one footer.
     */
    public static void removeFooterView(RecyclerView recycler) {
        RecyclerView.Adapter outerAdapter = recycler.getAdapter();

        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter);

            if(headerAndFooterAdapter.getFooterViewsCount() > 0) {

                RecyclerViewLoadingFooter footerView = (RecyclerViewLoadingFooter)headerAndFooterAdapter.getFooterView();
                headerAndFooterAdapter.removeFooterView(footerView);
            }
        }
    }

}
