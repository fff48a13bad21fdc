/*
 * Backs the fans list with a row per UserInfo and shows each fan's name, portrait, anchor flag,
 * fan count and authentication badge. Rows come in through setData or addData, and each call
 * refreshes the list. The per-user extras are looked up by user id at draw time from three stores.
 * Fan counts are pushed one by one through updateFansNums. The anchor and badge maps are public
 * and get replaced wholesale by the owning fragment, so they must be filled before the rows are
 * drawn.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter.fans;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserFansListAdapter extends BaseAdapter {

    private Activity context;
    private List<UserInfo> mData = new ArrayList<>();
    /**
     * Fan counts keyed by user id, written only by updateFansNums and read in getView with 0 as
     * the default.
     */
    private LongSparseArray<Integer> fansNums = new LongSparseArray<>();
    /**
     * Public so the fragment can swap in its own map, where a value of 1 marks an anchor.
     */
    public Map<Long, Integer> isAnchorMap = new HashMap<>();
    /**
     * Public for the same reason, and a value of 1 or 2 picks the badge drawable in getView.
     */
    public Map<Long, Uint32> authVMap = new HashMap<>();

    public UserFansListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Appends rows. A null or empty list adds nothing but still triggers a redraw.
     */
    public void addData(List<UserInfo> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows, so a null or empty list leaves the adapter empty.
     */
    public void setData(List<UserInfo> data) {
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A missing entry or any value other than 1 gives false.
     */
    public boolean isAnchor(long userId) {
        if (isAnchorMap.get(userId) != null
                && isAnchorMap.get(userId).intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live backing list, so a caller that clears it must call notifyDataSetChanged
     * itself.
     */
    public List<UserInfo> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and caches the child views only for a new row. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.personalcenter_layout_user_fanslist_item, parent, false);
            holder.portraitIv = convertView.findViewById(R.id.iv_portrait_headIcon);
            holder.portraitAuthVIv = convertView.findViewById(R.id.iv_portrait_authVIcon);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.fansNumTv = convertView.findViewById(R.id.fans_num_txt);
            holder.anchorFlag = convertView.findViewById(R.id.anchor_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo info = getItem(position);

        if (info != null) {
            // The name is set only when it is non-empty.
            if (!StringUtils.isEmpty(info.nickName)) {
                holder.nameTv.setText(info.nickName);
            }

            FaceHelperFactory.loadFace(
                    info.iconUrl, info.iconIndex,
                    FaceHelperFactory.FaceType.FriendFace,
                    holder.portraitIv,
                    ImageConfig.defaultImageConfig(),
                    R.drawable.default_portrait);

            if (isAnchorMap.get(info.userId) != null
                    && isAnchorMap.get(info.userId).intValue() == 1) {
                holder.anchorFlag.setVisibility(View.VISIBLE);
            } else {
                holder.anchorFlag.setVisibility(View.GONE);
            }

            // A user with no recorded count shows 0. For example, after updateFansNums(42, 7),
            // user 42 shows 7 and any other user shows 0.
            long fansNum = fansNums.get(info.userId, 0);

            holder.fansNumTv.setText(String.format(Locale.CHINA, "粉丝数：%d", fansNum));

            // A missing entry or 0 hides the badge, 1 shows the VIP icon and 2 shows the auth-V
            // icon.
            Uint32 anchorV = authVMap.get(info.userId);
            if (anchorV != null) {
                if (anchorV.intValue() == 0) {
                    holder.portraitAuthVIv.setVisibility(View.GONE);
                } else if (anchorV.intValue() == 1) {
                    holder.portraitAuthVIv.setBackgroundResource(R.drawable.me_icon_vip);
                    holder.portraitAuthVIv.setVisibility(View.VISIBLE);
                } else if (anchorV.intValue() == 2) {
                    holder.portraitAuthVIv.setBackgroundResource(R.drawable.common_portrait_auth_v_10);
                    holder.portraitAuthVIv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.portraitAuthVIv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        CircleImageView portraitIv;
        CircleImageView portraitAuthVIv;
        TextView nameTv;
        TextView fansNumTv;
        TextView anchorFlag;
    }

    /**
     * Overwrites any earlier count for the same uid. It does not redraw, so the value appears on
     * the next getView.
     */
    public void updateFansNums(long uid, int fansNum) {
        fansNums.put(uid, fansNum);
    }

}
