/*
 * Mutable date, note and count triple. The note starts as an empty string rather than null, while
 * the date starts null and the count at 0.
 */
package in.ralnolin.lovecyclesfree.model;

import java.util.Date;

public class DateCountNote {
	private Date date;

	private String note = "";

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
