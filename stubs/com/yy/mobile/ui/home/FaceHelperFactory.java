/* Stand-in for the host app's portrait loader; no images are fetched here, so it shows the default face. */
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;

public class FaceHelperFactory {
    public enum FaceType {
        FriendFace
    }

    public static void loadFace(String url, int index, FaceType type, ImageView view, ImageConfig config,
                                int defaultFace) {
        view.setImageResource(defaultFace);
    }
}
