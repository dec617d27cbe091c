package app.startup

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

/** Reports whether the soft keyboard is shown and how much of the root view it covers. */
class KeyboardVisibilityListener(
    val view: View,
    val callback: (Boolean, Int) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val screenHeight = view.rootView?.height
        val keypadHeight = if (screenHeight != null) abs(screenHeight - rect.bottom) else null
        // The keyboard counts as open once it hides more than 15% of the root view
        val isOpen = keypadHeight!! > screenHeight!! * 0.15
        callback(isOpen, keypadHeight)
    }
}
