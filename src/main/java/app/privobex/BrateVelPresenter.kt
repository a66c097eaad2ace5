/*
 * Sends partner-related requests through DataRepository as Retrofit enqueue callbacks and reports
 * each outcome to a ForgotPasswordView. Successful calls pass the response body to the view,
 * except stop requests, which pass a BrateVel built locally. Failures become a SERVER_ERROR
 * MayaStatus shown with a numeric code that differs per operation: 0 for the list, 1 for invites
 * and 7 for stopping.
 */
package app.privobex

import app.analytics.BasePresenter
import app.callback.InviteConflictHandler
import app.network2.DataRepository
import app.bratevel.InvitePartnerRequest
import app.bratevel.InviteBrateVel
import app.bratevel.StopPartnerRequest
import app.bratevel.StopBrateVel
import app.sync.ForgotPasswordView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.bratevel.BrateVel
import `in`.ralnolin.lovecyclesfree.enums.BrateVelEnum
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class BrateVelPresenter @Inject constructor() : BasePresenter() {

    /**
     * Null until setUserView runs, and every callback reaches the view through a safe call, so
     * outcomes that arrive before then are silently dropped.
     */
    private var userView: ForgotPasswordView? = null

    /**
     * Field-injected, so it must be set before any request method runs or the lateinit access
     * throws.
     */
    @Inject
    lateinit var dataRepository: DataRepository

    // A 409 Conflict goes to the caller's handler; any other failure shows a server error
    private fun handleConflictResponse(response: Response<*>?, handleInviteError: InviteConflictHandler) {
        // A null response is treated like any non-409 failure, with error code 1.
        if (response == null) {
            showServerError(1)
            return
        }
        if (response.code() == 409) {
            handleInviteError.invoke()
        } else {
            showServerError(1)
        }
    }

    /**
     * Joins two string resources with a newline; if the view's context is null, each part renders
     * as the text null.
     */
    private fun showServerError(errorCode: Int) {
        userView?.run {
            showError(
                MayaStatus(
                    ErrorStatusType.SERVER_ERROR,
                    "${context?.resources?.getString(R.string.ServerErrorText1)}\n${context?.resources?.getString(R.string.ServerErrorText2)}"
                ), errorCode
            )
        }
    }

    /**
     * Gets the list by calling updateStatus with the CANCELLED status value; a successful body,
     * possibly null, goes to onPartnerListLoaded, and any failure shows code 0.
     */
    fun loadPartnerList() {
        dataRepository.updateStatus(BrateVelEnum.CANCELLED.value)
            .enqueue(object : Callback<List<BrateVel>> {
                override fun onFailure(call: Call<List<BrateVel>>, t: Throwable) {
                    showServerError(0)
                }

                override fun onResponse(
                    call: Call<List<BrateVel>>,
                    response: Response<List<BrateVel>>
                ) {
                    if (response.isSuccessful) {
                        userView?.onPartnerListLoaded(response.body())
                    } else {
                        showServerError(0)
                    }
                }
            })
    }

    /**
     * Network failures show code 1, while unsuccessful HTTP responses go through
     * handleConflictResponse so that a 409 reaches handleInviteError.
     */
    fun sendPartnerInvite(partnerEmail: String, handleInviteError: InviteConflictHandler) {
        val request = InvitePartnerRequest(InviteBrateVel(partnerEmail))
        dataRepository.invitePartner(request)
            .enqueue(object : Callback<IDataResponse> {
                override fun onFailure(call: Call<IDataResponse>, t: Throwable) {
                    showServerError(1)
                }

                override fun onResponse(
                    call: Call<IDataResponse>,
                    response: Response<IDataResponse>
                ) {
                    if (response.isSuccessful) {
                        userView?.onDataResponse(response.body())
                    } else {
                        handleConflictResponse(response, handleInviteError)
                    }
                }
            })
    }

    fun setUserView(userView: ForgotPasswordView) {
        this.userView = userView
    }

    /**
     * Sends an empty StopBrateVel with position to stopPartner; network and HTTP failures both
     * show code 7.
     */
    fun sendBrateVel(position: Int, deleteAccount: Boolean) {
        val request = StopPartnerRequest(StopBrateVel())
        dataRepository.stopPartner(request, position)
            .enqueue(object : Callback<IDataResponse> {
                override fun onFailure(call: Call<IDataResponse>, t: Throwable) {
                    showServerError(7)
                }

                override fun onResponse(
                    call: Call<IDataResponse>,
                    response: Response<IDataResponse>
                ) {
                    if (response.isSuccessful) {
                        // deleteAccount picks DELETE_ACCOUNT or CANCELLED as the status handed to
                        // the view.
                        if (deleteAccount) {
                            // The view gets a locally built BrateVel, not the response body.
                            userView?.onDataResponse(BrateVel(status = BrateVelEnum.DELETE_ACCOUNT.value)
                            )
                        } else {
                            userView?.onDataResponse(BrateVel(status = BrateVelEnum.CANCELLED.value))
                        }
                    } else {
                        showServerError(7)
                    }
                }
            })
    }
}
