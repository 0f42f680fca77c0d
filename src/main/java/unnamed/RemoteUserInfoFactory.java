package unnamed;

import android.media.session.MediaSessionManager;

// Creates a RemoteUserInfo from a pid, uid and package name.
public abstract class RemoteUserInfoFactory {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
