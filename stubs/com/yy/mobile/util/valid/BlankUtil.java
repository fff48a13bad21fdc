/* Stand-in for the host app's blank check. */
package com.yy.mobile.util.valid;

import com.yy.mobile.util.FP;

import java.util.Collection;

public class BlankUtil {
    public static boolean isBlank(Collection<?> collection) {
        return FP.empty(collection);
    }
}
