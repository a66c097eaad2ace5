/*
 * Assigns apiService and errorMapper straight into a ForumUserTagsLoadTask's package-private
 * fields. load needs both set before it is called.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ForumUserTagsLoadTaskInjector {
    public static void setApiService(ForumUserTagsLoadTask forumUserTagsLoadTask, DataRepository apiService) {
        forumUserTagsLoadTask.apiService = apiService;
    }

    public static void setErrorMapper(ForumUserTagsLoadTask forumUserTagsLoadTask, ErrorMapper errorMapper) {
        forumUserTagsLoadTask.errorMapper = errorMapper;
    }
}
