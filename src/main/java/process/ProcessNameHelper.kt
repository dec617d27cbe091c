/*
 * Returns the current process name using Application.getProcessName, which is available from
 * Android P. DoNotInline keeps the call in its own method.
 */
package process

import android.app.Application
import androidx.annotation.DoNotInline

object AndroidPProcessNameProvider {
    @DoNotInline
    fun currentProcessName(): String {
        return Application.getProcessName()
    }
}
