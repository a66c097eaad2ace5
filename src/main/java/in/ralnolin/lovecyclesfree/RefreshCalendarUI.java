/*
 * Callbacks to refresh calendar UI or ads and open two pages.
 */
package in.ralnolin.lovecyclesfree;

interface RefreshCalendarUI
{
    void refreshCalendarUI();
    void openUnauthorizePage();
    void openDeleteActPromtPage();
    void refreshAdsView(String platform);
}
