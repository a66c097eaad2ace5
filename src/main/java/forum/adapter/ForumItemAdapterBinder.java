/*
 * Assigns the two presenters directly into a ForumItemAdapter's package-visible injected fields,
 * so this class must stay in the adapter's package.
 */
package forum.adapter;

import app.forum.api.ForumCommentLikePresenter;
import app.forum.api.ForumSubscribePresenter;

public abstract class ForumItemAdapterBinder {

    public static void setUserSource(ForumItemAdapter adapter, ForumCommentLikePresenter t) {
        adapter.userSource = t;
    }

    public static void setCommonSource(ForumItemAdapter adapter, ForumSubscribePresenter t) {
        adapter.commonSource = t;
    }
}
