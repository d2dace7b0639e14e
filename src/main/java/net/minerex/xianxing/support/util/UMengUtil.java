/*
 * Static helpers for a share controller: the single sign-on setup adds nothing, and the share
 * content is one string built from the title, body and link.
 */
package net.minerex.xianxing.support.util;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟分享
 */
public class UMengUtil {

    private UMengUtil() {
    }

    /**
     * 各平台（微信、QQ、微博）的 SSO 授权要用各平台的 AppKey，项目里没有附带，所以不添加授权，
     * 分享走系统的分享面板
     */
    public static void allSsoHandle(Activity activity, UMSocialService mController) {
    }

    /**
     * 分享内容：标题、正文和链接
     */
    public static void setSharecontent(Activity activity, UMSocialService mController, String title,
                                       String content, String url) {
        // Parts are joined with newlines in that order, so title "A", content "B" and url "C" give
        // "A\nB\nC"; a null part becomes the text "null".
        mController.setShareContent(title + "\n" + content + "\n" + url);
    }
}
