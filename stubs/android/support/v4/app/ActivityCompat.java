/* Stand-in for the Android support library's ActivityCompat, which no registry serves: ARouter calls it
 * to open an activity. */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
