package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.materialswitch.MaterialSwitch

class EventReceiverCheckBox(context: Context, attrs: AttributeSet) :
    MaterialSwitch(context, attrs) {

    var touchListener: (() -> Unit)? = null

    /**
     * While enabled, every touch action triggers callOnClick. While disabled, only ACTION_UP
     * reaches touchListener. The switch's own handling always runs afterwards.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isEnabled) {
            callOnClick()
        } else if (ev.action == MotionEvent.ACTION_UP) {
            touchListener?.invoke()
        }
        return super.onTouchEvent(ev)
    }
}
