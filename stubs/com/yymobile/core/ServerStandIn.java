/* Stand-in for the host's server behind IArtistCore and IUserCore, which is not rebuilt: it answers from
 * the users and follows that its caller adds, on RxBus from the main looper after the call returns. */
package com.yymobile.core;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.ent.artist.IPQueryUserFansListRsp;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStandIn implements IArtistCore, IUserCore {
    private final Map<Long, UserInfo> users = new HashMap<>();
    /** The item keys of each user's entry in a fans list, but for the fans count. */
    private final Map<Long, Map<Uint32, String>> entries = new HashMap<>();
    private final List<long[]> follows = new ArrayList<>();

    /** authV is null for a user without one. */
    public void addUser(long uid, String nickName, boolean anchor, Integer authV) {
        UserInfo info = new UserInfo();
        info.userId = uid;
        info.nickName = nickName;
        users.put(uid, info);
        Map<Uint32, String> entry = new HashMap<>();
        entry.put(IPQueryUserFansListRsp.ITEM_FRIEND_UID, String.valueOf(uid));
        entry.put(IPQueryUserFansListRsp.ITEM_FRIEND_IS_ANCHOR, anchor ? "1" : "0");
        if (authV != null) {
            entry.put(IPQueryUserFansListRsp.ITEM_FRIEND_AUTH_V, String.valueOf(authV));
        }
        entries.put(uid, entry);
    }

    public void follow(long fan, long uid) {
        follows.add(new long[]{fan, uid});
    }

    private List<Long> fansOf(long uid) {
        List<Long> fans = new ArrayList<>();
        for (long[] follow : follows) {
            if (follow[1] == uid) {
                fans.add(follow[0]);
            }
        }
        return fans;
    }

    @Override
    public void queryUserFansList(long uid, int pageNo, int pageSize) {
        List<Long> fans = fansOf(uid);
        List<Map<Uint32, String>> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < fans.size() && i < pageNo * pageSize; i++) {
            Map<Uint32, String> entry = new HashMap<>(entries.get(fans.get(i)));
            entry.put(IPQueryUserFansListRsp.ITEM_FRIEND_FANS_NUM, String.valueOf(fansOf(fans.get(i)).size()));
            page.add(entry);
        }
        int result = users.containsKey(uid) ? 0 : 1;
        reply(new IArtistClient_onUserFansListRsp_EventArgs(result, uid, page, pageNo, page.size()));
    }

    @Override
    public void requestBasicUserInfo(List<Long> userIds, boolean fromLocal) {
        List<UserInfo> infos = new ArrayList<>();
        for (Long uid : userIds) {
            if (users.containsKey(uid)) {
                infos.add(users.get(uid));
            }
        }
        reply(new IUserClient_onRequestBasicUserInfo_EventArgs(userIds, infos, null));
    }

    private static void reply(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> RxBus.getDefault().post(event));
    }
}
