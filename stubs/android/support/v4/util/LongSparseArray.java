/* Stand-in for the Android support library's LongSparseArray, which no registry serves. */
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
