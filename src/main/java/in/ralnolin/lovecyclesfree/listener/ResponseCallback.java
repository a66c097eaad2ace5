package in.ralnolin.lovecyclesfree.listener;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * Hears how an ApiRequest went: its start and end, the body the server answered with, or the
 * status it failed with. getContext gives the request its context.
 */
public interface ResponseCallback {
    void onRequestStart();

    void onRequestEnd();

    void onSuccess(String response);

    void onError(MayaStatus status);

    Context getContext();
}
