package in.ralnolin.lovecyclesfree.general;

import app.banners.BannerActivityInjector;
import app.legal.LegalActivityInjector;
import app.legal.PrivacyPolicyActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.AboutYouActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.LanguageActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.BrateVelInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.PremiumInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.SettingsInjector;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ThemeInjector;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.calendar.DayDetailsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.CycleHistoryActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.CycleTrackerActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.PeriodDatesActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.StartCycleActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumBookmarkActivityComponent;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumChannelActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCommentActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateTopicActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumEditProfileActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumFollowersActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumFollowingActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumImageActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumNotificationActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumReplyActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSearchActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicDetailActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserMyProfileActivityComponent;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserProfileActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserTagsActivityComponent;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.ChartActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.CycleLengthInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.InsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.MoodInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.NotesInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.PeriodLengthInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.SymptomInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.TemperatureInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.WeightInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.WellnessInsightsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.notes.NotesActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyModeActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyWeekActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyWeekDetailActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderListActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderSettingsActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.reminders.VaginalRingReminderActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountDeletedActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.ForgotPasswordActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.LoginActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.ResetPasswordActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SigninActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SignupActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivityInjector;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivityInjector;

/**
 * Activity-level component: joins the activity entry points with the injectors of every activity.
 */
public abstract class BaseActivity implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
        AboutYouActivityInjector, LanguageActivityInjector, BrateVelInjector, PremiumInjector, ProfileInjector,
        SettingsInjector, ThemeInjector, BannerActivityInjector,
        CalendarActivityInjector, DayDetailsActivityInjector,
        CycleHistoryActivityInjector, CycleTrackerActivityInjector, PeriodDatesActivityInjector,
        StartCycleActivityInjector,
        ForumActivityInjector, ForumChannelActivityInjector, ForumCommentActivityInjector,
        ForumCreateTopicActivityInjector, ForumEditProfileActivityInjector, ForumFollowersActivityInjector,
        ForumFollowingActivityInjector, ForumImageActivityInjector, ForumNotificationActivityInjector,
        ForumReplyActivityInjector, ForumSearchActivityInjector, ForumTopicActivityInjector,
        ForumTopicDetailActivityInjector, ForumUserMyProfileActivityComponent, ForumUserProfileActivityInjector,
        ForumBookmarkActivityComponent, ForumUserTagsActivityComponent,
        HomeActivityInjector,
        InsightsActivityInjector, ChartActivityInjector, CycleLengthInsightsActivityInjector,
        MoodInsightsActivityInjector, NotesInsightsActivityInjector, PeriodLengthInsightsActivityInjector,
        SymptomInsightsActivityInjector, TemperatureInsightsActivityInjector, WeightInsightsActivityInjector,
        WellnessInsightsActivityInjector,
        LegalActivityInjector, PrivacyPolicyActivityInjector,
        NotesActivityInjector,
        PregnancyActivityInjector, PregnancyModeActivityInjector, PregnancyWeekActivityInjector,
        PregnancyWeekDetailActivityInjector,
        ReminderActivityInjector, ReminderListActivityInjector, ReminderSettingsActivityInjector,
        VaginalRingReminderActivityInjector,
        AccountDeletedActivityInjector, ForgotPasswordActivityInjector, LoginActivityInjector,
        ResetPasswordActivityInjector, SigninActivityInjector, SignupActivityInjector, UnauthorizedActivityInjector,
        SplashActivityInjector {

}
