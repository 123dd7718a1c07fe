/*
 * Asks the input method to show the soft keyboard for a given text field.
 */
package com.alrira.postmaker.toplikes.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object TextInputUtil {

    fun showKeyboard(editText: EditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // An implicit request, which the system may leave unshown.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
