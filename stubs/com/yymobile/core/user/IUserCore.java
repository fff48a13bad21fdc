/* Stand-in for the host app's user core interface. */
package com.yymobile.core.user;

import java.util.List;

public interface IUserCore {
    void requestBasicUserInfo(List<Long> userIds, boolean fromLocal);
}
