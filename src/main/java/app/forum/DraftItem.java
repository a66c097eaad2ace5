package app.forum;

/**
 * One saved forum draft row: its row id in ForumDraftTopic and the stored post request JSON.
 */
public class DraftItem {
    private int draftId;
    private String topicJson;

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public String getTopicJson() {
        return topicJson;
    }

    public void setTopicJson(String topicJson) {
        this.topicJson = topicJson;
    }
}
