// Stand-in for ShareSDK (ShareSDK), written for this app. It holds no identity of its own: a run or a test may hand
// it one with setSignedInAccount; Platform.authorize then reports that account, and without one it reports cancel.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    static String signedPlatform, signedUserId, signedUserName, signedUserIcon;

    /**
     * The account the platform named platformName signs in as (platformName e.g. SinaWeibo.NAME);
     * a null platformName clears it.
     */
    public static void setSignedInAccount(String platformName, String userId, String userName, String userIcon) {
        signedPlatform = platformName;
        signedUserId = userId;
        signedUserName = userName;
        signedUserIcon = userIcon;
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
