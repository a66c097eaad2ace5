/*
 * Assigns apiService and errorMapper directly into a UserProfileLoadTask's package-private fields.
 * load needs both set before it is called.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class UserProfileLoadTaskInjector {
    public static void setApiService(UserProfileLoadTask userProfileLoadTask, DataRepository apiService) {
        userProfileLoadTask.apiService = apiService;
    }

    public static void setErrorMapper(UserProfileLoadTask userProfileLoadTask, ErrorMapper errorMapper) {
        userProfileLoadTask.errorMapper = errorMapper;
    }
}
