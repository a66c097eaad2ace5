/*
 * Holds a list row's title, description, styled Spanned text, priority, selection flag and
 * subtitle, all changed freely through setters.
 */
package in.ralnolin.lovecyclesfree.model;

import android.text.Spanned;

/**
 * A mutable list row. It starts unselected with priority 0 and a null subtitle.
 */
public class MessageItem {
	private String title;
	private String description;
    /**
     * A Spanned carries styling spans along with its characters, and is kept apart from the plain
     * description string.
     */
    private Spanned formattedText;
	private int priority;
	private boolean selected;
	private String subtitle = null;

	public String getSubtitle() {
		return subtitle;
	}

    public Spanned getFormattedText() {
		return formattedText;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getPriority() {
		return priority;
	}

    public void setFormattedText(Spanned formattedText) {
        this.formattedText = formattedText;
    }

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Only stores the flag; nothing here clears other items, so keeping a single selection across
	 * a list is up to the caller.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
