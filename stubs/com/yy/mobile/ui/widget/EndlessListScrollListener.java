/* Stand-in for the host app's load-more listener: when the last row of a list longer than the screen
 * shows and no load runs, it asks shouldLoadData(); on true it shows a footer until onLoadComplete(). */
package com.yy.mobile.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    private final StatusLayout mStatusLayout;
    private EndlessListener mListener;
    private View mFooter;

    public interface EndlessListener {
        boolean shouldLoadData();

        void onLoadData();
    }

    public EndlessListScrollListener(StatusLayout statusLayout) {
        mStatusLayout = statusLayout;
    }

    public void setListener(EndlessListener listener) {
        mListener = listener;
    }

    public void onLoadComplete() {
        mStatusLayout.removeView(mFooter);
        mFooter = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mFooter == null && mListener != null && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount && mListener.shouldLoadData()) {
            mFooter = new ProgressBar(mStatusLayout.getContext());
            mStatusLayout.addView(mFooter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            mListener.onLoadData();
        }
    }
}
