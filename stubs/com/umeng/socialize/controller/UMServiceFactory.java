// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: hands out the
// share service.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    /**
     * A new service each call; the descriptor names the caller only.
     */
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
