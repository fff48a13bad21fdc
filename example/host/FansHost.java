/* The host app's part: it fills the server stand-in from a data file, registers it as both cores,
 * starts ARouter, opens UserFansListFragment in a plain Activity and reads what the screen shows. */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.plugin.pluginunionpersonalcenter.fans.UserFansListFragment;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ServerStandIn;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.user.IUserCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Construct first, then call open before list, status, rows, tap or close, since those all read
 * the fragment's view.
 */
public class FansHost {
    /**
     * Public so callers can add users and follows after construction; the screen sees them on its
     * next request.
     */
    public final ServerStandIn server = new ServerStandIn();
    private ActivityController<Activity> controller;
    public Activity activity;
    public UserFansListFragment fragment;

    public FansHost(String dataFile) throws Exception {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            // Each line is split on runs of whitespace: "user UID NAME ANCHOR AUTHV" adds a user,
            // with ANCHOR 1 for an anchor and AUTHV - for none, and "follow FAN UID" makes FAN a
            // fan of UID; a blank line or any other first word is skipped, and a user line with
            // fewer than five fields throws.
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("user")) {
                server.addUser(Long.parseLong(f[1]), f[2], f[3].equals("1"), f[4].equals("-") ? null : Integer.valueOf(f[4]));
            } else if (f[0].equals("follow")) {
                server.follow(Long.parseLong(f[1]), Long.parseLong(f[2]));
            }
        }
        // The same server answers fan pages and user info; a later registerCore for either type
        // replaces it, which is how the tests put recorders in front of it.
        CoreFactory.registerCore(IArtistCore.class, server);
        CoreFactory.registerCore(IUserCore.class, server);
        // register is private in LogisticsCenter, so it is reached by reflection and made
        // accessible; it is static, hence the null receiver below.
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        // The two arouterapi tables are ARouter's own route root and providers; HostRoutes adds
        // the User group, whose /User/View entry opens UserPageActivity.
        for (String routes : new String[]{"com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi", HostRoutes.class.getName()}) {
            register.invoke(null, routes);
        }
        // Init runs after the route tables are registered, with Robolectric's application as its
        // context.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen; replies wait for idle(). */
    public void open(long uid) {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        fragment = UserFansListFragment.instance(uid);
        // commitNow runs the transaction at once, so fragment.getView() exists as soon as open
        // returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    public void idle() {
        // 100 ms of main-looper time is enough for posted replies; waits such as a request timeout
        // need the longer overload.
        idle(100);
    }

    public void idle(long millis) {
        // Queued main-looper tasks, including delayed ones that fall due within millis, run here
        // as the looper's clock moves forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void close() {
        // Needs open first, since controller is set only there.
        controller.pause().stop().destroy();
    }

    public ListView list() {
        // lv_list is a pull-to-refresh wrapper; its refreshable view is the ListView that holds
        // the header, the fan rows and any footer.
        return fragment.getView().<com.handmark.pulltorefresh.library.PullToRefreshListView>findViewById(R.id.lv_list)
                .getRefreshableView();
    }

    /** Taps the row at this position, header rows included. */
    public void tap(int position) {
        ListView list = list();
        // getChildAt takes an index among the laid-out children, so the position is offset by the
        // first visible one; for example, position 2 with position 0 at the top is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** The status view's text, "loading" for a progress bar, or null when none shows. */
    public String status() {
        // Child 0 of the root is taken as the content, so whatever sits at index 1 is the view
        // laid over it, such as a spinner or a reload text.
        View status = ((ViewGroup) fragment.getView()).getChildAt(1);
        return status instanceof TextView ? ((TextView) status).getText().toString()
                : status instanceof ProgressBar ? "loading" : null;
    }

    /** Each row as drawn: name | fans count | anchor flag | badge, with - for what is hidden. */
    public List<String> rows() {
        ListView list = list();
        // Unwrapping leaves only the fan rows, so index i is fan i, not list position i; the cast
        // needs the list to carry a header or a footer.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asking with no convertView builds a fresh row for every fan, so rows off screen are
            // read too, for example all 25 after two pages.
            View row = adapter.getView(i, null, list);
            View badge = row.findViewById(R.id.iv_portrait_authVIcon);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.fans_num_txt)).getText() + " | "
                    + (row.findViewById(R.id.anchor_flag).getVisibility() == View.VISIBLE ? "主播" : "-") + " | "
                    + (badge.getVisibility() == View.VISIBLE
                    ? activity.getResources().getResourceEntryName(shadowOf(badge.getBackground()).getCreatedFromResId())
                    : "-"));
        }
        return rows;
    }
}
