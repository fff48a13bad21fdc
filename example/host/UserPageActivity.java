/* Stands in for the host app's user page, which ARouter opens at /User/View. */
package host;

import android.app.Activity;

/**
 * Empty; tests only check that the opened intent names this class.
 */
public class UserPageActivity extends Activity {
}
