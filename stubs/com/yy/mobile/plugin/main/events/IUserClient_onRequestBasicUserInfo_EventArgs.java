/* Stand-in for the host's bus event that carries a basic user-info reply. */
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.user.UserInfo;

import java.util.List;

public final class IUserClient_onRequestBasicUserInfo_EventArgs {
    private final List<Long> userIdList;
    private final List<UserInfo> userInfoList;
    private final boolean isLocalData;
    private final CoreError error;
    private final Object ctx;

    public IUserClient_onRequestBasicUserInfo_EventArgs(List<Long> userIdList, List<UserInfo> userInfoList,
                                                        boolean isLocalData, CoreError error, Object ctx) {
        this.userIdList = userIdList;
        this.userInfoList = userInfoList;
        this.isLocalData = isLocalData;
        this.error = error;
        this.ctx = ctx;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public CoreError getError() {
        return error;
    }

    public Object getCtx() {
        return ctx;
    }
}
