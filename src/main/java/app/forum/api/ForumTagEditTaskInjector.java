/*
 * Sets apiService and errorMapper on a ForumGetTagActivityPresenter in this package by assigning
 * its non-private fields directly. Each setter overwrites whatever value was already there.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ForumTagEditTaskInjector {
    public static void setApiService(ForumGetTagActivityPresenter forumGetTagActivityPresenter, DataRepository apiService) {
        forumGetTagActivityPresenter.apiService = apiService;
    }

    public static void setErrorMapper(ForumGetTagActivityPresenter forumGetTagActivityPresenter, ErrorMapper errorMapper) {
        forumGetTagActivityPresenter.errorMapper = errorMapper;
    }
}
