/*
 * Runs one of two UI actions on a BaseActivity, chosen by actionId: a soft keyboard toggle or a
 * short toast. Because it is a Runnable, an Impl can be posted wherever a Runnable is accepted.
 */
package activityactions

import android.content.Context
import android.widget.Toast
import com.twodoor.draletra.R
import com.velrefen.draletra.base.BaseActivity
import android.view.inputmethod.InputMethodManager

    fun interface ActivityRunnable : Runnable {

        class Impl(private val activity: BaseActivity, private val actionId: Int) : ActivityRunnable {
            override fun run() {
                // Only 0 toggles the keyboard, and every other id, negative ones included, shows
                // the toast.
                if (actionId == 0) {
                    with(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                        toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    }
                } else {
                    Toast.makeText(
                        activity,
                        R.string.turn_on_internet_connection,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
