/*
 * Holds only a title given to its constructor, and unlike the other models here it has no Gson key
 * mappings.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

public class ForumLoadMore implements IDataModel {

    private static final long serialVersionUID = -1043893308824434783L;
    private String mTitle;

    public ForumLoadMore(String title) {
        mTitle = title;
    }
}
