package com.velrefen.draletra.ui.customViews

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Has no body of its own; all layout behavior comes from ConstraintLayout.
 */
class StatItemView protected constructor() :
    ConstraintLayout(null)
