package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;

import okhttp3.ResponseBody;

/**
 * Outcome of assigning or unassigning an expert to a topic.
 */
public interface ForumFileView {
    void onExpertAssignError(MayaStatus status);

    void onExpertAssignSuccess(ResponseBody responseBody);
}
