package app.sync;

import android.content.Context;

import org.json.JSONObject;

import in.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * Receives the server's per-type update times fetched by ServerTimeStampTask.
 */
public interface ServerTimeStampView {
    Context getContext();

    void onServerTimeStampReceived(ServerTimeStampResponse response, boolean loggedIn);

    /** The fetch failed before a usable answer arrived; nothing is to be done by default. */
    default void onFailure() {
    }

    /** The server refused the fetch; errors is the "errors" object of its answer. */
    default void onError(MayaStatus status, JSONObject errors) {
    }
}
