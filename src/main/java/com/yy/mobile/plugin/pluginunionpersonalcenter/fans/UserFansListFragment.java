/*
 * Shows a paged list of the fans of the user whose id arrives in the fragment arguments. A page is
 * requested through IArtistCore, and the reply arrives as a bus event. That handler records each
 * fan's anchor flag, badge and fan count, then asks IUserCore for the basic info of that page's
 * ids. The second reply feeds UserInfo rows into the adapter through updateData, which replaces or
 * appends depending on shouldClear. Pull-down and the reload button restart at page 1, scrolling
 * to the end loads the next page, and a 10-second timeout ends the spinners and offers a reload
 * when the list is empty.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseFragmentKt;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.ent.artist.IPQueryUserFansListRsp;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFansListFragment extends BaseFragmentKt {

    private static final String TAG = "UserFansListFragment";
    public static final String EXTRA_UID = "extra_uid";

    private View mRoot;
    /**
     * A single timeout window of 10,000 ms is restarted by every request in requestUserFansList.
     */
    private static final int TIME_OUT_MILLIS = 10 * 1000;
    private PullToRefreshListView mListView;
    private UserFansListAdapter mAdapter;
    private EndlessListScrollListener mEndlessListScrollListener;
    /**
     * Next page to request; it is 1-based, reset to 1 on refresh or reload and advanced on each
     * successful matching response.
     */
    private int pageNo = 1;
    /**
     * A response with fewer items than this marks the last page. For example, 13 fans out of 20
     * stops further loading.
     */
    private int pageSize = 20;
    /**
     * Blocks load-more in shouldLoadData. It is reset only by pull-down refresh.
     */
    private boolean isLastPage = false;
    /**
     * Tells updateData to replace the rows (true) rather than append to them (false).
     */
    private boolean shouldClear = false;
    /**
     * While true, resuming without network shows the reload prompt. It is cleared once any rows
     * have been delivered.
     */
    private boolean isFirstLoad = true;
    /**
     * Ids whose basic info has been requested but not yet applied. onResume asks for them again.
     */
    private List<Long> uids = new ArrayList<>();
    /**
     * These two maps are shared by reference with the adapter from updateData on.
     */
    private Map<Long, Uint32> authVMap = new HashMap<>();
    private Map<Long, Integer> isAnchorMap = new HashMap<>();
    private long mUid;

    /**
     * onCreate reads EXTRA_UID from the arguments, so the fragment must be built through this
     * factory or given the same argument.
     */
    public static UserFansListFragment instance(long uid) {
        UserFansListFragment instance = new UserFansListFragment();
        Bundle b = new Bundle();
        b.putLong(EXTRA_UID, uid);
        instance.setArguments(b);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mUid = getArguments().getLong(EXTRA_UID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.personalcenter_fragment_user_fanslist_layout, container, false);

        // With network, the loading view is shown and the first delivered page replaces the rows.
        // The request itself is sent from onResume.
        if (!isNetworkAvailable()) {
            showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
        } else {
            showLoading(mRoot, 0, 0);
            shouldClear = true;
        }

        initListView();

        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, the reload prompt is shown only before the first data has arrived.
        if (!isNetworkAvailable()) {
            if (isFirstLoad) {
                showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
            }
        } else {
            // A copy of the pending ids is sent, so later changes to uids do not affect the
            // request.
            if (!uids.isEmpty()) {
                ((IUserCore) CoreFactory.getCore(IUserCore.class)).requestBasicUserInfo(new ArrayList<>(uids), false);
            }
            // Requests whatever page pageNo currently points to. After a successful response, that
            // is the page after the last one loaded.
            requestUserFansList(mUid, pageNo, pageSize);
        }
    }


    @BusEvent(sync = true)
    public void onUserFansListRsp(IArtistClient_onUserFansListRsp_EventArgs busEventArgs) {
        int result = busEventArgs.getResult();
        long uid = busEventArgs.getUid();
        List<Map<Uint32, String>> userList = busEventArgs.getUserList();
        int offset = busEventArgs.getOffset();
        int listSize = busEventArgs.getListSize();

        MLog.info(TAG, "-- onUserFansListRsp result:" + result + " uid:" + uid + " userlist:"
                + userList + " offset:" + offset + " listSize:" + listSize);

        MLog.info(TAG, "mUid = " + mUid);
        // Responses for any other uid are ignored entirely.
        if (mUid == uid) {
            hideStatus();
            // A page other than the first must append, whatever a refresh set earlier.
            if (offset != 1) {
                shouldClear = false;
            }

            mListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();

            // Any matching response cancels the pending timeout.
            getHandler().removeCallbacks(checkRequestTimeoutTask);

            // On failure, existing rows stay. The reload prompt appears only if nothing is shown,
            // and pageNo is not advanced, so the next request retries the same page.
            if (result != 0) {
                if (mAdapter == null || mAdapter.getCount() <= 0) {
                    showReload(R.drawable.icon_error, R.string.click_screen_reload);
                }
            } else {
                pageNo++;
                // An empty first page goes to the no-data branch. An empty later page still enters
                // here: its size of 0 is below pageSize, which marks the last page.
                if (!BlankUtil.isBlank(userList) || offset != 1) {
                    if (userList.size() < pageSize) {
                        isLastPage = true;
                    }
                    List<Long> pageUids = new ArrayList<>();
                    for (int i = 0; i < userList.size(); i++) {
                        String uidStr = userList.get(i).get(IPQueryUserFansListRsp.ITEM_FRIEND_UID);
                        String isAnchorStr = userList.get(i).get(IPQueryUserFansListRsp.ITEM_FRIEND_IS_ANCHOR);
                        String anchorV = userList.get(i).get(IPQueryUserFansListRsp.ITEM_FRIEND_AUTH_V);
                        String fansNumStr = userList.get(i).get(IPQueryUserFansListRsp.ITEM_FRIEND_FANS_NUM);
                        long itemUid = StringUtils.safeParseLong(uidStr);
                        int isAnchor = StringUtils.safeParseInt(isAnchorStr);
                        int fansNum = StringUtils.safeParseInt(fansNumStr);

                        uids.add(itemUid);
                        pageUids.add(itemUid);
                        isAnchorMap.put(itemUid, isAnchor);
                        // A fan without an auth-V value gets no map entry, and the adapter then
                        // hides the badge.
                        if (!StringUtils.isEmpty(anchorV)) {
                            authVMap.put(itemUid, new Uint32(anchorV));
                        }
                        // Fan counts go straight into the adapter. The anchor and badge maps reach
                        // it only in updateData.
                        mAdapter.updateFansNums(itemUid, fansNum);
                    }
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "onUserFansListRsp uids = " + pageUids.size());
                    }
                    IUserCore iUserCore = (IUserCore) CoreFactory.getCore(IUserCore.class);
                    // Only this page's ids are requested. The reply is handled in
                    // onRequestBasicUserInfo.
                    iUserCore.requestBasicUserInfo(pageUids, false);
                } else {
                    // No fans on the first page shows the empty state and clears any rows kept
                    // from before.
                    showNoData(R.drawable.icon_no_anchors, "当前没有粉丝……");
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs busEventArgs) {
        List<Long> userIdList = busEventArgs.getUserIdList();
        List<UserInfo> userInfoList = busEventArgs.getUserInfoList();
        CoreError error = busEventArgs.getError();

        MLog.info(TAG, "-- onRequestBasicUserInfo userIdList = " + userIdList.size() + ", userInfoList = "
                + userInfoList.size() + ", error = " + error);

        // Replies that arrive while paused or for other ids are dropped, and those ids stay
        // pending until onResume asks again.
        if (error == null && isResumed() && uids.containsAll(userIdList)) {
            uids.removeAll(userIdList);
            updateData(userInfoList);
            MLog.info(TAG, "-- onRequestBasicUserInfo updateData");
        }
    }

    /**
     * Gives the adapter the current maps before the rows are drawn, then sets or appends the rows
     * according to shouldClear.
     */
    private synchronized void updateData(List<UserInfo> userList) {
        MLog.info(TAG, "-- updateData shouldClear = " + shouldClear + ", userList = " + userList);
        mAdapter.isAnchorMap = isAnchorMap;
        mAdapter.authVMap = authVMap;
        if (shouldClear) {
            mAdapter.setData(userList);
        } else {
            mAdapter.addData(userList);
        }
        isFirstLoad = false;

        // Also ends the refresh and load-more indicators, since the rows arrive after the fan-list
        // response.
        mListView.onRefreshComplete();
        mEndlessListScrollListener.onLoadComplete();
    }

    private void initListView() {
        mListView = mRoot.findViewById(R.id.lv_list);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty. Paging down is
        // handled by the endless scroll listener.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setScrollingWhileRefreshingEnabled(true);

        mAdapter = new UserFansListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mListView.getRefreshableView().setOnItemClickListener(onItemClickListener);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When checkNetToast returns false, the timeout task runs at once, so the refresh
                // indicator stops and the reload prompt appears if the list is empty.
                if (!checkNetToast()) {
                    getHandler().post(checkRequestTimeoutTask);
                } else {
                    shouldClear = true;
                    pageNo = 1;
                    isLastPage = false;
                    requestUserFansList(mUid, pageNo, pageSize);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mEndlessListScrollListener = new EndlessListScrollListener(mRoot.findViewById(R.id.status_layout));
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public boolean shouldLoadData() {
                // At the last page or when offline, no request is made, and the loading state is
                // cleared after 500 ms.
                if (!isLastPage && isNetworkAvailable()) {
                    return true;
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEndlessListScrollListener.onLoadComplete();
                        }
                    }, 500);
                    return false;
                }
            }

            @Override
            public void onLoadData() {
                // Load-more always appends to the current rows.
                shouldClear = false;
                requestUserFansList(mUid, pageNo, pageSize);
            }
        });

        mListView.setOnScrollListener(mEndlessListScrollListener);
    }


    private void requestUserFansList(long uid, int pageNo, int pageSize) {
        IArtistCore iArtistCore = (IArtistCore) CoreFactory.getCore(IArtistCore.class);
        iArtistCore.queryUserFansList(uid, pageNo, pageSize);

        // Removing before posting keeps a single pending timeout, so each new request restarts the
        // 10-second window.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        getHandler().postDelayed(checkRequestTimeoutTask, TIME_OUT_MILLIS);
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return mReloadClickListener;
    }

    private View.OnClickListener mReloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restarts from page 1 and replaces the rows once data arrives.
            hideStatus();
            showLoading(mRoot, 0, 0);
            shouldClear = true;
            pageNo = 1;
            requestUserFansList(mUid, pageNo, pageSize);
        }
    };


    private Runnable checkRequestTimeoutTask = new Runnable() {

        // A response that arrives after this has run is still processed normally by
        // onUserFansListRsp.
        @Override
        public void run() {
            hideStatus();
            mListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();
            if (FP.empty(mAdapter.getData())) {
                showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
            }
        }
    };

    public void showUserInfo(int position, String from) {
        // Opens the profile page only when checkNetToast and checkActivityValid both return true
        // and the row has a positive user id.
        if (checkNetToast() && checkActivityValid()) {
            UserInfo userInfo = mAdapter.getItem(position);
            if (userInfo == null) {
                return;
            }

            final long userId = userInfo.userId;
            if (userId > 0) {
                ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", userId).navigation(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The binder is created once per fragment, bound on each view creation and unbound in
        // onDestroyView, so bus events arrive only while a view exists.
        if (mUserFansListFragmentSniperEventBinder == null) {
            mUserFansListFragmentSniperEventBinder = new UserFansListFragment$$EventBinder();
        }
        mUserFansListFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUserFansListFragmentSniperEventBinder != null) {
            mUserFansListFragmentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mUserFansListFragmentSniperEventBinder;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "position = " + position);
            }
            try {
                // List positions include header views, so the header count is subtracted to get
                // the adapter index. For example, with one header, position 3 maps to row 2.
                if (mAdapter != null && mListView != null && mAdapter.getCount() > 0
                        && position > 0 && position - mListView.getRefreshableView().getHeaderViewsCount() >= 0) {
                    showUserInfo(position - mListView.getRefreshableView().getHeaderViewsCount(), "正在处理");
                }
            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }
    };
}
