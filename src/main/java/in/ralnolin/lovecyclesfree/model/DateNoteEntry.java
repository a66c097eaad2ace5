/*
 * Mutable date, note and count triple with no initialisers: the date and note read null and the
 * count reads 0 until their setters run.
 */
package in.ralnolin.lovecyclesfree.model;

import java.util.Date;

public class DateNoteEntry {
	private Date date;
	private String note;
	private int count;

	public Date getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public int getCount() {
		return count;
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

}
