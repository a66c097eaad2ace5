/*
 * Mutable report row holding a date, note, count and label, plus an int array of values and a
 * String array of tags, each set and read whole.
 */
package in.ralnolin.lovecyclesfree.model;

import java.util.Date;

public class ReportData {
	private Date date;

	private String note;

	private int count;

	private int[] values;

	private String[] tags;

	private String label;

	public Date getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public int getCount() {
		return count;
	}

	public int[] getValues() {
		return values;
	}

	public String[] getTags() {
		return tags;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Stores the array reference itself, so later writes to the caller's array change this
	 * object's values; setTags behaves the same way.
	 */
	public void setValues(int[] values) {
		this.values = values;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
