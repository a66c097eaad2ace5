/*
 * Exposes the app's remote operations as methods that each return the Retrofit Call built by
 * ApiServiceFacade: account, daily entries, settings, pregnancy, partner sync, forum, logging and
 * payments. Data moves one way. A request object, id or timestamp goes in, the facade builds the
 * Call, and the caller enqueues it and reads the body. The class keeps no state of its own between
 * calls beyond its three constructor sources. The trailing block binds caller-facing names to
 * earlier methods or facade calls, and a private extension re-types Calls by an unchecked cast so
 * callers can attach typed Callbacks.
 */
package app.network2

import app.action.EmailDataRequest
import app.action.LogMessageRequest
import app.analytics2.AnalyticRequest
import app.data.local.LocalDataSource
import app.data.preference.PreferenceDataSource
import app.model.UserSettingRequest
import app.network.api.ApiServiceFacade
import app.notes.request.NoteRequest
import app.zenrenix.request.LoveRequest
import app.bratevel.InvitePartnerRequest
import app.bratevel.StopPartnerRequest
import app.request.auth.ChangePasswordRequest
import app.request.auth.ForgotAppLockRequest
import app.request.auth.ForgotPasswordBody
import app.request.comment.ForumCommentRequest
import app.request.comment.ForumReplyCommentRequest
import app.request.comment.ForumUpdateCommentRequest
import app.request.cycle.CycleRequest
import app.request.flow.FlowRequest
import app.request.forum.CreatePostRequest
import app.request.forum.ForumProfileRequest
import app.request.forum.ForumSettingRequest
import app.request.forum.ReportAbuseRequest
import app.request.login.LoginRequest
import app.request.mood.MoodsRequest
import app.request.mucus.MucusRequest
import app.request.pill.PillRequest
import app.request.symptoms.SymptomsRequest
import app.request.temp.TempRequest
import app.request.weight.WeightRequest
import app.signup.SignupRequest
import app.statistics.StatisticRequest
import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventRequest
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import payment.PaymentRequest
import pregnancy.BirthDetailRequest
import pregnancy.PregnancyTrackerRequest
import retrofit2.Call

/**
 * Thin pass-through over ApiServiceFacade. Every method only builds a Retrofit Call and never
 * starts it, so no request goes out until the caller runs execute() or enqueue(). A Call runs only
 * once, so a retry needs clone(). Where a method returns the star-projected Call<*>, callers cast
 * the response body to the type they expect; the others return the Retrofit type their callers
 * enqueue a typed Callback for.
 */
