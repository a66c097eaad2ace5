/*
 * Builds an ImagePicker and a CalendarEventHelper from a Context, creating a new instance on each
 * call.
 */
package app.di

import android.content.Context
import app.calendar.CalendarEventHelper
import app.util.ImagePicker

class ContextModule {

    fun provideContextHelper(context: Context): ImagePicker {
        return ImagePicker(context)
    }
    
    fun provideContextStore(context: Context): CalendarEventHelper {
        return CalendarEventHelper(context)
    }
}
