/*
 * Mutable reminder settings tied to a string key fixed at construction. It holds an hour and
 * minute, a days-of-week int, snooze minutes, a label and text.
 */
package in.ralnolin.lovecyclesfree.model;

public class ReminderData {
	/**
	 * The hour and minute both default to 0, so a reminder whose time was never set reads as 0:00.
	 */
	private int minuteOfHour;

	private int hourOfDay;

	/**
	 * Held as a single int; this class does not define how days are encoded in it.
	 */
	private int daysOfWeek;

	private int snoozeMinutes;

	private String key;

	private String label;

	private String text;

	public ReminderData(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public int getHourOfDay() {
		return hourOfDay;
	}

	public String getLabel() {
		return label;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setMinuteOfHour(int minuteOfHour) {
		this.minuteOfHour = minuteOfHour;
	}

	public void setHourOfDay(int hourOfDay) {
		this.hourOfDay = hourOfDay;
	}

	public void setDaysOfWeek(int daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSnoozeMinutes(int snoozeMinutes) {
		this.snoozeMinutes = snoozeMinutes;
	}

	public int getMinuteOfHour() {
		return minuteOfHour;
	}

	public int getDaysOfWeek() {
		return daysOfWeek;
	}

	public int getSnoozeMinutes() {
		return snoozeMinutes;
	}
}
