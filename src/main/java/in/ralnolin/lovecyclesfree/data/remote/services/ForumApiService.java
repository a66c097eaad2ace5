/*
 * Declares the Retrofit calls behind the forum: topic lists and details, comments and replies,
 * votes, bookmarks, follows of users, topics and tags, profiles, settings, abuse reports and
 * search. Every method sends the header Anonymous:true and returns an unexecuted Call. Identifiers
 * travel as path segments, mostly as String; Retrofit URL-encodes each value and throws if one is
 * null. Several list calls also take a TIMESTAMP path segment next to the id. Write calls that
 * need no model back return a raw ResponseBody, which the caller must close.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import in.ralnolin.lovecyclesfree.data.remote.model.forum.ForumSettingResponse;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumFollowerList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTagResponse;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicDetailResponse;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserTagList;

import app.request.forum.CreatePostRequest;
import app.request.forum.ForumProfileRequest;
import app.request.forum.ForumSettingRequest;
import app.request.forum.ReportAbuseRequest;

import app.request.comment.ForumCommentRequest;
import app.request.comment.ForumReplyCommentRequest;
import app.request.comment.ForumUpdateCommentRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ForumApiService {
    /**
     * Fills five path segments in order, writing the int values in decimal. For example, ID 3,
     * TIMESTAMP "0" and three zero ints request v2/forums/topics/channels/3/0/0/0/0. Only
     * TIMESTAMP is a String.
     */
    @GET("v2/forums/topics/channels/{CHANNEL_ID}/{TIMESTAMP}/{PINNED_TIMESTAMP}/{MAX_FEATURE_ID}/{MIN_FEATURE_ID}")
    @Headers("Anonymous:true")
    Call<ForumTopicList> getForumTopicList(@Path("CHANNEL_ID") int ID, @Path("TIMESTAMP") String TIMESTAMP,@Path("PINNED_TIMESTAMP") int PINNED_TIMESTAMP, @Path("MAX_FEATURE_ID")int MAX_FEATURE_ID,@Path("MIN_FEATURE_ID")int MIN_FEATURE_ID);

    /**
     * A user's activity comes back as a ForumTopicList, the same type the channel listing returns.
     */
    @GET("v1/forums/users/{USER_ID}/activity")
    @Headers("Anonymous:true")
    Call<ForumTopicList> getForumUserActivity(@Path("USER_ID") String USER_ID);

    /**
     * This no-argument overload reads v3/forums/users/profile. The overload taking USER_ID reads
     * the profile of the given user under its id.
     */
    @GET("v3/forums/users/profile")
    @Headers("Anonymous:true")
    Call<ForumUserProfile> getForumUserProfile();

    @GET("v1/forums/users/settings")
    @Headers("Anonymous:true")
    Call<ForumSettingResponse> getForumSetting();

    /**
     * Sends the settings and receives them back in the same type that getForumSetting returns.
     */
    @PUT("v1/forums/users/settings")
    @Headers("Anonymous:true")
    Call<ForumSettingResponse> putForumSetting(@Body ForumSettingRequest forumSettingRequest);

    @GET("v3/forums/users/{USER_ID}/profile")
    @Headers("Anonymous:true")
    Call<ForumUserProfile> getForumUserProfile(@Path("USER_ID") String USER_ID);

    /**
     * Removes a follow of a user. postForumUserFollow creates one with POST on the same path.
     */
    @DELETE("v1/forums/users/{USER_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumUserFollow(@Path("USER_ID") String USER_ID);


    /**
     * Following and unfollowing a topic use the same path; only the HTTP method differs, POST here
     * and DELETE below.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> forumFollowTopic(@Path("TOPIC_ID") String TOPIC_ID);

    @DELETE("v1/forums/topics/{TOPIC_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> forumUnFollowTopic(@Path("TOPIC_ID") String TOPIC_ID);

    /**
     * A tag follow uses PUT, while user and topic follows use POST. deleteForumFollowTags undoes
     * it on the same path.
     */
    @PUT("v1/forums/users/tags/{TAG_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> putForumFollowTags(@Path("TAG_ID") String TAG_ID);

    @DELETE("v1/forums/users/tags/{TAG_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumFollowTags(@Path("TAG_ID") String TAG_ID);

    /**
     * PATCH and PUT below target the same profile path with the same request type, and both return
     * the resulting profile.
     */
    @PATCH("v1/forums/users/profile")
    @Headers("Anonymous:true")
    Call<ForumUserProfile> patchForumUser(@Body ForumProfileRequest forumProfileRequest);

    @PUT("v1/forums/users/profile")
    @Headers("Anonymous:true")
    Call<ForumUserProfile> putForumUser(@Body ForumProfileRequest forumProfileRequest);

    @GET("v1/forums/users/{USER_ID}/followers")
    @Headers("Anonymous:true")
    Call<ForumFollowerList> getForumFollowers(@Path("USER_ID") String USER_ID);

    @POST("v1/forums/users/{USER_ID}/follow")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumUserFollow(@Path("USER_ID") String USER_ID);

    /**
     * Retrofit binds parameters by their annotations, so putting the body before the path value
     * does not change the URL.
     */
    @POST("v1/forums/users/{USER_ID}/abuse")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumReportAbuseUser(@Body ReportAbuseRequest reportAbuseRequest,@Path("USER_ID") String USER_ID);

    @GET("v1/forums/users/{USER_ID}/following")
    @Headers("Anonymous:true")
    Call<ForumFollowerList> getForumFollowing(@Path("USER_ID") String USER_ID);

    /**
     * Returns the created comment as a ForumCommentObject, the same type that patchForumComment
     * and postForumReplyComment return.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/comments")
    @Headers("Anonymous:true")
    Call<ForumCommentObject> postForumComment(@Body ForumCommentRequest forumCommentRequest,@Path("TOPIC_ID") String TOPIC_ID);

    @PATCH("v1/forums/topics/comments/{COMMENT_ID}")
    @Headers("Anonymous:true")
    Call<ForumCommentObject> patchForumComment(@Body ForumUpdateCommentRequest forumUpdateCommentRequest, @Path("COMMENT_ID") String COMMENT_ID);

    /**
     * The ID placeholder here holds a comment id, because the path sits under topics/comments.
     */
    @DELETE("v1/forums/topics/comments/{ID}")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumComment(@Path("ID") String ID);

    /**
     * Creates a reply by posting under both the topic id and the parent comment id, and returns
     * the new comment.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/comments/{COMMENT_ID}")
    @Headers("Anonymous:true")
    Call<ForumCommentObject> postForumReplyComment(@Body ForumReplyCommentRequest forumReplyCommentRequest,@Path("TOPIC_ID") String TOPIC_ID,@Path("COMMENT_ID") String COMMENT_ID);

    /**
     * Lists a topic's comments for the given timestamp. getForumReplyComments inserts a COMMENT_ID
     * segment before the timestamp to list that comment's replies.
     */
    @GET("v1/forums/topics/{TOPIC_ID}/comments/{TIMESTAMP}")
    @Headers("Anonymous:true")
    Call<ForumCommentList> getForumComments(@Path("TOPIC_ID") String TOPIC_ID, @Path("TIMESTAMP")String TIMESTAMP);

    @GET("v1/forums/topics/{TOPIC_ID}/comments/{COMMENT_ID}/{TIMESTAMP}")
    @Headers("Anonymous:true")
    Call<ForumCommentList> getForumReplyComments(@Path("TOPIC_ID") String TOPIC_ID,@Path("COMMENT_ID") String COMMENT_ID,@Path("TIMESTAMP")String TIMESTAMP);

    @DELETE("v1/forums/topics/{ID}")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumTopic(@Path("ID") String ID);

    /**
     * The path ends with a slash, and deleteForumAssignExpert targets the same slash-terminated
     * path with DELETE.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/inbox/")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumAssignExpert(@Path("TOPIC_ID") String TOPIC_ID);

    /**
     * Bookmarking posts to the topic's bookmarks path, and deleteForumBookMark removes it on the
     * same path.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/bookmarks")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumBookMark(@Path("TOPIC_ID") String TOPIC_ID);

    @DELETE("v1/forums/topics/{TOPIC_ID}/bookmarks")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumBookMark(@Path("TOPIC_ID") String TOPIC_ID);

    @DELETE("v1/forums/topics/{TOPIC_ID}/inbox/")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteForumAssignExpert(@Path("TOPIC_ID") String TOPIC_ID);

    /**
     * Abuse reports for topics, comments and users all send a ReportAbuseRequest body; only the
     * path differs.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/abuse")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumReportAbuseTopic(@Body ReportAbuseRequest reportAbuseRequest, @Path("TOPIC_ID") String TOPIC_ID);

    @POST("v1/forums/topics/comments/{COMMENT_ID}/abuse")
    @Headers("Anonymous:true")
    Call<ResponseBody> postForumReportAbuseComment(@Body ReportAbuseRequest reportAbuseRequest, @Path("COMMENT_ID") String COMMENT_ID);

    /**
     * Returns the metadata as a raw body for the caller to parse and close.
     */
    @GET("v1/forums/metadata")
    @Headers("Anonymous:true")
    Call<ResponseBody> getForumMetaData();

    @GET("v1/forums/channels")
    @Headers("Anonymous:true")
    Call<ForumChannelList> getForumChannelList();

    /**
     * Despite the post prefix, this sends DELETE to the comment's votes path. Casting a vote uses
     * a longer path that also names the topic and the vote type.
     */
    @DELETE("v1/forums/topics/comments/{COMMENT_ID}/votes")
    @Headers("Anonymous:true")
    Call<ResponseBody> postUnVoteComment(@Path("COMMENT_ID") String COMMENT_ID);

    /**
     * VOTE_TYPE is a free String placed directly into the path, so the caller supplies the exact
     * segment the server accepts.
     */
    @POST("v1/forums/topics/{TOPIC_ID}/comments/{COMMENT_ID}/votes/{VOTE_TYPE}")
    @Headers("Anonymous:true")
    Call<ResponseBody> postVoteComment(@Path("TOPIC_ID") String TOPIC_ID,@Path("COMMENT_ID") String COMMENT_ID,@Path("VOTE_TYPE") String VOTE_TYPE);

    @POST("v1/forums/topics/{TOPIC_ID}/votes/{VOTE_TYPE}")
    @Headers("Anonymous:true")
    Call<ResponseBody> postVoteTopic(@Path("TOPIC_ID") String TOPIC_ID,@Path("VOTE_TYPE") String VOTE_TYPE);

    /**
     * Despite the post prefix, this sends DELETE, removing a topic vote that postVoteTopic
     * created.
     */
    @DELETE("v1/forums/topics/{TOPIC_ID}/votes")
    @Headers("Anonymous:true")
    Call<ResponseBody> postUnVoteTopic(@Path("TOPIC_ID") String TOPIC_ID);

    /**
     * Lists the user's bookmarked topics. The path ends with a slash.
     */
    @GET("v1/forums/topics/bookmarks/")
    @Headers("Anonymous:true")
    Call<ForumTopicList> getForumMyBookMark();

    @GET("v1/forums/topics/detail/{TOPIC_ID}")
    @Headers("Anonymous:true")
    Call<ForumTopicDetailResponse> getForumTopicDetail(@Path("TOPIC_ID") String TOPIC_ID);

    @GET("v1/forums/tags/{TAG_ID}")
    @Headers("Anonymous:true")
    Call<ForumTagResponse> getForumTagDetailList(@Path("TAG_ID") String TAG_ID);

    /**
     * TOPIC_ID is an int here, while the other topic calls take a String, and it is written into
     * the path in decimal. Editing a topic uses the same CreatePostRequest that postForumTopic
     * sends.
     */
    @PATCH("v1/forums/topics/{TOPIC_ID}")
    @Headers("Anonymous:true")
    Call<ForumTopic> patchForumTopic(@Body CreatePostRequest createPostRequest,@Path("TOPIC_ID") int TOPIC_ID);

    @POST("v1/forums/topics")
    @Headers("Anonymous:true")
    Call<ForumTopic> postForumTopic(@Body CreatePostRequest createPostRequest);

    @GET
    @Headers("Anonymous:true")
    Call<ForumSearchList>getForumSearchList(@Url String url);

    /**
     * Lists topics carrying a tag for the given timestamp and returns them in the same list type
     * the channel listing uses.
     */
    @GET("v1/forums/topics/tags/{TAG_ID}/{TIMESTAMP}")
    @Headers("Anonymous:true")
    Call<ForumTopicList> getForumTopicListByTagId(@Path("TAG_ID")String TAG_ID, @Path("TIMESTAMP")String TIMESTAMP);

    /**
     * Returns the tags attached to the given user as a ForumUserTagList.
     */
    @GET("v1/forums/users/{USER_ID}/tags")
    @Headers("Anonymous:true")
    Call<ForumUserTagList> getForumUserTags(@Path("USER_ID")String USER_ID);
}
