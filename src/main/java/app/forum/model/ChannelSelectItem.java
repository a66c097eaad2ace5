package app.forum.model;

/**
 * A choice in a selectable list (a report-abuse reason or a channel): its id, its name and
 * whether it is selected.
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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getChannelName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
