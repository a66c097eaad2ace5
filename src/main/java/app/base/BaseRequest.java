package app.base;

/**
 * Root of the request bodies; it holds nothing.
 */
public abstract class BaseRequest {
}
