package app.ui

import android.content.Context
import android.view.View
import android.widget.EditText

/** The helpers of ViewExtensions.kt, for callers that pass the view as the first argument. */
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun hideKeyboard(view: View, context: Context) = view.hideKeyboard(context)

fun setLowercaseFilter(editText: EditText) = editText.setLowercaseFilter()
