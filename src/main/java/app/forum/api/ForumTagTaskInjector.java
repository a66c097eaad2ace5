/*
 * Fills ForumTagTask's package-private @Inject fields by direct assignment. load uses both of
 * them, so they must be set before it runs.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ForumTagTaskInjector {
    public static void setApiService(ForumTagTask forumTagTask, DataRepository apiService) {
        forumTagTask.apiService = apiService;
    }

    public static void setErrorMapper(ForumTagTask forumTagTask, ErrorMapper errorMapper) {
        forumTagTask.errorMapper = errorMapper;
    }
}