class DataRepository(
    private val remoteDataSource: ApiServiceFacade,
    private val localDataSource: LocalDataSource,
    private val preferenceDataSource: PreferenceDataSource
) {

    // Network
    fun fetchServerTime(): Call<*> = remoteDataSource.getServerTimeStamp()

    /**
     * No return type is declared, so Kotlin infers it from the facade's login. Changing that
     * facade signature silently changes this method's type and breaks or retypes every caller, and
     * the same holds for each method below written without a type.
     */
    fun login(loginRequest: LoginRequest) = remoteDataSource.login(loginRequest)

    fun register(signupRequest: SignupRequest) = remoteDataSource.register(signupRequest)

    /**
     * Like login, this keeps the facade's exact Call type rather than widening it to Call<*>.
     */
    fun changePassword(changePasswordRequest: ChangePasswordRequest) =
        remoteDataSource.changePassword(changePasswordRequest)

    fun forgotPassword(forgotPasswordRequest: ForgotPasswordBody): Call<*> =
        remoteDataSource.forgetPassword(forgotPasswordRequest)

    fun forgotAppLock(forgotAppLockRequest: ForgotAppLockRequest): Call<*> =
        remoteDataSource.forgetAppLock(forgotAppLockRequest)

    /**
     * fetchLoveEntries near the end returns this same method's Call, so both names send the
     * identical request.
     */
    fun deleteAccount(): Call<*> = remoteDataSource.deleteAccount()

    // Notes
    fun fetchNotes(): Call<*> = remoteDataSource.getUserSetting()

    /**
     * saveNote at the end delegates here, so saveNote and saveNotes build the same Call from the
     * same NoteRequest.
     */
    fun saveNotes(noteRequest: NoteRequest): Call<*> = remoteDataSource.putNoteInfo(noteRequest)

    /**
     * deleteTemp reaches this method too, passing its lastUpdatedAt value unchanged as the id.
     */
    fun getNoteInfo(id: Long): Call<*> = remoteDataSource.getNoteInfo(id)

    // Moods
    fun getMoodsInfo(id: Long): Call<*> = remoteDataSource.getMoodsInfo(id)

    /**
     * getMoodsInfo above is also what deletePregnancy returns, with the timestamp in the id
     * position.
     */
    fun saveMoods(moodsRequest: MoodsRequest): Call<*> =
        remoteDataSource.putMoodsInfo(moodsRequest)

    // Symptoms
    fun getSymptomsInfo(id: Long): Call<*> = remoteDataSource.getSymptomsInfo(id)

    /**
     * The inferred type keeps whatever typed Call the facade declares for putSymptomsInfo, unlike
     * its getter, which is widened to Call<*>.
     */
    fun saveSymptoms(symptomsRequest: SymptomsRequest) =
        remoteDataSource.putSymptomsInfo(symptomsRequest)

    // Weight
    fun getWeightInfo(id: Long): Call<*> = remoteDataSource.getWeightInfo(id)

    fun saveWeight(weightRequest: WeightRequest) =
        remoteDataSource.putWeightInfo(weightRequest)

    // Flow
    fun getFlowInfo(id: Long): Call<*> = remoteDataSource.getFlowInfo(id)

    fun saveFlow(flowRequest: FlowRequest): Call<*> =
        remoteDataSource.putFlowInfo(flowRequest)

    // Love
    fun getLoveInfo(id: Long): Call<*> = remoteDataSource.getLoveInfo(id)

    fun saveSex(loveRequest: LoveRequest): Call<*> =
        remoteDataSource.putLoveInfo(loveRequest)

    // Temp
    fun getTempInfo(id: Long): Call<*> = remoteDataSource.getTempInfo(id)

    fun saveTemp(tempRequest: TempRequest) =
        remoteDataSource.putTempInfo(tempRequest)

    // Mucus
    fun getMucusInfo(id: Long): Call<*> = remoteDataSource.getMucusInfo(id)

    /**
     * saveMucus delegates here, so the two names produce identical requests from one MucusRequest.
     */
    fun saveDischarge(mucusRequest: MucusRequest): Call<*> =
        remoteDataSource.putMucusInfo(mucusRequest)

    // User settings
    fun fetchUserSettings(): Call<*> = remoteDataSource.getUserSetting()

    fun saveUserSettings(userSettingRequest: UserSettingRequest): Call<*> =
        remoteDataSource.putUserSetting(userSettingRequest)

    /**
     * fetchTemps makes this same facade call and only adds a cast to Call<IDataResponse>, so the
     * two differ in static type alone.
     */
    fun getUserInfo(): Call<*> = remoteDataSource.getUserInfo()

    /**
     * fetchSymptoms calls the same facade method but keeps its declared type instead of widening
     * to Call<*>.
     */
    fun getTierInfo(): Call<*> = remoteDataSource.getTierInfo()

    /**
     * Both getVersionInfo and getUserMetaData reach the facade's getUserMetaData. This one exposes
     * Call<*>, while the other keeps the facade's type, so callers pick one by the body type they
     * want.
     */
    fun getVersionInfo(): Call<*> = remoteDataSource.getUserMetaData()

    fun getReminders(): Call<*> = remoteDataSource.getReminders()

    // Pregnancy
    fun fetchPregnancy(pregnancyId: String): Call<*> =
        remoteDataSource.getPregnancyInfo()

    /**
     * savePregnancyTracker forwards here, so both names send the same PregnancyTrackerRequest.
     */
    fun savePregnancy(pregnancyTrackerRequest: PregnancyTrackerRequest): Call<*> =
        remoteDataSource.putPregnancyInfo(pregnancyTrackerRequest)

    // Birth details
    fun getBirthNotes(): Call<*> = remoteDataSource.getBirthNotes()

    /**
     * fetchDashboard reads through the same facade getBirthNotes that getBirthNotes above uses.
     */
    fun saveBirthDetails(birthDetailRequest: BirthDetailRequest): Call<*> =
        remoteDataSource.putBirthNotes(birthDetailRequest)

    // Pill
    fun getPillInfo(id: Long): Call<*> = remoteDataSource.getPillInfo(id)

    fun savePill(pillRequest: PillRequest): Call<*> =
        remoteDataSource.putPillInfo(pillRequest)

    // Payments
    fun makePayment(paymentRequest: PaymentRequest): Call<*> =
        remoteDataSource.postPaymentInfo(paymentRequest)

    // Partner Sync
    fun fetchPartner(status: String) = remoteDataSource.getBrateVelInfo(status)

    /**
     * typed() is an unchecked cast, and generics are erased at runtime. Nothing is checked here,
     * so a body of another class only fails where a caller reads it as IDataResponse.
     */
    fun invitePartner(invitePartnerRequest: InvitePartnerRequest): Call<IDataResponse> =
        remoteDataSource.invitePartner(invitePartnerRequest).typed()

    /**
     * The request body and the numeric id are two separate facade arguments and must stay in this
     * order.
     */
    fun stopPartner(stopPartnerRequest: StopPartnerRequest, id: Int): Call<IDataResponse> =
        remoteDataSource.stopPartner(stopPartnerRequest, id).typed()

    // Files
    fun uploadAttachment(filePart: MultipartBody.Part, name: RequestBody): Call<*> =
        remoteDataSource.uploadAttachment(filePart, name)

    // Cycle
    fun getCycleInfo(id: Long): Call<*> = remoteDataSource.getCycleInfo(id)

    /**
     * The inferred type here differs from getCycleInfo, which is widened to Call<*>; fetchCycles
     * calls the same facade method with a timestamp.
     */
    fun saveCycle(cycleRequest: CycleRequest) =
        remoteDataSource.putCycleInfo(cycleRequest)

    // Statistic
    fun saveStatistic(statisticRequest: StatisticRequest): Call<*> =
        remoteDataSource.putStatisticInfo(statisticRequest)

    // Search Url
    fun fetchUrl(url: String) = remoteDataSource.getForumSearchList(url)

    // Email
    fun sendEmail(emailDataRequest: EmailDataRequest): Call<*> =
        remoteDataSource.postEmailData(emailDataRequest)

    fun postEmailVerification(): Call<*> = remoteDataSource.postEmailVerification()

    fun getEmailResetUrl(): Call<*> = remoteDataSource.getEmailResetUrl()

    // Forum
    fun getForumMetaData() = remoteDataSource.getForumMetaData()

    fun getForumChannelList() = remoteDataSource.getForumChannelList()

    fun createPost(createPostRequest: CreatePostRequest): Call<*> =
        remoteDataSource.postForumTopic(createPostRequest)

    /**
     * value is passed through as the facade's second argument, next to the same CreatePostRequest
     * used by createPost.
     */
    fun updatePostForTopic(createPostRequest: CreatePostRequest, value: Int): Call<*> =
        remoteDataSource.patchForumTopic(createPostRequest, value)

    fun deleteForumTopic(id: String): Call<*> =
        remoteDataSource.deleteForumTopic(id)

    fun getForumTopicDetail(topicId: String) =
        remoteDataSource.getForumTopicDetail(topicId)

    fun deleteForumComment(id: String): Call<*> = remoteDataSource.deleteForumComment(id)

    fun deleteForumAssignExpert(topicId: String) =
        remoteDataSource.deleteForumAssignExpert(topicId)

    /**
     * The five arguments are positional and passed in the facade's order. Four are Int, so
     * swapping page, limit, offset or type still compiles. For example, (1, ts, 20, 0, 2) becomes
     * page 1, limit 20, offset 0, type 2.
     */
    fun fetchDailyRecords(page: Int, timestamp: String, limit: Int, offset: Int, type: Int): Call<*> =
        remoteDataSource.getForumTopicList(page, timestamp, limit, offset, type)

    /**
     * id and timestamp are both Strings, so their order is kept only by position.
     */
    fun fetchPostByTime(id: String, timestamp: String): Call<*> =
        remoteDataSource.getForumComments(id, timestamp)

    fun postForumAssignExpert(topicId: String) =
        remoteDataSource.postForumAssignExpert(topicId)

    /**
     * Like the other Call<Any> methods, this widens through the same erased cast, so the body type
     * is not checked until a caller uses it.
     */
    fun deleteForumFollowTags(tagId: String): Call<Any> = remoteDataSource.deleteForumFollowTags(tagId).typed()

    fun putForumFollowTags(tagId: String): Call<Any> = remoteDataSource.putForumFollowTags(tagId).typed()

    fun getForumTagDetailList(tagId: String) = remoteDataSource.getForumTagDetailList(tagId)

    /**
     * The tag id comes first and the timestamp second; both are Strings, so the order is not
     * checked by the compiler.
     */
    fun fetchTagByTime(tagId: String, timestamp: String) =
        remoteDataSource.getForumTopicListByTagId(tagId, timestamp)

    fun postForumBookMark(topicId: String): Call<Any> =
        remoteDataSource.postForumBookMark(topicId).typed()

    fun addComment(forumCommentRequest: ForumCommentRequest, topicId: String) =
        remoteDataSource.postForumComment(forumCommentRequest, topicId)

    fun followTopic(topicId: String) =
        remoteDataSource.forumFollowTopic(topicId)

    fun postUnVoteTopic(topicId: String): Call<*> =
        remoteDataSource.postUnVoteTopic(topicId)

    fun deleteForumBookMark(topicId: String): Call<Any> =
        remoteDataSource.deleteForumBookMark(topicId).typed()

    /**
     * All three arguments are Strings passed positionally as topic id, comment id, then timestamp.
     */
    fun fetchCommentByTime(id: String, commentId: String, timestamp: String) =
        remoteDataSource.getForumReplyComments(id, commentId, timestamp)

    fun unfollowTopic(topicId: String) =
        remoteDataSource.forumUnFollowTopic(topicId)

    /**
     * topicId precedes commentId in the facade call; both are Strings, so a swap would compile.
     */
    fun replyToComment(forumReplyCommentRequest: ForumReplyCommentRequest, topicId: String, commentId: String) =
        remoteDataSource.postForumReplyComment(forumReplyCommentRequest, topicId, commentId)

    fun getForumMyBookMark() =
        remoteDataSource.getForumMyBookMark()

    fun deleteForumUserFollow(userId: String): Call<*> =
        remoteDataSource.deleteForumUserFollow(userId)

    fun voteOnTopic(topicId: String, voteType: String): Call<*> =
        remoteDataSource.postVoteTopic(topicId, voteType)

    /**
     * The three Strings are forwarded in the order topic id, comment id, vote type.
     */
    fun voteOnComment(topicId: String, commentId: String, voteType: String): Call<*> =
        remoteDataSource.postVoteComment(topicId, commentId, voteType)

    fun postUnVoteComment(commentId: String): Call<*> =
        remoteDataSource.postUnVoteComment(commentId)

    fun getActionData(): Call<*> = remoteDataSource.getActionData()

    /**
     * Creation goes through patchForumUser and updateForumProfile below through putForumUser, so
     * the two names reach different facade methods with the same request type.
     */
    fun createForumProfile(forumProfileRequest: ForumProfileRequest) =
        remoteDataSource.patchForumUser(forumProfileRequest)

    fun updateForumProfile(forumProfileRequest: ForumProfileRequest) =
        remoteDataSource.putForumUser(forumProfileRequest)

    fun getForumUserProfile() = remoteDataSource.getForumUserProfile()

    fun getForumUserTags(userId: String) =
        remoteDataSource.getForumUserTags(userId)

    fun fetchUserData(userId: String) =
        remoteDataSource.getForumUserProfileById(userId)

    fun getForumFollowing(userId: String): Call<*> =
        remoteDataSource.getForumFollowing(userId)

    fun postForumUserFollow(userId: String): Call<*> =
        remoteDataSource.postForumUserFollow(userId)

    fun getForumFollowers(userId: String): Call<*> =
        remoteDataSource.getForumFollowers(userId)

    fun getForumUserActivity(id: String): Call<*> =
        remoteDataSource.getForumUserActivity(id)

    fun updateComment(forumUpdateCommentRequest: ForumUpdateCommentRequest, commentId: String) =
        remoteDataSource.patchForumComment(forumUpdateCommentRequest, commentId)

    fun getForumSetting() = remoteDataSource.getForumSetting()

    fun updateForumSettings(forumSettingRequest: ForumSettingRequest) =
        remoteDataSource.putForumSetting(forumSettingRequest)

    /**
     * reportComment, reportTopic and reportUser share ReportAbuseRequest and differ only in the
     * facade method, so id names a comment, topic or user depending on which one is called.
     */
    fun reportComment(reportAbuseRequest: ReportAbuseRequest, id: String): Call<Any> =
        remoteDataSource.postForumReportAbuseComment(reportAbuseRequest, id).typed()

    fun reportTopic(reportAbuseRequest: ReportAbuseRequest, id: String): Call<Any> =
        remoteDataSource.postForumReportAbuseTopic(reportAbuseRequest, id).typed()

    fun reportUser(reportAbuseRequest: ReportAbuseRequest, id: String): Call<Any> =
        remoteDataSource.postForumReportAbuseUser(reportAbuseRequest, id).typed()

    // Logs
    fun logAnalyticEvent(logEventRequest: LogEventRequest): Call<Any?> =
        remoteDataSource.postLogEvent(logEventRequest).typed()

    /**
     * logEvent uses the facade's postLogEventWithoutAuth, and logAnalyticEvent uses postLogEvent.
     * Both are typed Call<Any?>, so a null body fits the declared type.
     */
    fun logEvent(logEventRequest: LogEventRequest): Call<Any?> =
        remoteDataSource.postLogEventWithoutAuth(logEventRequest).typed()

    /**
     * Unlike the two log-event methods, this keeps the star-projected type, so callers cast the
     * body themselves.
     */
    fun logMessage(logMessageRequest: LogMessageRequest): Call<*> =
        remoteDataSource.postLogMessage(logMessageRequest)

    // Analytics
    fun sendAnalytics(analyticRequest: AnalyticRequest): Call<*> =
        remoteDataSource.putAnalyticInfo(analyticRequest)

    // Owner payment
    fun updatePaymentOwner(paymentOwnerRequest: PaymentOwnerRequest) =
        remoteDataSource.postPaymentOwnerInfo(paymentOwnerRequest)

    /**
     * The callers below name their calls in their own words; each is joined here to the endpoint
     * that does the work the caller's code expects (its callback type and what it does with the
     * answer), in the typed form the caller enqueues. The Retrofit types are only widened (to Any
     * or IDataResponse) where a caller asks for that.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Call<*>.typed(): Call<T> = this as Call<T>

    // Start-up (GET v1/user/splash, v1/users, v2/user/tier, v3/user/action, v2/user/metadata)
    fun fetchSplashResponse() = remoteDataSource.getSplashInfo()

    /**
     * This makes the same facade call as getUserInfo and casts it to Call<IDataResponse> so a
     * typed Callback can be attached.
     */
    fun fetchTemps(): Call<IDataResponse> = remoteDataSource.getUserInfo().typed()

    /**
     * The result is the facade's getTierInfo Call with its own inferred type.
     */
    fun fetchSymptoms() = remoteDataSource.getTierInfo()

    /**
     * This returns the same facade Call as getActionData, widened to Call<*>.
     */
    fun fetchCommunity(): Call<*> = remoteDataSource.getActionData()

    /**
     * This shares its facade call with getVersionInfo but keeps the facade's declared type.
     */
    fun getUserMetaData() = remoteDataSource.getUserMetaData()

    // Session check (GET user/server-timestamps) and account deletion (DELETE delete-account)
    fun fetchPregnancyTracker() = remoteDataSource.getServerTimeStamp()

    /**
     * Each call builds a fresh Call through deleteAccount, so executing it sends the
     * account-deletion request.
     */
    fun fetchLoveEntries(): Call<*> = deleteAccount()

    // Day data downloads since the stored timestamp, and two uploads (UserInfoApiService)
    fun fetchCycles(lastUpdatedAt: Long) = remoteDataSource.getCycleInfo(lastUpdatedAt)

    /**
     * lastUpdatedAt is handed to getMoodsInfo as its id, so the result is that method's Call<*>
     * for the stored timestamp.
     */
    fun deletePregnancy(lastUpdatedAt: Long): Call<*> = getMoodsInfo(lastUpdatedAt)

    /**
     * This forwards the timestamp to getMucusInfo as the id.
     */
    fun deleteSymptom(lastUpdatedAt: Long): Call<*> = getMucusInfo(lastUpdatedAt)

    /**
     * This forwards the timestamp to getNoteInfo as the id.
     */
    fun deleteTemp(lastUpdatedAt: Long): Call<*> = getNoteInfo(lastUpdatedAt)

    /**
     * This forwards the timestamp to getPillInfo as the id.
     */
    fun deleteNote(lastUpdatedAt: Long): Call<*> = getPillInfo(lastUpdatedAt)

    /**
     * This goes straight to the facade's getSymptomsInfo and keeps its inferred type, not Call<*>.
     */
    fun deleteFlow(lastUpdatedAt: Long) = remoteDataSource.getSymptomsInfo(lastUpdatedAt)

    /**
     * This calls the facade's getTempInfo with the timestamp, with an inferred type.
     */
    fun deletePill(lastUpdatedAt: Long) = remoteDataSource.getTempInfo(lastUpdatedAt)

    /**
     * This calls the facade's getWeightInfo with the timestamp, with an inferred type.
     */
    fun deleteMucus(lastUpdatedAt: Long) = remoteDataSource.getWeightInfo(lastUpdatedAt)

    /**
     * This delegates to saveDischarge and returns its Call unchanged.
     */
    fun saveMucus(mucusRequest: MucusRequest): Call<*> = saveDischarge(mucusRequest)

    /**
     * This delegates to saveNotes, which calls the facade's putNoteInfo.
     */
    fun saveNote(noteRequest: NoteRequest): Call<*> = saveNotes(noteRequest)

    // Pregnancy (v2/pregnancy, v2/pregnancy/birth_notes)
    fun fetchDashboard(): Call<*> = remoteDataSource.getBirthNotes()

    /**
     * This forwards to savePregnancy, so both names produce the same put request.
     */
    fun savePregnancyTracker(pregnancyTrackerRequest: PregnancyTrackerRequest): Call<*> =
        savePregnancy(pregnancyTrackerRequest)

    // Partner sync: the list without the given status
    fun updateStatus(status: String) = fetchPartner(status)
}
