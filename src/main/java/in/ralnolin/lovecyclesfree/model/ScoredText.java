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

    // getCycleStageInfo builds one of these as (stage name, stage drawable, tag); the screens read
    // the name and the drawable under the names below.
    public String getStageText() {
        return text;
    }

    public int getCycleImageId() {
        return count;
    }

    public int getFirst() {
        return count;
    }

    public int getBackgroundRes() {
        return count;
    }

    public int getBackgroundResId() {
        return count;
    }

    public int getBackgroundResource() {
        return count;
    }

    /**
     * The stage's fixed name (FLOW, SAFE, UNSAFE, FERTILE, PREGNANCY, NOT TRACKING), whatever the
     * language.
     */
    public String getTag() {
        return tag;
    }
}
