/*
 * Routes the app's remote calls through one object built from eight service instances passed to
 * its constructor. Each method forwards its arguments, unchanged and in the same order, to one
 * method on one of those services, and returns that method's result as is. The class holds no
 * state beyond these eight references, so its methods can be called in any order. It does no
 * validation, caching, retrying or threading, so callers handle the returned result themselves.
 * Regions group the methods by service: device, user info, meta data, registration, partner,
 * pregnancy, forum and attachment.
 */
package app.network.api

import app.action.EmailDataRequest
import app.action.LogMessageRequest
import app.analytics2.AnalyticRequest
import app.request.auth.ChangePasswordRequest
import app.request.auth.ForgotAppLockRequest
import app.request.auth.ForgotPasswordBody
import app.request.forum.CreatePostRequest
import app.request.comment.ForumCommentRequest
import app.request.forum.ForumProfileRequest
import app.request.comment.ForumReplyCommentRequest
import app.request.forum.ForumSettingRequest
import app.request.comment.ForumUpdateCommentRequest
import app.request.forum.ReportAbuseRequest
import app.request.login.LoginRequest
import app.model.UserSettingRequest
import app.notes.request.NoteRequest
import app.bratevel.InvitePartnerRequest
import app.bratevel.StopPartnerRequest
import app.request.cycle.CycleRequest
import app.request.flow.FlowRequest
import app.request.mood.MoodsRequest
import app.request.mucus.MucusRequest
import app.request.pill.PillRequest
import app.request.symptoms.SymptomsRequest
import app.request.temp.TempRequest
import app.signup.SignupRequest
import app.statistics.StatisticRequest
import app.request.weight.WeightRequest
import app.zenrenix.request.LoveRequest
import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventRequest
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerRequest
import `in`.ralnolin.lovecyclesfree.data.remote.services.AttachmentApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.DeviceApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.ForumApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.MetaDataApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.PartnerApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.PregnancyApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.RegistrationApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.UserInfoApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import payment.PaymentRequest
import pregnancy.BirthDetailRequest
import pregnancy.PregnancyTrackerRequest
import retrofit2.Call

/**
 * Single entry point that delegates each remote call to the matching Retrofit service.
 */
