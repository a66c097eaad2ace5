package in.ralnolin.lovecyclesfree.model.forummodel;

import t3.c_2;

/**
 * Wraps a single ForumComment annotated as "comment".
 */
public class ForumCommentObject implements IDataModel{

    private static final long serialVersionUID = -2056909573824580670L;

    @c_2("comment")
    private ForumComment mForumCommentPost;
}
