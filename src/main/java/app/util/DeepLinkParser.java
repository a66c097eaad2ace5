/*
 * Parses a deep link string into a NavigationTarget and hands it to a callback instead of
 * returning it. The link's host and path segments set a template name and an optional entity id;
 * links that contain a marker string and links on the host named by a string resource follow their
 * own layout rules. DeepLinkTemplateType maps the name to a NavigationTargetType. UTM query values
 * are read once and attached only for some targets. Some inputs produce no callback at all: a null
 * context, an empty resolved name, or a target that needs an id but has none.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.NavigationTarget;
import in.ralnolin.lovecyclesfree.type.DeepLinkTemplateType;
import in.ralnolin.lovecyclesfree.type.NavigationTargetType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class DeepLinkParser {

    /**
     * A null target means the link was empty or could not be parsed.
     */
    public interface NavigationCallback {
        void onNavigationTarget(NavigationTarget target);
    }

    public static void parseDeepLink(Context context, String stringDeepLink, NavigationCallback callback) {

        // Returns without calling the callback at all.
        if (context == null) {
            return;
        }

        if (stringDeepLink == null || stringDeepLink.isEmpty()) {
            // Empty input is reported as a null target, not as HOME.
            callback.onNavigationTarget(null);
            return;
        }

        Uri deepLinkUri;

        try {

            deepLinkUri = Uri.parse(stringDeepLink);
            AppLogger.logInfo("DEEPLINK", "DEEP LinkUri " + deepLinkUri.toString());

        } catch (Exception _ex) {

            // A parse failure is also reported as a null target.
            callback.onNavigationTarget(null);
            return;
        }

        String stringDeepLinkHostString = deepLinkUri.getHost();
        String deeplinkPath = "";
        String deepLinkID = "";
        int pathSegmentsSize = deepLinkUri.getPathSegments().size();
        AppLogger.logInfo("DEEPLINK", "deepLinkUri pathSegmentsSize = " + pathSegmentsSize);
        // One target object is filled in by whichever case below matches; only the no-host,
        // no-path case replaces it.
        NavigationTarget navigationTarget = new NavigationTarget();
        String deeplinkUtmSource = "";
        String deeplinkUtmMedium = "";
        String deeplinkUtmCampaign = "";

        // Links whose text contains this marker use the host as the template name and the first
        // segment as the id, so host X with path /Y gives name X and id Y. Other links take the
        // first path segment as the name and get no id.
        if (deepLinkUri.toString().contains("maya-app")) {

            // The host names the target, the first path segment its id
            deeplinkPath = stringDeepLinkHostString;

            if (pathSegmentsSize > 0) {
                deepLinkID = deepLinkUri.getPathSegments().get(0);
            }

        } else {

            if (pathSegmentsSize > 0) {
                deeplinkPath = deepLinkUri.getPathSegments().get(0);
            }
        }

        // With neither a host nor a name, the target is HOME.
        if (TextUtils.isEmpty(stringDeepLinkHostString) && TextUtils.isEmpty(deeplinkPath)) {

            navigationTarget = new NavigationTarget();
            navigationTarget.setTargetType(NavigationTargetType.HOME);
            callback.onNavigationTarget(navigationTarget);
            return;
        }

        // For the resource host, the segment count overrides the name chosen above: none gives
        // FORUM_HOME, one gives that segment, two give name and id, and three skip the first
        // segment, so /a/b/c yields name b and id c. Four or more keep the earlier values.
        if (stringDeepLinkHostString != null && stringDeepLinkHostString.equalsIgnoreCase(context.getString(R.string.host_maya_live))) {

            AppLogger.logInfo("DeppLinkParser", "pathSegmentsSize " + pathSegmentsSize);

            if (stringDeepLinkHostString.equalsIgnoreCase(context.getString(R.string.host_maya_live)) && pathSegmentsSize == 0) {

                deeplinkPath = DeepLinkTemplateType.FORUM_HOME.getName();

            } else if (pathSegmentsSize == 1) {

                deeplinkPath = deepLinkUri.getPathSegments().get(0);

            } else if (pathSegmentsSize == 2) {

                deeplinkPath = deepLinkUri.getPathSegments().get(0);
                deepLinkID = deepLinkUri.getPathSegments().get(1);

                // When the second segment is the CONFIRM_SYNC name, that segment becomes the
                // template name while the id keeps the same value.
                if (Objects.equals(deepLinkID, DeepLinkTemplateType.CONFIRM_SYNC.getName())) {

                    deeplinkPath = deepLinkID;
                }

            } else if (pathSegmentsSize == 3) {

                deeplinkPath = deepLinkUri.getPathSegments().get(1);
                deepLinkID = deepLinkUri.getPathSegments().get(2);

            }
        }

        // Each UTM value is kept only when it is present and non-empty; otherwise it stays the
        // empty string.
        if (!TextUtils.isEmpty(deepLinkUri.getQueryParameter("utm_source"))) {
            deeplinkUtmSource = deepLinkUri.getQueryParameter("utm_source");
        }

        if (!TextUtils.isEmpty(deepLinkUri.getQueryParameter("utm_medium"))) {
            deeplinkUtmMedium = deepLinkUri.getQueryParameter("utm_medium");
        }

        if (!TextUtils.isEmpty(deepLinkUri.getQueryParameter("utm_campaign"))) {
            deeplinkUtmCampaign = deepLinkUri.getQueryParameter("utm_campaign");
        }

        // An empty name makes no callback; this happens for a host-only link that neither contains
        // the marker nor matches the resource host.
        if (!TextUtils.isEmpty(deeplinkPath)) {

            // The name is looked up through fromName; any template without its own case falls to
            // default and opens HOME.
            DeepLinkTemplateType templateType = DeepLinkTemplateType.fromName(deeplinkPath);

            switch (templateType) {

                case SHOP:

                    navigationTarget.setTargetType(NavigationTargetType.SHOP_HOME);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case FORUM_HOME:

                    navigationTarget.setTargetType(NavigationTargetType.FORUM_HOME);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case PROFILE:

                    navigationTarget.setTargetType(NavigationTargetType.PROFILE);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case POST:
                    int id = 16842960;
                    AppLogger.logInfo("DEEPLINK", "deepLinkUri id = " + id);

                    NavigationTargetType navigationTargetType = NavigationTargetType.FORUM_TOPIC_DETAIL;
                    AppLogger.logInfo("DEEPLINK", "deepLinkUri navigation target = " + navigationTargetType);
                    navigationTarget.setTargetType(navigationTargetType);

                    // Topic detail carries all three UTM values, empty or not, plus
                    // PageTriggerFrom set to DeepLink.
                    HashMap<String, String> queryParams = new HashMap<>();
                    queryParams.put("utm_source", deeplinkUtmSource);
                    queryParams.put("utm_medium", deeplinkUtmMedium);
                    queryParams.put("utm_campaign", deeplinkUtmCampaign);
                    queryParams.put("PageTriggerFrom", "DeepLink");
                    navigationTarget.setQueryParams(queryParams);

                    // Without an id no callback is made, so the navigator neither navigates nor
                    // finishes.
                    if (!TextUtils.isEmpty(deepLinkID)) {
                        navigationTarget.setEntityId(deepLinkID);
                        callback.onNavigationTarget(navigationTarget);
                    }
                    break;

                case USER:

                    navigationTarget.setTargetType(NavigationTargetType.FORUM_USER_PROFILE);

                    // Same rule as topic detail: no id, no callback.
                    if (!TextUtils.isEmpty(deepLinkID)) {
                        navigationTarget.setEntityId(deepLinkID);
                        callback.onNavigationTarget(navigationTarget);
                    }
                    break;

                case USER_MODE:

                    navigationTarget.setTargetType(NavigationTargetType.USER_MODE);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case CALENDAR:

                    navigationTarget.setTargetType(NavigationTargetType.CALENDAR);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case INSIGHT_CYCLE:

                    navigationTarget.setTargetType(NavigationTargetType.INSIGHT_CYCLE);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case INSIGHT_TEMPERATURE:

                    navigationTarget.setTargetType(NavigationTargetType.INSIGHT_TEMPERATURE);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case INSIGHT_WEIGHT:

                    navigationTarget.setTargetType(NavigationTargetType.INSIGHT_WEIGHT);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case REMINDER_CYCLE:

                    navigationTarget.setTargetType(NavigationTargetType.REMINDER_CYCLE);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case REMINDER_PILL:

                    navigationTarget.setTargetType(NavigationTargetType.REMINDER_PILL);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case REMINDER_GENERAL:
                    navigationTarget.setTargetType(NavigationTargetType.REMINDER_GENERAL);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case REMINDER_DAILY:
                    navigationTarget.setTargetType(NavigationTargetType.REMINDER_DAILY);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case GO_PREMIUM:

                    navigationTarget.setTargetType(NavigationTargetType.GO_PREMIUM);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case CHAT:

                    navigationTarget.setTargetType(NavigationTargetType.CHAT);

                    // Same rule again: a chat target is reported only with an id.
                    if (!TextUtils.isEmpty(deepLinkID)) {
                        navigationTarget.setEntityId(deepLinkID);
                        callback.onNavigationTarget(navigationTarget);
                    }
                    break;

                case DOC_CONSULT:
                    // The UTM map is attached only when at least one value is non-empty, and the
                    // empty ones are still put in it; otherwise no query params are set here.
                    if (!TextUtils.isEmpty(deeplinkUtmSource)
                            || !TextUtils.isEmpty(deeplinkUtmMedium)
                            || !TextUtils.isEmpty(deeplinkUtmCampaign)
                    ) {

                        HashMap<String, String> params = new HashMap<>();
                        params.put("utm_source", deeplinkUtmSource);
                        params.put("utm_medium", deeplinkUtmMedium);
                        params.put("utm_campaign", deeplinkUtmCampaign);

                        navigationTarget.setQueryParams(params);
                    }
                    navigationTarget.setTargetType(NavigationTargetType.DOC_CONSULT);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case CONV_FORM:

                    navigationTarget.setTargetType(NavigationTargetType.CONV_FORM);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case FORUM_SETTINGS:
                    navigationTarget.setTargetType(NavigationTargetType.FORUM_SETTINGS);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                case CONFIRM_EMAIL:
                    // Same as CONFIRM_SYNC: both open the link in a web view.
                case CONFIRM_SYNC:
                    navigationTarget.setTargetType(NavigationTargetType.WEB_VIEW);
                    // The full original string, not the parsed Uri, is passed on as the URL to
                    // load.
                    navigationTarget.setDeepLinkUrl(stringDeepLink);
                    callback.onNavigationTarget(navigationTarget);
                    break;

                default:

                    navigationTarget.setTargetType(NavigationTargetType.HOME);
                    callback.onNavigationTarget(navigationTarget);
                    AppLogger.logInfo("DEEPLINK", "default");
                    break;
            }
        }
    }
}
