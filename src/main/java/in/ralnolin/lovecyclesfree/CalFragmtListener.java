package in.ralnolin.lovecyclesfree;

/**
 * How the calendar tab asks its activity to show the cycle message again after a refresh.
 */
interface CalFragmtListener
{
    void refreshNotification();
}
