/* Starts the host on its data and prints what the fans list shows:
 * mvn -q test -Dtest=FansExample [-Dfans.data=FILE] [-Dfans.uid=UID] */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansExample {
    @Test
    public void run() throws Exception {
        FansHost host = new FansHost(System.getProperty("fans.data", "example/fans.txt"));
        host.open(Long.getLong("fans.uid", 100));
        // Replies are posted to the main looper, so without this idle the screen would still show
        // only its loading spinner.
        host.idle();
        if (host.status() != null) {
            System.out.println(host.status());
        }
        host.rows().forEach(System.out::println);
        // ListView positions count header rows first, so the header count is the position of the
        // first fan row.
        host.tap(host.list().getHeaderViewsCount());
        host.idle();
        // Robolectric records the activities started from this activity; null means the tap opened
        // nothing.
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        System.out.println("tapped the first fan: " + (opened == null ? "nothing opened"
                : "opened " + opened.getComponent().getShortClassName() + ", extra_anchor_uid "
                + opened.getLongExtra("extra_anchor_uid", 0)));
    }
}
