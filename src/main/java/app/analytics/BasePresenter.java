package app.analytics;

/**
 * Common parent of the presenters and tasks that talk to the server through DataRepository. Each
 * subclass keeps its own view, context and repository, so nothing is shared here.
 */
public abstract class BasePresenter {
}
