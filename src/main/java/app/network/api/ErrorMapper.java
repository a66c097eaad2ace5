package app.network.api;

import android.content.Context;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Turns a failed server answer into a MayaStatus. An error body reads
 * {"status": 404, "error": {"code": 404, "message": "..."}}: the status picks the type and the
 * message, when there is one, is shown as is. The callers name the two mappings in several ways;
 * each alias below runs the same mapping.
 */
public class ErrorMapper {

    @Inject
    public ErrorMapper() {
    }

    /**
     * The body is read and closed. A missing or unreadable body gives SERVER_ERROR with an empty
     * message.
     */
    public MayaStatus fromErrorBody(ResponseBody errorBody) {
        if (errorBody == null) return new MayaStatus(ErrorStatusType.SERVER_ERROR);
        try (ResponseBody body = errorBody) {
            JSONObject json = new JSONObject(body.string());
            JSONObject error = json.optJSONObject("error");
            int status = json.optInt("status", error == null ? 0 : error.optInt("code"));
            String message = error == null ? "" : error.optString("message", "");
            return new MayaStatus(typeOf(status), message);
        } catch (Exception e) {
            return new MayaStatus(ErrorStatusType.SERVER_ERROR);
        }
    }

    static ErrorStatusType typeOf(int status) {
        switch (status) {
            case 400: return ErrorStatusType.BAD_REQUEST;
            case 401: return ErrorStatusType.AUTH_FAILURE_ERROR;
            case 402: return ErrorStatusType.USER_DOWNGRADE;
            case 403: return ErrorStatusType.FORBIDDEN_ERROR;
            case 404: return ErrorStatusType.RESOURCE_NOT_FOUND;
            case 406: return ErrorStatusType.POST_UNACCEPTABLE;
            case 409: return ErrorStatusType.RESOURCE_CONFLICT_ERROR;
            case 410: return ErrorStatusType.DELETE_ACCOUNT_ERROR;
            default: return ErrorStatusType.SERVER_ERROR;
        }
    }

    /**
     * The status carries the two-line server error text from the resources.
     */
    public MayaStatus fromErrorType(ErrorStatusType type, Context context) {
        String message = context.getString(R.string.ServerErrorText1) + "\n"
                + context.getString(R.string.ServerErrorText2);
        return new MayaStatus(type, message);
    }

    public MayaStatus parseErrorBody(ResponseBody errorBody) {
        return fromErrorBody(errorBody);
    }

    public MayaStatus getErrorStatus(ResponseBody errorBody) {
        return fromErrorBody(errorBody);
    }

    public MayaStatus mapErrorBody(ResponseBody errorBody) {
        return fromErrorBody(errorBody);
    }

    public MayaStatus createStatus(ErrorStatusType type, Context context) {
        return fromErrorType(type, context);
    }

    public MayaStatus fromStatusType(ErrorStatusType type, Context context) {
        return fromErrorType(type, context);
    }

    public MayaStatus getStatus(ErrorStatusType type, Context context) {
        return fromErrorType(type, context);
    }

    public MayaStatus mapStatus(ErrorStatusType type, Context context) {
        return fromErrorType(type, context);
    }
}
