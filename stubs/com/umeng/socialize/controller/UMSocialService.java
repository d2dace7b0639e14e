// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. It keeps the
// text to share and openShare hands it to Android's share chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

public class UMSocialService {

    private String mShareContent;

    UMSocialService() {
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    /**
     * The chooser is the share panel here, so it shows for both values of forceShowPanel.
     */
    public void openShare(Activity activity, boolean forceShowPanel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mShareContent);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
