/*
 * Acts as a window insets listener that pads a view for the on-screen keyboard and as a failure
 * listener that prints the exception. Its companion helpers set a display cutout mode, return the
 * empty log session id and cast untyped values to four framework types.
 */
package app.dispatch4

import android.app.ApplicationExitInfo
import android.media.AudioDescriptor
import android.media.AudioProfile
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnFailureListener

/**
 * mode selects the behaviour of the caller's callback; the callbacks here ignore it.
 */
class TaskDispatcher(val mode: Int) : OnFailureListener, OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // All other padding is forced to zero and only IME insets count, so a 700px keyboard gives
        // 700 bottom padding and a hidden one gives 0.
        view.setPadding(0, 0, 0, windowInsets.bottom)
        return insets
    }

    override fun onFailure(it: Exception) {
        // The failure is only printed to standard error, and nothing is rethrown or reported.
        it.printStackTrace()
    }

    companion object {
        @JvmStatic
        public final fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        }

        @JvmStatic
        public final fun noLogSessionId(): LogSessionId {
            return LogSessionId.LOG_SESSION_ID_NONE
        }

        @JvmStatic
        public final fun asApplicationExitInfo(value: Any): ApplicationExitInfo {
            // Each cast helper throws ClassCastException when value is another type.
            return value as ApplicationExitInfo
        }

        @JvmStatic
        public final fun asAudioDescriptor(value: Any): AudioDescriptor {
            return value as AudioDescriptor
        }

        @JvmStatic
        public final fun asAudioProfile(value: Any): AudioProfile {
            return value as AudioProfile
        }

        @JvmStatic
        public final fun asMediaMetricsManager(value: Any): MediaMetricsManager {
            return value as MediaMetricsManager
        }
    }
}
