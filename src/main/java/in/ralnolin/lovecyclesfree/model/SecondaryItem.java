/*
 * Adds no state of its own; its constructor forwards icon URL, title, link URL, sort order and
 * priority to BaseItem.
 */
package in.ralnolin.lovecyclesfree.model;

public class SecondaryItem extends BaseItem {

    public SecondaryItem(String iconUrl, String title, String linkUrl, int sortOrder, int priority) {

        super(iconUrl, title, linkUrl, sortOrder, priority);

    }
}
