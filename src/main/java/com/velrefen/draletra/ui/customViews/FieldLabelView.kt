package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * A field's name (its field named by android:labelFor, a sibling): it shows while its field shows
 * and goes with it when the screen's code hides the field.
 */
class FieldLabelView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val followField = ViewTreeObserver.OnGlobalLayoutListener { followField() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(followField)
        followField()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(followField)
        super.onDetachedFromWindow()
    }

    private fun followField() {
        val field = (parent as? View)?.findViewById<View>(labelFor) ?: return
        val shown = if (field.visibility == View.GONE) View.GONE else View.VISIBLE
        if (visibility != shown) visibility = shown
    }
}
