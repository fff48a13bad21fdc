/* Stand-in for the host app's basic user info. */
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName;
    public String iconUrl;
    public int iconIndex;
}
