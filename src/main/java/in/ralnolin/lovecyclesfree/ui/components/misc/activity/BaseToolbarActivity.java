package in.ralnolin.lovecyclesfree.ui.components.misc.activity;

import app.ui.base.BaseActivity;

/**
 * Base of the screens with a title bar and a back button; the shared helpers come from
 * {@link BaseActivity}.
 */
public abstract class BaseToolbarActivity extends BaseActivity {
}
