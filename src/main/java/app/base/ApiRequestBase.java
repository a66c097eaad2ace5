/*
 * Adds an abstract BaseRequest subtype with no members of its own.
 */
package app.base;

public abstract class ApiRequestBase extends BaseRequest{}
