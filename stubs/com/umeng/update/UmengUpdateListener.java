// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: told of the
// result of an update check, status 0 with the newer version, or 1 when there is none.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
