package in.ralnolin.lovecyclesfree.model;

/**
 * One trivia text: its id, the cycle phase it belongs to ("" for any), its language and its status
 * (SUBMITTED for one the user wrote and that is still to be sent).
 */
public class DayTrivia {
    private final String id;
    private final String description;
    private final String phase;
    private String status;
    private final String language;

    public DayTrivia(String id, String description, String phase, String status, String language) {
        this.id = id;
        this.description = description;
        this.phase = phase;
        this.status = status;
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getPhase() {
        return phase == null ? "" : phase;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }
}
