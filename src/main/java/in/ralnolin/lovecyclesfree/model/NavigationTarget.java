/*
 * Serializable description of where to navigate: a target type, an entity id, an optional
 * deep-link URL and a map of query parameters.
 */
package in.ralnolin.lovecyclesfree.model;

import in.ralnolin.lovecyclesfree.type.NavigationTargetType;

import java.io.Serializable;
import java.util.HashMap;

public class NavigationTarget implements Serializable {

    private NavigationTargetType mTargetType;
    private String mActionType;
    private String mEntityId;
    HashMap<String, String> mQueryParams;
    /**
     * Starts as "", so a target with no deep link reads an empty string, not null.
     */
    private String deepLinkUrl = "";

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public NavigationTargetType getTargetType() {
        return mTargetType;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    /**
     * Takes a raw HashMap and stores that same reference unchecked as the String-to-String map, so
     * later changes made by the caller show through here.
     */
    public void setQueryParams(HashMap queryParams) {
        this.mQueryParams = queryParams;
    }

    public void setTargetType(NavigationTargetType targetType) {
        mTargetType = targetType;
    }
}
