/* Stand-in for the host app's artist core interface. */
package com.yymobile.core.artist;

public interface IArtistCore {
    void queryUserFansList(long uid, int pageNo, int pageSize);
}
