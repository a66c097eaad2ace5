package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

/**
 * Base of the screens that only style their texts with the shared typefaces of
 * {@link app.ui.base.BaseActivity}.
 */
public abstract class BaseTypefaceActivity extends app.ui.base.BaseActivity {
}
