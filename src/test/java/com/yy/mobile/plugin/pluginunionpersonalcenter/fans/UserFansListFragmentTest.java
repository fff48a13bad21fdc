/*
 * Tests UserFansListFragment end to end through FansHost: each test builds a fresh host from
 * example/fans.txt, where the assertions show that user 100 has the fans 101, 102 and 103. Each
 * test opens the screen and calls idle so that server replies and bus events arrive. It then
 * checks the status view, the drawn rows, the pages asked for and any activity started.
 * answerPagesWith wraps the artist core, so every page request lands in asked before it is
 * answered, dropped or failed.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter.fans;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.ent.artist.IPQueryUserFansListRsp;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.FansHost;
import host.UserPageActivity;

@RunWith(RobolectricTestRunner.class)
public class UserFansListFragmentTest {
    /**
     * Text of the view laid over the list after a failed or unanswered first page; tapping it asks
     * for page 1 again.
     */
    private static final String RELOAD = "点击屏幕重新加载";
    /**
     * User 100's three fans, in the order of their follow lines: name, fans count, anchor flag and
     * badge resource.
     */
    private static final List<String> FANS_OF_100 = asList("小雨 | 粉丝数：2 | - | me_icon_vip",
            "阿木 | 粉丝数：1 | 主播 | -", "晴天 | 粉丝数：0 | - | -");
    private FansHost host;
    /** The pages the screen asks for, in order. */
    private final List<Integer> asked = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        // A fresh host per test re-reads the data and registers the server as both cores, so a
        // recorder or dropping answerer left in the static CoreFactory by an earlier test is
        // replaced.
        host = new FansHost("example/fans.txt");
        // Must follow the constructor, which has just registered the bare server.
        answerPagesWith(host.server);
    }

    @After
    public void closeScreen() {
        host.close();
    }

    private void answerPagesWith(IArtistCore answer) {
        // Registering again replaces the previous wrapper, but asked keeps its entries, so a test
        // can switch answerers and still see every page asked since open.
        CoreFactory.registerCore(IArtistCore.class, (IArtistCore) (uid, pageNo, pageSize) -> {
            // The page is recorded before delegating, so inside an answerer asked.size() already
            // counts the current request.
            asked.add(pageNo);
            answer.queryUserFansList(uid, pageNo, pageSize);
        });
    }

    /** Gives user 100 another 22 fans, 25 in all: a full page of 20 and a short one of 5. */
    private void add22FansTo100() {
        // Uids 200 to 221 follow 100 after the data file's fans, so fan221 comes last, as row 24
        // of 25.
        for (long uid = 200; uid < 222; uid++) {
            host.server.addUser(uid, "fan" + uid, false, null);
            host.server.follow(uid, 100);
        }
    }

    private void scrollToEnd() {
        ListView list = host.list();
        // getCount includes header and footer rows; with one header and 20 fans it is 21, so
        // selection 20 is the last fan and the load-more listener sees the end.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        host.idle();
    }

    private PullToRefreshListView pullView() {
        return host.fragment.getView().findViewById(R.id.lv_list);
    }

    /** Drags the list down from its top and lets go, as a finger would. */
    private void pull() {
        // All events share one timestamp; the moves step 30 px at a time from y 10 down to 300, so
        // the pull view follows a long drag before the release.
        long time = SystemClock.uptimeMillis();
        pullView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 300; y += 30) {
            pullView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pullView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 300, 0));
        host.idle();
    }

    /**
     * Child 1 of the root is the reload view laid over the list; clicking it runs the listener
     * that showReload gave it.
     */
    private void tapReload() {
        ((ViewGroup) host.fragment.getView()).getChildAt(1).performClick();
    }

    /**
     * Sets the state of the active network that Robolectric's ConnectivityManager reports, which
     * the fragment's network check reads; an active network must exist.
     */
    private static void setNetwork(NetworkInfo.State state) {
        NetworkInfo active = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)
                .getActiveNetworkInfo();
        shadowOf(active).setConnectionStatus(state);
    }

    /**
     * Builds a success reply (result 0) for uid with one entry carrying only the fan's uid. It is
     * posted straight on the bus to test what the screen accepts.
     */
    private static IArtistClient_onUserFansListRsp_EventArgs fansReply(long uid, long fan) {
        return new IArtistClient_onUserFansListRsp_EventArgs(0, uid, singletonList(Collections.singletonMap(
                IPQueryUserFansListRsp.ITEM_FRIEND_UID, String.valueOf(fan))), 1, 1);
    }

    @Test
    public void opensWithLoadingThenOneRowPerFan() {
        host.open(100);
        // The server's reply is still queued on the main looper, so only the spinner shows.
        assertEquals("loading", host.status());
        host.idle();
        assertNull(host.status());
        assertEquals(FANS_OF_100, host.rows());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAShortOne() {
        add22FansTo100();
        host.open(100);
        host.idle();
        // Page 1 holds 20 of the 25 fans.
        assertEquals(20, host.rows().size());
        scrollToEnd();
        // Reaching the end asked for page 2, which brings the last 5.
        assertEquals(asList(1, 2), asked);
        assertEquals(25, host.rows().size());
        assertEquals("fan221 | 粉丝数：0 | - | -", host.rows().get(24));
        scrollToEnd();
        // Page 2 held 5, fewer than 20, so reaching the end again asks for nothing more.
        assertEquals(asList(1, 2), asked);
    }

    @Test
    public void failedLaterPageIsAskedAgainOnTheNextLoadMore() {
        add22FansTo100();
        answerPagesWith((uid, pageNo, pageSize) -> {
            // The second request, page 2, gets a failed reply (result 1, no rows), posted on the
            // main looper as a server reply would be.
            if (asked.size() == 2) {
                host.activity.getMainThreadHandler().post(() -> RxBus.getDefault().post(
                        new IArtistClient_onUserFansListRsp_EventArgs(1, uid, new ArrayList<>(), pageNo, 0)));
            } else {
                host.server.queryUserFansList(uid, pageNo, pageSize);
            }
        });
        host.open(100);
        host.idle();
        scrollToEnd();
        assertEquals(20, host.rows().size());
        // A failed later page keeps the 20 rows and leaves nothing laid over them.
        assertNull(host.status());
        scrollToEnd();
        // The next load-more asks for page 2 again, and this time it brings the 5 missing fans.
        assertEquals(asList(1, 2, 2), asked);
        assertEquals(25, host.rows().size());
    }

    @Test
    public void pullingDownAsksPageOneAgainAndReplacesTheRows() {
        host.open(100);
        host.idle();
        // Fan 104 joins after the first load, so only a fresh page 1 can show it.
        host.server.addUser(104, "新来的", false, null);
        host.server.follow(104, 100);
        pull();
        assertEquals(asList(1, 1), asked);
        // Four rows, not seven, show that the refreshed page 1 replaced the rows; the newcomer
        // comes last because its follow was added last.
        assertEquals(4, host.rows().size());
        assertEquals(FANS_OF_100, host.rows().subList(0, 3));
    }

    @Test
    public void noFansShowsNoData() {
        // User 103 exists but has no fans, so the reply succeeds with an empty page.
        host.open(103);
        host.idle();
        assertEquals("当前没有粉丝……", host.status());
        assertEquals(0, host.rows().size());
    }

    @Test
    public void failedOrLateReplyShowsReloadAndTappingItLoadsPageOne() {
        // The server does not know uid 999 and answers with result 1.
        host.open(999);
        host.idle();
        assertEquals(RELOAD, host.status());
        host.server.addUser(999, "新人", false, null);
        host.server.follow(101, 999);
        // This answerer drops every request, so no reply ever comes.
        answerPagesWith((uid, pageNo, pageSize) -> { });
        tapReload();
        host.idle();
        assertEquals("loading", host.status());
        // After 10 s without a reply, the screen gives up and shows reload again.
        host.idle(10_000);
        assertEquals(RELOAD, host.status());
        answerPagesWith(host.server);
        tapReload();
        host.idle();
        // With the server back, 999 now exists with fan 101, whose row is the first row of
        // FANS_OF_100.
        assertEquals(singletonList(FANS_OF_100.get(0)), host.rows());
    }

    @Test
    public void withoutNetworkNothingIsAskedAndSpinnersEnd() {
        add22FansTo100();
        setNetwork(NetworkInfo.State.DISCONNECTED);
        host.open(100);
        host.idle();
        assertEquals(RELOAD, host.status());
        setNetwork(NetworkInfo.State.CONNECTED);
        // With the network back, tapping reload loads page 1, so there are 20 rows to pull and
        // scroll.
        tapReload();
        host.idle();
        setNetwork(NetworkInfo.State.DISCONNECTED);
        // Offline, pulling shows a toast and the refresh spinner stops instead of waiting.
        pull();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pullView().isRefreshing());
        // Reaching the end of a full first page would load more, but offline nothing is asked,
        // even after 500 ms.
        scrollToEnd();
        host.idle(500);
        // Only one page request was made in the whole test.
        assertEquals(singletonList(1), asked);
        assertEquals(20, host.rows().size());
    }

    @Test
    public void tappingAFanOpensTheUserPageAndTheHeaderNothing() {
        host.open(100);
        host.idle();
        // Position 0 is the header row, which opens nothing.
        host.tap(0);
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        // Position 2 is the second fan, uid 102, whose page opens through the User route of
        // HostRoutes.
        host.tap(2);
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(102, opened.getLongExtra("extra_anchor_uid", 0));
    }

    @Test
    public void eventsReachTheScreenOnlyWhileBoundAndForItsOwnUid() {
        List<Long> infoAsked = new ArrayList<>();
        // Records every id the screen asks basic info for, then lets the server answer.
        CoreFactory.registerCore(IUserCore.class, (IUserCore) (ids, local) -> {
            infoAsked.addAll(ids);
            host.server.requestBasicUserInfo(ids, local);
        });
        host.open(100);
        host.idle();
        // This fans reply is for another uid (555), so acting on it would add 104 to infoAsked.
        RxBus.getDefault().post(fansReply(555, 104));
        UserInfo notPending = new UserInfo();
        notPending.userId = 104;
        // Info for 104, which the screen never asked for, must leave the rows unchanged.
        RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(
                singletonList(104L), singletonList(notPending), null));
        host.idle();
        // Only the page's three fans were asked for; the reply for 555 added nothing.
        assertEquals(asList(101L, 102L, 103L), infoAsked);
        assertEquals(FANS_OF_100, host.rows());

        // commitNow removes the fragment at once; the assertion below shows that this reply,
        // though it is for uid 100, asks for nothing.
        host.activity.getFragmentManager().beginTransaction().remove(host.fragment).commitNow();
        RxBus.getDefault().post(fansReply(100, 104));
        UserFansListFragment$$EventBinder binder = new UserFansListFragment$$EventBinder();
        binder.bindEvent(host.fragment);
        // Binding twice and posting once must still ask for 105 only a single time.
        binder.bindEvent(host.fragment);
        RxBus.getDefault().post(fansReply(100, 105));
        // Releases the manual binding before later tests use the shared static bus.
        binder.unBindEvent();
        assertEquals(asList(101L, 102L, 103L, 105L), infoAsked);
    }
}
