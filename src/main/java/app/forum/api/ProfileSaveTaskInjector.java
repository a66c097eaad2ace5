/*
 * Writes apiService and errorMapper directly into a ProfileSaveTask's package-private fields. save
 * and its callbacks use both, so set them first.
 */
package app.forum.api;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;

public abstract class ProfileSaveTaskInjector {
    public static void setApiService(ProfileSaveTask profileSaveTask, DataRepository apiService) {
        profileSaveTask.apiService = apiService;
    }

    public static void setErrorMapper(ProfileSaveTask profileSaveTask, ErrorMapper errorMapper) {
        profileSaveTask.errorMapper = errorMapper;
    }
}
