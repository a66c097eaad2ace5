package app.forum.draft;

/**
 * Actions offered by the forum popup menu. ForumPopupWindow calls one of these for the type of the
 * item that was tapped.
 */
public interface DraftActionListener {
    void onBookmarkClicked();

    void onReportAbuse();

    void onDeleteRequested();

    void onEditRequested();

    void onDraftSaved();

    void onCopyLinkRequested();

    void assignExpert(boolean isAssign);
}
