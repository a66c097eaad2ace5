/*
 * Holds a single integer read from the JSON field "value", and derives equality, hash code and
 * text form from that integer alone.
 */
package app.action;

import com.google.gson.annotations.SerializedName;

public final class ActionPostInfo {

	@SerializedName("value")
	private int value;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ActionPostInfo)) return false;
		final ActionPostInfo other = (ActionPostInfo) o;
		return this.value == other.value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return "ActionPostInfo(value=" + this.value + ")";
	}
}
