/*
 * Binds the settings screen layout: inflate builds it, and bind looks up fourteen required
 * children by id, in a fixed order, then stores them with the RelativeLayout root. One child is an
 * included title bar, which bind hands to ActivityTitleLayoutBinding.bind so its own five views
 * are checked and wrapped as a nested binding. The first missing id, at either level, ends binding
 * with a NullPointerException, so an instance exists only when every view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.ralnolin.lovecyclesfree.R;

public final class SettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountDivider;

  /**
   * A nested binding, not a view: it wraps the view with id activity_title_layout_view, and its
   * fields give access to that title bar's header text, divider and buttons.
   */
  @NonNull
  public final ActivityTitleLayoutBinding activityTitleLayout;

  @NonNull
  public final ImageView calendarDivider;

  @NonNull
  public final ImageView forumDivider;

  @NonNull
  public final ImageView languageDivider;

  @NonNull
  public final RelativeLayout settingsPageLayout;

  @NonNull
  public final ImageView settingsPageView;

  @NonNull
  public final TextView textviewAppLock;

  @NonNull
  public final TextView textviewCalendar;

  @NonNull
  public final TextView textviewForum;

  @NonNull
  public final TextView textviewLanguage;

  @NonNull
  public final TextView textviewSelectedLanguage;

  @NonNull
  public final TextView textviewThemes;

  @NonNull
  public final ImageView themesDivider;

  /**
   * Private; only bind calls it, with arguments in this exact order. Several parameters share the
   * ImageView or TextView type, so a reordering would compile yet bind the wrong views.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accountDivider,
      @NonNull ActivityTitleLayoutBinding activityTitleLayout, @NonNull ImageView calendarDivider,
      @NonNull ImageView forumDivider, @NonNull ImageView languageDivider,
      @NonNull RelativeLayout settingsPageLayout, @NonNull ImageView settingsPageView,
      @NonNull TextView textviewAppLock, @NonNull TextView textviewCalendar,
      @NonNull TextView textviewForum, @NonNull TextView textviewLanguage,
      @NonNull TextView textviewSelectedLanguage, @NonNull TextView textviewThemes,
      @NonNull ImageView themesDivider) {
    this.rootView = rootView;
    this.accountDivider = accountDivider;
    this.activityTitleLayout = activityTitleLayout;
    this.calendarDivider = calendarDivider;
    this.forumDivider = forumDivider;
    this.languageDivider = languageDivider;
    this.settingsPageLayout = settingsPageLayout;
    this.settingsPageView = settingsPageView;
    this.textviewAppLock = textviewAppLock;
    this.textviewCalendar = textviewCalendar;
    this.textviewForum = textviewForum;
    this.textviewLanguage = textviewLanguage;
    this.textviewSelectedLanguage = textviewSelectedLanguage;
    this.textviewThemes = textviewThemes;
    this.themesDivider = themesDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container, and nothing is
    // attached, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; attaching is done separately, so bind always
    // receives the inflated root. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_divider;
      ImageView accountDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountDivider == null) {
        break missingId;
      }

      // This lookup only proves that the include's root exists; its inner views are checked by the
      // nested bind next.
      id = R.id.activity_title_layout_view;
      View activityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the title bar lacks one of its views, the exception
      // comes from the nested bind and names that inner id, and calendar_divider and later ids are
      // never checked. The nested bind also casts the include root to RelativeLayout.
      ActivityTitleLayoutBinding binding_activityTitleLayout = ActivityTitleLayoutBinding.bind(activityTitleLayout);

      id = R.id.calendar_divider;
      ImageView calendarDivider = ViewBindings.findChildViewById(rootView, id);
      if (calendarDivider == null) {
        break missingId;
      }

      id = R.id.forum_divider;
      ImageView forumDivider = ViewBindings.findChildViewById(rootView, id);
      if (forumDivider == null) {
        break missingId;
      }

      id = R.id.language_divider;
      ImageView languageDivider = ViewBindings.findChildViewById(rootView, id);
      if (languageDivider == null) {
        break missingId;
      }

      id = R.id.settings_page_layout;
      RelativeLayout settingsPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPageLayout == null) {
        break missingId;
      }

      id = R.id.settings_page_view;
      ImageView settingsPageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsPageView == null) {
        break missingId;
      }

      id = R.id.textview_app_lock;
      TextView textviewAppLock = ViewBindings.findChildViewById(rootView, id);
      if (textviewAppLock == null) {
        break missingId;
      }

      id = R.id.textview_calendar;
      TextView textviewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textviewCalendar == null) {
        break missingId;
      }

      id = R.id.textview_forum;
      TextView textviewForum = ViewBindings.findChildViewById(rootView, id);
      if (textviewForum == null) {
        break missingId;
      }

      id = R.id.textview_language;
      TextView textviewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textviewLanguage == null) {
        break missingId;
      }

      id = R.id.textview_selected_language;
      TextView textviewSelectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelectedLanguage == null) {
        break missingId;
      }

      id = R.id.textview_themes;
      TextView textviewThemes = ViewBindings.findChildViewById(rootView, id);
      if (textviewThemes == null) {
        break missingId;
      }

      id = R.id.themes_divider;
      ImageView themesDivider = ViewBindings.findChildViewById(rootView, id);
      if (themesDivider == null) {
        break missingId;
      }

      // Reached only when all lookups and the nested bind succeed. The cast of rootView comes
      // last, so a wrong root type shows up as a ClassCastException.
      return new SettingsBinding((RelativeLayout) rootView, accountDivider,
          binding_activityTitleLayout, calendarDivider, forumDivider, languageDivider,
          settingsPageLayout, settingsPageView, textviewAppLock, textviewCalendar, textviewForum,
          textviewLanguage, textviewSelectedLanguage, textviewThemes, themesDivider);
    }
    // Example: if textview_forum is absent, id was set to R.id.textview_forum just before the
    // break, so the message ends with id/textview_forum even though later ids were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
