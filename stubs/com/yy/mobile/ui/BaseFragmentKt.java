/* Stand-in for the host app's base fragment: main-thread handler, network checks and status views
 * that cover the content of the root StatusLayout. */
package com.yy.mobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class BaseFragmentKt extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mStatusView;

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public View.OnClickListener getLoadListener() {
        return null;
    }

    public void showLoading(View root, int drawable, int text) {
        showStatus(root, new ProgressBar(getActivity()));
    }

    public void showReload(View root, int drawable, int text) {
        showStatus(root, statusText(drawable, getString(text))).setOnClickListener(getLoadListener());
    }

    public void showReload(int drawable, int text) {
        showReload(getView(), drawable, text);
    }

    public void showNoData(int drawable, String text) {
        showStatus(getView(), statusText(drawable, text));
    }

    public void hideStatus() {
        if (mStatusView != null && mStatusView.getParent() != null) {
            ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
        }
        mStatusView = null;
    }

    private TextView statusText(int drawable, String text) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        view.setText(text);
        return view;
    }

    private View showStatus(View root, View status) {
        hideStatus();
        status.setBackgroundColor(Color.WHITE);
        ((ViewGroup) root).addView(status, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStatusView = status;
        return status;
    }
}
