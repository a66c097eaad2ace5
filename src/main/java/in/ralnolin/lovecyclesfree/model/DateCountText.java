/*
 * Mutable date, count and text triple. The text starts as an empty string, so getText returns ""
 * rather than null until it is set.
 */
package in.ralnolin.lovecyclesfree.model;

import java.util.Date;

public class DateCountText {
	private Date date;
	private int count;
	private String text = "";

	public Date getDate() {
		return date;
	}

	public int getCount() {
		return count;
	}

	public String getText() {
		return text;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setText(String text) {
		this.text = text;
	}
}
