package com.velrefen.draletra.ui.customViews

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Protected constructor: other classes cannot create instances.
 */
class ReadingSessions7DaysCalendarView protected constructor(
) : ConstraintLayout(null)
