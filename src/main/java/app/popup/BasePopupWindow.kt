package app.popup

import android.content.Context
import android.widget.FrameLayout

/**
 * Content view of a forum popup. Subclasses inflate their layout into it and show it in a
 * PopupWindow.
 */
open class BasePopupWindow(context: Context) : FrameLayout(context)
