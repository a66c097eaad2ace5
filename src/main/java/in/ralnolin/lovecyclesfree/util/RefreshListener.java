package in.ralnolin.lovecyclesfree.util;

/**
 * Told when a summary card opens another screen from the page, so the page can pick its return
 * transition.
 */
public interface RefreshListener {
    void onRefreshed();
}
