/* Stand-in for the host app's status container, which lays status views over its content. */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StatusLayout extends FrameLayout {
    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
