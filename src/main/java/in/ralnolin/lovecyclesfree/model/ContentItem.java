/*
 * Mutable holder for a content row's sort order, title, subtitle, icon URL and link URL, all
 * filled through setters; its string form is only the title.
 */
package in.ralnolin.lovecyclesfree.model;

public class ContentItem {

    /**
     * Reads 0 until setSortOrder runs; this class never sorts by it itself.
     */
    private int sortOrder;

    private String code;

    private String title;

    private String subtitle;

    private String iconUrl;

    private String linkUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Returns the title unchanged, which is null until setTitle is called.
        return this.title;
    }

}
