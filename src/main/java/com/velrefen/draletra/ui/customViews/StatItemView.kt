/*
 * Plain ConstraintLayout with no added behaviour, declarable in XML through its two-argument
 * constructor.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class StatItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs)
