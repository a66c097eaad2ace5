/*
 * Fills the @Inject fields of a ForumMetadataSyncTask by direct assignment. This works because
 * those fields are package-private and this class is in the same package.
 */
package app.forum.api;

import app.network2.DataRepository;

public abstract class ForumMetadataSyncTaskInjector {
    public static void setApiService(ForumMetadataSyncTask forumMetadataSyncTask, DataRepository apiService) {
        forumMetadataSyncTask.apiService = apiService;
    }

    public static void setGson(ForumMetadataSyncTask forumMetadataSyncTask, com.google.gson.Gson gson) {
        forumMetadataSyncTask.gson = gson;
    }
}
