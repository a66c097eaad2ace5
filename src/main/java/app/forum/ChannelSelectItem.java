package app.forum;

/**
 * One selectable row of a single-choice list, such as a report-abuse reason: an id, a label and
 * whether the row is checked.
 */
public class ChannelSelectItem {
    private String id;
    private String name;
    private boolean selected;

    public ChannelSelectItem() {
    }

    public ChannelSelectItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setAbuseId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setAbuseText(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
