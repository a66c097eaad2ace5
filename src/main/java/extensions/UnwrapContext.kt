@file:JvmName("UnwrapContext")

package extensions

import android.content.Context
import ui.findActivity

/** The activity behind a context that Hilt may have wrapped; see [findActivity]. */
fun Context.unwrapContext(): Context = findActivity(this)

@JvmName("unwrapContextOf")
fun unwrapContext(context: Context): Context = findActivity(context)
