package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList;

/**
 * A screen that shows forum search results.
 */
public interface ForumSearchView {
    void showProgress();

    void hideProgress();

    void showError(MayaStatus status);

    void showSearchResults(ForumSearchList searchList);
}
