package in.ralnolin.lovecyclesfree.model;

/**
 * The text, count and tag are fixed by the constructor and cannot change.
 */
public class ScoredText {
	private final String text;
	private final int count;
    private final String tag;

    public ScoredText(String text, int count, String tag) {
		this.text = text;
		this.count = count;
        this.tag = tag;
    }

	public int getCount() {
		return count;
	}

    public String getText() {
        return text;
    }
}
