/* Stand-in for the host app's collection helpers. */
package com.yy.mobile.util;

import java.util.Collection;

public class FP {
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