class ApiServiceFacade(
    private val registrationApiService: RegistrationApiService,
    private val deviceApiService: DeviceApiService,
    private val userInfoApiService: UserInfoApiService,
    private val metaDataApiService: MetaDataApiService,
    private val pregnancyApiService: PregnancyApiService,
    private val forumApiService: ForumApiService,
    private val attachmentApiService: AttachmentApiService,
    private val partnerApiService: PartnerApiService
) {
    //region device api service functions
    fun putUserSetting(userSettingRequest: UserSettingRequest) =
        deviceApiService.putUserSetting(userSettingRequest)

    /**
     * Takes no arguments and returns deviceApiService's result directly; nothing is cached here,
     * so every call goes back to the service.
     */
    fun getSplashInfo() =
        deviceApiService.getSplashInfo()

    fun getServerTimeStamp() =
        deviceApiService.getServerTimeStamp()

    /**
     * getUserInfo is served by deviceApiService, not userInfoApiService, which here only handles
     * the per-category get and put methods of the next region.
     */
    fun getUserInfo() =
        deviceApiService.getUserInfo()

    fun getTierInfo() =
        deviceApiService.getTierInfo()

    /**
     * Read counterpart of putUserSetting above; both go through deviceApiService.
     */
    fun getUserSetting() =
        deviceApiService.getUserSetting()

    fun getActionData() = deviceApiService.getActionData()

    /**
     * Takes the same LogEventRequest type as postLogEventWithoutAuth; the facade does not look at
     * any session state, so the caller chooses which of the two to use.
     */
    fun postLogEvent(logEventRequest: LogEventRequest) =
        deviceApiService.postLogEvent(logEventRequest)

    fun postLogEventWithoutAuth(logEventRequest: LogEventRequest) =
        deviceApiService.postLogEventWithoutAuth(logEventRequest)

    fun putAnalyticInfo(analyticRequest: AnalyticRequest) =
        deviceApiService.putAnalyticInfo(analyticRequest)

    fun postLogMessage(logMessageRequest: LogMessageRequest) =
        deviceApiService.postLogMessage(logMessageRequest)

    /**
     * postPaymentInfo and postPaymentOwnerInfo take different request types but reach the same
     * deviceApiService, so changing one does not affect the other.
     */
    fun postPaymentInfo(paymentRequest: PaymentRequest) =
        deviceApiService.postPaymentInfo(paymentRequest)

    fun postPaymentOwnerInfo(paymentOwnerRequest: PaymentOwnerRequest) =
        deviceApiService.postPaymentOwnerInfo(paymentOwnerRequest)
    //endregion

    //region user info api service functions
    fun getCycleInfo(lastUpdatedAt: Long) =
        userInfoApiService.getCycleInfo(lastUpdatedAt)

    /**
     * Each get in this region passes lastUpdatedAt straight through as a Long with no range check,
     * so values such as 0 or negative numbers reach userInfoApiService untouched.
     */
    fun getFlowInfo(lastUpdatedAt: Long) =
        userInfoApiService.getFlowInfo(lastUpdatedAt)

    fun getLoveInfo(lastUpdatedAt: Long) =
        userInfoApiService.getLoveInfo(lastUpdatedAt)

    fun getMoodsInfo(lastUpdatedAt: Long) =
        userInfoApiService.getMoodsInfo(lastUpdatedAt)

    fun getMucusInfo(lastUpdatedAt: Long) =
        userInfoApiService.getMucusInfo(lastUpdatedAt)

    fun getNoteInfo(lastUpdatedAt: Long) =
        userInfoApiService.getNoteInfo(lastUpdatedAt)

    fun getPillInfo(lastUpdatedAt: Long) =
        userInfoApiService.getPillInfo(lastUpdatedAt)

    fun getSymptomsInfo(lastUpdatedAt: Long) =
        userInfoApiService.getSymptomsInfo(lastUpdatedAt)

    fun getTempInfo(lastUpdatedAt: Long) =
        userInfoApiService.getTempInfo(lastUpdatedAt)

    fun getWeightInfo(lastUpdatedAt: Long) =
        userInfoApiService.getWeightInfo(lastUpdatedAt)

    /**
     * Each category has a get taking lastUpdatedAt and a put taking a category-specific request,
     * for cycle, flow, love, moods, mucus, note, pill, symptoms, temp and weight; a new category
     * needs both methods added here and on userInfoApiService.
     */
    fun putCycleInfo(cycleRequest: CycleRequest) =
        userInfoApiService.putCycleInfo(cycleRequest)

    fun putFlowInfo(flowRequest: FlowRequest) =
        userInfoApiService.putFlowInfo(flowRequest)


    fun putLoveInfo(loveRequest: LoveRequest) =
        userInfoApiService.putLoveInfo(loveRequest)


    fun putMoodsInfo(moodsRequest: MoodsRequest) =
        userInfoApiService.putMoodsInfo(moodsRequest)

    fun putMucusInfo(mucusRequest: MucusRequest) =
        userInfoApiService.putMucusInfo(mucusRequest)


    fun putNoteInfo(noteRequest: NoteRequest) =
        userInfoApiService.putNoteInfo(noteRequest)


    fun putPillInfo(pillRequest: PillRequest) =
        userInfoApiService.putPillInfo(pillRequest)


    fun putSymptomsInfo(symptomsRequest: SymptomsRequest) =
        userInfoApiService.putSymptomsInfo(symptomsRequest)

    fun putTempInfo(tempRequest: TempRequest) = userInfoApiService.putTempInfo(tempRequest)

    fun putWeightInfo(weightRequest: WeightRequest) =
        userInfoApiService.putWeightInfo(weightRequest)

    /**
     * Statistics can only be sent: this facade has no matching getStatisticInfo method.
     */
    fun putStatisticInfo(statisticRequest: StatisticRequest) =
        userInfoApiService.putStatisticInfo(statisticRequest)
    //endregion

    //region meta data api service functions
    fun postEmailData(emailDataRequest: EmailDataRequest) =
        metaDataApiService.postEmailData(emailDataRequest)

    /**
     * Takes no arguments here, unlike postEmailData above, which sends an EmailDataRequest.
     */
    fun postEmailVerification() = metaDataApiService.postEmailVerification()

    fun getEmailResetUrl() = metaDataApiService.getEmailResetUrl()

    fun getUserMetaData() = metaDataApiService.getUserMetaData()

    /**
     * The facade name getReminders differs from the service method getReminderData, so a search by
     * one name will not find the other.
     */
    fun getReminders() = metaDataApiService.getReminderData()
    //endregion

    //region registration api service functions
    fun changePassword(changePasswordRequest: ChangePasswordRequest) =
        registrationApiService.changePassword(changePasswordRequest)

    /**
     * Takes no arguments and has no confirmation step in this class; any confirmation before
     * deletion has to happen in the caller.
     */
    fun deleteAccount() = registrationApiService.deleteAccount()

    fun forgetAppLock(forgotAppLockRequest: ForgotAppLockRequest) =
        registrationApiService.forgetAppLock(forgotAppLockRequest)

    /**
     * The parameter is named forgotPasswordRequest, but its type is ForgotPasswordBody, not a
     * Request class like the other methods use.
     */
    fun forgetPassword(forgotPasswordRequest: ForgotPasswordBody) =
        registrationApiService.forgetPassword(forgotPasswordRequest)

    fun login(loginRequest: LoginRequest) = registrationApiService.login(loginRequest)

    fun register(signupRequest: SignupRequest) =
        registrationApiService.register(signupRequest)
    //endregion

    //region bratevel api service functions
    fun getBrateVelInfo(status: String) =
        partnerApiService.getBrateVelInfo(status)

    /**
     * The body comes first and referenceNo, an Int, second; the service receives them in that same
     * order.
     */
    fun stopPartner(stopPartnerRequest: StopPartnerRequest, referenceNo: Int) =
        partnerApiService.stopPartner(stopPartnerRequest, referenceNo)

    fun invitePartner(invitePartnerRequest: InvitePartnerRequest) =
        partnerApiService.invitePartner(invitePartnerRequest)

    //endregion

    //region pregnancy api service functions
    fun getPregnancyInfo() = pregnancyApiService.getPregnancyInfo()

    fun getBirthNotes() = pregnancyApiService.getBirthNotes()

    fun putBirthNotes(birthDetailRequest: BirthDetailRequest) =
        pregnancyApiService.putBirthNotes(birthDetailRequest)

    fun putPregnancyInfo(pregnancyTrackerRequest: PregnancyTrackerRequest) =
        pregnancyApiService.putPregnancyInfo(pregnancyTrackerRequest)

    /**
     * pregnancyId is a String, while the put methods in this region send whole request objects
     * instead of an id.
     */
    fun deletePregnancyInfo(pregnancyId: String) =
        pregnancyApiService.deletePregnancyInfo(pregnancyId)
    //endregion

    //region forum api service functions
    fun getForumChannelList() = forumApiService.getForumChannelList()

    fun forumFollowTopic(topicId: String) = forumApiService.forumFollowTopic(topicId)

    fun forumUnFollowTopic(topicId: String) = forumApiService.forumUnFollowTopic(topicId)

    /**
     * The topic actions below (expert assignment, bookmark, follow) come as pairs: a post or put
     * adds and a delete removes, each keyed only by a String id.
     */
    fun deleteForumAssignExpert(topicId: String) =
        forumApiService.deleteForumAssignExpert(topicId)

    fun deleteForumBookMark(topicId: String) = forumApiService.deleteForumBookMark(topicId)

    fun deleteForumComment(id: String) = forumApiService.deleteForumComment(id)

    fun deleteForumFollowTags(tagId: String) = forumApiService.deleteForumFollowTags(tagId)

    fun deleteForumTopic(id: String) = forumApiService.deleteForumTopic(id)

    fun deleteForumUserFollow(userId: String) = forumApiService.deleteForumUserFollow(userId)

    /**
     * timestamp here is a String, unlike the Long lastUpdatedAt used in the user info region, so
     * callers must format it before passing it in.
     */
    fun getForumComments(id: String, timestamp: String) =
        forumApiService.getForumComments(id, timestamp)

    fun getForumFollowers(userId: String) = forumApiService.getForumFollowers(userId)

    fun getForumFollowing(userId: String) = forumApiService.getForumFollowing(userId)

    fun getForumMetaData() = forumApiService.getForumMetaData()

    fun getForumMyBookMark() = forumApiService.getForumMyBookMark()

    /**
     * All three parameters are Strings, so swapping id and commentId still compiles but sends a
     * different request.
     */
    fun getForumReplyComments(
        id: String,
        commentId: String,
        timestamp: String
    ) = forumApiService.getForumReplyComments(id, commentId, timestamp)

    fun getForumSearchList(url: String) = forumApiService.getForumSearchList(url)

    fun getForumSetting() = forumApiService.getForumSetting()

    fun getForumTagDetailList(tagId: String) = forumApiService.getForumTagDetailList(tagId)

    fun getForumTopicDetail(topicId: String) = forumApiService.getForumTopicDetail(topicId)

    /**
     * sort and type are both Int, and so are limit and offset; passing them in the wrong position
     * compiles but changes what the service is asked for.
     */
    fun getForumTopicList(
        sort: Int,
        timestamp: String,
        type: Int,
        limit: Int,
        offset: Int
    ) = forumApiService.getForumTopicList(sort, timestamp, type, limit, offset)

    fun getForumTopicListByTagId(tagId: String, timestamp: String) =
        forumApiService.getForumTopicListByTagId(tagId, timestamp)

    fun getForumUserActivity(id: String) = forumApiService.getForumUserActivity(id)

    fun getForumUserProfile() = forumApiService.getForumUserProfile()

    /**
     * Given its own name to keep it apart from the no-argument getForumUserProfile above; both
     * call overloads of getForumUserProfile on forumApiService.
     */
    fun getForumUserProfileById(userId: String) =
        forumApiService.getForumUserProfile(userId)

    fun getForumUserTags(userId: String) = forumApiService.getForumUserTags(userId)

    fun patchForumComment(
        forumUpdateCommentRequest: ForumUpdateCommentRequest,
        commentId: String
    ) = forumApiService.patchForumComment(forumUpdateCommentRequest, commentId)

    /**
     * The topic id is an Int here, while deleteForumTopic and getForumTopicDetail take String ids,
     * so callers convert between the two.
     */
    fun patchForumTopic(
        createPostRequest: CreatePostRequest,
        id: Int
    ) = forumApiService.patchForumTopic(createPostRequest, id)

    /**
     * patchForumUser and putForumUser take the same ForumProfileRequest and differ only in which
     * service method they call.
     */
    fun patchForumUser(forumProfileRequest: ForumProfileRequest) =
        forumApiService.patchForumUser(forumProfileRequest)

    fun postForumAssignExpert(topicId: String) =
        forumApiService.postForumAssignExpert(topicId)

    fun postForumBookMark(topicId: String) = forumApiService.postForumBookMark(topicId)

    fun postForumComment(forumCommentRequest: ForumCommentRequest, topicId: String) =
        forumApiService.postForumComment(forumCommentRequest, topicId)

    /**
     * topicId comes before commentId, matching the service call; both are Strings, so their order
     * is not checked by the compiler.
     */
    fun postForumReplyComment(
        forumReplyCommentRequest: ForumReplyCommentRequest,
        topicId: String,
        commentId: String
    ) = forumApiService.postForumReplyComment(forumReplyCommentRequest, topicId, commentId)

    /**
     * All three report abuse methods share ReportAbuseRequest; only the method chosen decides
     * whether id is read as a comment, a topic or a user.
     */
    fun postForumReportAbuseComment(reportAbuseRequest: ReportAbuseRequest, id: String) =
        forumApiService.postForumReportAbuseComment(reportAbuseRequest, id)

    fun postForumReportAbuseTopic(reportAbuseRequest: ReportAbuseRequest, id: String) =
        forumApiService.postForumReportAbuseTopic(reportAbuseRequest, id)

    fun postForumReportAbuseUser(reportAbuseRequest: ReportAbuseRequest, id: String) =
        forumApiService.postForumReportAbuseUser(reportAbuseRequest, id)

    fun postForumTopic(createPostRequest: CreatePostRequest) =
        forumApiService.postForumTopic(createPostRequest)

    fun postForumUserFollow(userId: String) = forumApiService.postForumUserFollow(userId)

    fun putForumSetting(forumSettingRequest: ForumSettingRequest) =
        forumApiService.putForumSetting(forumSettingRequest)

    /**
     * Following a tag uses put while unfollowing uses deleteForumFollowTags, both keyed only by
     * tagId.
     */
    fun putForumFollowTags(tagId: String) = forumApiService.putForumFollowTags(tagId)

    fun putForumUser(forumProfileRequest: ForumProfileRequest) =
        forumApiService.putForumUser(forumProfileRequest)

    /**
     * Removing a vote takes just the id, while postVoteComment also needs topicId and voteType.
     */
    fun postUnVoteComment(commentId: String) = forumApiService.postUnVoteComment(commentId)

    fun postUnVoteTopic(topicId: String) = forumApiService.postUnVoteTopic(topicId)

    /**
     * topicId, commentId and voteType are all Strings and go to the service in this order; a wrong
     * order compiles but targets a different vote.
     */
    fun postVoteComment(
        topicId: String,
        commentId: String,
        voteType: String
    ) = forumApiService.postVoteComment(topicId, commentId, voteType)

    /**
     * voteType is passed as a String with no check here, so any accepted values are decided by
     * forumApiService.
     */
    fun postVoteTopic(
        topicId: String,
        voteType: String
    ) = forumApiService.postVoteTopic(topicId, voteType)
    //endregion

    //region attachment api service functions
    fun uploadAttachment(
        filePart: MultipartBody.Part,
        name: RequestBody
    ) = attachmentApiService.uploadAttachment(filePart, name)

    //endregion
}
