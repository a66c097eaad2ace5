/*
 * Fills the package-private apiService and errorMapper fields of a ForumTopicsLoadTask directly.
 * Both must be set before load, which dereferences them.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ForumTopicsLoadTaskInjector {
    public static void setApiService(ForumTopicsLoadTask forumTopicsLoadTask, DataRepository apiService) {
        forumTopicsLoadTask.apiService = apiService;
    }

    public static void setErrorMapper(ForumTopicsLoadTask forumTopicsLoadTask, ErrorMapper errorMapper) {
        forumTopicsLoadTask.errorMapper = errorMapper;
    }
}
