package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import android.content.Context;

/**
 * This overrides injectActivity from ForumUserBaseActivity and registers its own listener that
 * calls it.
 */
public abstract class ForumMyBookmarkActivityBase extends ForumUserBaseActivity {


    ForumMyBookmarkActivityBase() {
        registerInjectionListener();
    }


    private void registerInjectionListener() {
        K1(
                new c.b_2() {
                    @Override
                    public void a(Context context) {
                        injectActivity();
                    }
                });
    }

    /**
     * This is this class's own guard, so a second injectActivity call returns without injecting
     * again.
     */
    private boolean injected2 = false;

    /** Injects this activity's members once, when its context becomes available. */
    @Override
    protected void injectActivity() {
        if(!injected2) {
            injected2 = true;
            // The component comes from n() on the U3.e_2.a(this) result, cast to U3.c_2, not from
            // a field here.
            ForumMyBookmarkComponent forumNotificationComponent = (ForumMyBookmarkComponent) ((U3.c_2) U3.e_2.a(this)).n();
            ForumMyBookmarkActivity activity = (ForumMyBookmarkActivity) U3.e_2.a(this);
            forumNotificationComponent.injectForumMyBookmarkActivity(activity);
        }
    }
}
