/*
 * An empty ConstraintLayout subclass with only the two-argument constructor that XML inflation
 * calls.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ReadingSessions7DaysCalendarView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs)
