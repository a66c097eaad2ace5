/*
 * Lists the categories of error status, with no fields or behavior beyond the constants.
 */
package in.ralnolin.lovecyclesfree.model;

public enum ErrorStatusType
{
    NETWORK_ERROR,
    PARSE_ERROR,
    SERVER_ERROR,
    AUTH_FAILURE_ERROR,
    UNEXPECTED_ERROR,
    BAD_REQUEST,
    DELETE_ACCOUNT_ERROR,
    FILE_NOT_FOUND_ERROR
}
