/*
 * Sets apiService and errorMapper on a ForumUserFollowersPresenter by assigning its
 * package-visible fields directly. Each call replaces whatever value the field held.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ProfileEditTaskInjector {
    public static void setApiService(ForumUserFollowersPresenter forumUserFollowersPresenter, DataRepository apiService) {
        forumUserFollowersPresenter.apiService = apiService;
    }

    public static void setErrorMapper(ForumUserFollowersPresenter forumUserFollowersPresenter, ErrorMapper errorMapper) {
        forumUserFollowersPresenter.errorMapper = errorMapper;
    }
}
