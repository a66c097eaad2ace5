package app.forum.items;

/**
 * One saved forum draft: its row id and the topic JSON stored for it.
 */
public class DraftItem {
    private int topicId;
    private String draftJson;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getDraftJson() {
        return draftJson;
    }

    public void setDraftJson(String draftJson) {
        this.draftJson = draftJson;
    }
}
