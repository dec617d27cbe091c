/*
 * Runs one deferred UI action picked by kind, casting target to the type that action needs; any
 * other kind does nothing.
 */
package app.coroutines

import android.view.View
import android.widget.TextView
import com.velrefen.draletra.databinding.FragmentPhotoBooksBinding
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment

/**
 * Runnable that performs one of several deferred actions on [target], selected by [kind].
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

  override fun run() {
    // A target whose type does not match its kind makes the cast throw ClassCastException.
    when (kind) {
      7 -> (target as TextView).animate().alpha(1f).setDuration(300).start()
      16 -> (target as FragmentPhotoBooksBinding).hintView.setVisibility(View.GONE)
      17 -> {
        val fragment = target as ScanISBNFragment
        // If the fragment is no longer resumed when this runs, the camera is not bound.
        if (fragment.isResumed) {
          fragment.cameraSource?.bindCamera()
        }
      }
    }
  }
}
