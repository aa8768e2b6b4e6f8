// Stand-in for ShareSDK (Platform), written for this app: authorize() reports the account handed to
// ShareSDK.setSignedInAccount for this platform (kept in getDb()), or cancel when there is none, on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        final PlatformActionListener l = listener;
        final boolean signedIn = name.equals(ShareSDK.signedPlatform);
        if (signedIn) {
            db.userId = ShareSDK.signedUserId;
            db.userName = ShareSDK.signedUserName;
            db.userIcon = ShareSDK.signedUserIcon;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (signedIn) {
                    l.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                } else {
                    l.onCancel(Platform.this, ACTION_AUTHORIZING);
                }
            }
        });
    }
}
