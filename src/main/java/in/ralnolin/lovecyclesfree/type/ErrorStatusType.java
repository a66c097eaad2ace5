/*
 * Plain set of error categories with no fields or lookup methods; reordering the constants changes
 * their ordinal values and their order in values().
 */
package in.ralnolin.lovecyclesfree.type;

public enum ErrorStatusType {
    NETWORK_ERROR,
    PARSE_ERROR,
    SERVER_ERROR,
    AUTH_FAILURE_ERROR,
    UNEXPECTED_ERROR,
    BAD_REQUEST,
    DELETE_ACCOUNT_ERROR,
    FILE_NOT_FOUND_ERROR,
    RESOURCE_CONFLICT_ERROR,
    RESOURCE_NOT_FOUND,
    FORCED_LOGIN,
    FORBIDDEN_ERROR,
    POST_UNACCEPTABLE,
    POST_UNACCEPTABLE_ADULT,
    INCORRECT_PASSWORD,
    INVALID_EMAIL,
    INVALID_SHARE_CODE,
    STOP_PARTNER_SYNC,
    USER_DOWNGRADE,
    INVALID_CODE
}
