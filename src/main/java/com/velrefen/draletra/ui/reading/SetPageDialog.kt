package com.velrefen.draletra.ui.reading

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog

class SetPageDialog(context: Context, appTheme: Int) : AlertDialog(context, appTheme) {
    var onDismissListener: (() -> Unit)? = null

    /**
     * Runs on every way the dialog leaves the screen, not only on dismiss(). It runs before the
     * superclass detach.
     */
    override fun onDetachedFromWindow() {
        onDismissListener?.invoke()
        super.onDetachedFromWindow()
    }

    class Builder(
        private val context: Context?,
        private val title: Int? = null,
        private val positiveButton: ((Int) -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null
    ) {
        internal fun hideKeyboard(view: View?) {
            // Does nothing when the context is null or the service is unavailable.
            val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }
}
