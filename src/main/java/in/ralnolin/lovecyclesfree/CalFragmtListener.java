package in.ralnolin.lovecyclesfree;

/**
 * The main screen's cycle message, shown again each time its calendar tab is redrawn.
 */
interface CalFragmtListener
{
    void refreshNotification();
}
