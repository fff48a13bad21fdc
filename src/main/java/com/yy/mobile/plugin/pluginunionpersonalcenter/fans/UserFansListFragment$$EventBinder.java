/*
 * Connects UserFansListFragment to the RxBus. It subscribes once to fan-list responses and
 * basic-user-info replies, and routes each event by type to the matching handler on the fragment.
 * The invoke flag gates both registration and delivery.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter.fans;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;

public class UserFansListFragment$$EventBinder extends EventProxy<UserFansListFragment> {
    @Override
    public void projectEventConsume(Object event) {
        // Events reach the target only while the binder is marked as bound.
        if (invoke .get()) {
            if (event instanceof IArtistClient_onUserFansListRsp_EventArgs) {
                target.onUserFansListRsp((IArtistClient_onUserFansListRsp_EventArgs)event);
            }
            if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
                target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs)event);
            }
        }
    }
    @Override
    public void bindEvent(UserFansListFragment target) {
        // The compare-and-set makes only the first bind register subscriptions, so repeated calls
        // do not add duplicates.
        if (invoke .compareAndSet( false, true)) {
        this.target =  target;
        mSniperDisposableList.add(RxBus.getDefault().register(IArtistClient_onUserFansListRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
