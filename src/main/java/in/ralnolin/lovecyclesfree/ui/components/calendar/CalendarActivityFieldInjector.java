/*
 * Static setters the component uses to fill CalendarActivity's injected fields directly. They need
 * those fields to be accessible within this package and do no validation.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

import app.calendar.CalendarPresenter;

import app.calendar.CalendarEventHelper;

import app.plan.ui.EventsAdapter;

import app.account.UserDataBuilder;

import app.util.IntPair;

import app.util.PopupChecker;

public abstract class CalendarActivityFieldInjector {
  public static void setPopupChecker(CalendarActivity instance, PopupChecker popupChecker) {
    // The popup checker lands in showUserInteractionPopup; field names do not all match setter
    // names, so check the target field before renaming either.
    instance.showUserInteractionPopup = popupChecker;
  }

  public static void setCalendarActionsHelper(CalendarActivity instance, CalendarPresenter calendarActionsHelper) {
    instance.calendarActionsHelper = calendarActionsHelper;
  }

  public static void setAnimationHandler(CalendarActivity instance, IntPair animationHandler) {
    instance.mAnimationHandler = animationHandler;
  }

  public static void setEventsAdapter(CalendarActivity instance, EventsAdapter eventsAdapter) {
    instance.eventsAdapter = eventsAdapter;
  }

  public static void setCalendarEventHelper(CalendarActivity instance, CalendarEventHelper calendarEventHelper) {
    instance.calendarEventHelper = calendarEventHelper;
  }

  public static void setFetchUserDataTask(CalendarActivity instance, UserDataBuilder fetchUserDataTask) {
    // A UserDataBuilder is stored as fetchUserDataTask.
    instance.fetchUserDataTask = fetchUserDataTask;
  }
}
