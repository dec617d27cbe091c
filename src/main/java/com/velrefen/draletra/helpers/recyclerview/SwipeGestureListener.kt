package com.velrefen.draletra.helpers.recyclerview

import android.view.GestureDetector

/** Written from its one caller (SwipeGestureDetectorListener, which adds nothing): a plain gesture listener. */
open class SwipeGestureListener : GestureDetector.SimpleOnGestureListener()
