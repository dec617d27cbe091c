package com.velrefen.draletra.base.dialog

import android.Manifest
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizer
import com.velrefen.draletra.requestPermissions

/**
 * Always uses the MATCH_WIDTH style.
 */
open class BaseTextRecognizerDialogFragment<VB : ViewBinding> :
    BaseRequestPermissionsDialogFragment<VB>(DialogStyle.MATCH_WIDTH) {

    private val speechRecognizer by lazy { SpeechRecognizer() }

    protected var rootView: View? = null

    private fun requestRecordAudioPermission(onPermissionGranted: ((Unit) -> Unit)) {
        rxPermission.requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO),
        ) { isGranted ->
            if (isGranted) {
                onPermissionGranted.invoke(Unit)
            } else {
                showPermissionRationale(Manifest.permission.RECORD_AUDIO)
            }
        }
    }


    /**
     * The callback runs only after RECORD_AUDIO is granted and the exact-alarm check passes. If
     * either is refused, its own prompt is shown and the callback is skipped.
     */
    fun onVoiceRecordClick(onPermissionGranted: ((Unit) -> Unit)) {
        requestRecordAudioPermission {
            checkExactAlarmPermission(
                onGranted = { onPermissionGranted.invoke(it) },
                onDenied = {}
            )
        }
    }

    /**
     * Releases the recognizer and drops its listener before the view goes, so no callback outlives
     * it.
     */
    override fun onDestroyView() {
        speechRecognizer.apply {
            recognizer?.destroy()
            recognizer = null
            callback = null
        }

        super.onDestroyView()
    }
}
