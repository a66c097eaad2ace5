/*
 * Callback pair for a remote config fetch: a container on success, the Firebase exception on
 * failure.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface ConfigFetchListener {
    void onSuccess(ConfigContainer configContainer);

    void onFailure(FirebaseRemoteConfigException firebaseRemoteConfigException);
}
