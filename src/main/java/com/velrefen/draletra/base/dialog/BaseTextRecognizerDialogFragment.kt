/*
 * Dialog base that turns a tap into dictated text. requestTextRecognition first asks for
 * RECORD_AUDIO, then passes the exact-alarm check, and only then creates a platform speech
 * recognizer. The recognizer's first result or its error reaches the caller through the
 * SpeechRecognizer helper's callback. A refused audio permission shows the rationale dialog
 * instead. A refused alarm check shows its settings dialog and starts nothing. onDestroyView
 * destroys the recognizer and drops the callback, so no result arrives after the view is gone.
 */
package com.velrefen.draletra.base.dialog

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizer
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizerData
import com.velrefen.draletra.requestPermissions

open class BaseTextRecognizerDialogFragment<VB : ViewBinding> :
    BaseRequestPermissionsDialogFragment<VB>(DialogStyle.MATCH_WIDTH) {

    private val speechRecognizer by lazy { SpeechRecognizer() }

    protected var rootView: View? = null

    /**
     * The callback gets Unit only after a grant; a refusal never calls it and shows the rationale
     * instead.
     */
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


    /** The dictation button shows the microphone (an image view's source, a text view's leading icon). */
    fun View.setTextDictationImage() {
        // Views of any other type are left unchanged.
        when (this) {
            is android.widget.ImageView -> setImageResource(com.velrefen.draletra.R.drawable.ic_micro)
            is android.widget.TextView -> setCompoundDrawablesWithIntrinsicBounds(com.velrefen.draletra.R.drawable.ic_micro, 0, 0, 0)
        }
    }

    fun onVoiceRecordClick(onPermissionGranted: ((Unit) -> Unit)) {
        requestRecordAudioPermission {
            // onDenied is empty here, so a refused exact-alarm check ends the flow after the
            // settings dialog.
            checkExactAlarmPermission(
                onGranted = { onPermissionGranted.invoke(it) },
                onDenied = {}
            )
        }
    }

    /**
     * Listens once, after the audio permission is granted, and hands the best match to onText; a
     * failure shows the message SpeechRecognizer.errorMessagesFor gives for its code.
     */
    fun requestTextRecognition(onText: (String) -> Unit) {
        onVoiceRecordClick {
            // The callback is replaced on each request, so only the latest caller receives
            // results.
            speechRecognizer.callback = { data ->
                when (data) {
                    is SpeechRecognizerData.Success -> onText(data.text)
                    is SpeechRecognizerData.Error -> showMessageRes(data.body)
                }
            }
            // Any earlier recognizer is destroyed first, so a repeated tap leaves only one
            // recognizer listening.
            speechRecognizer.recognizer?.destroy()
            speechRecognizer.recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(requireContext()).apply {
                setRecognitionListener(object : RecognitionListener {
                    override fun onResults(results: Bundle?) {
                        // Takes the first entry of the recognition list. A missing or empty list
                        // is reported as an error with the messages for code 0.
                        val text = results?.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                        speechRecognizer.callback?.invoke(
                            if (text != null) SpeechRecognizerData.Success(text)
                            else SpeechRecognizer.errorMessagesFor(0).let { SpeechRecognizerData.Error(it.first, it.second) }
                        )
                    }
                    override fun onError(error: Int) {
                        val (title, body) = SpeechRecognizer.errorMessagesFor(error)
                        speechRecognizer.callback?.invoke(SpeechRecognizerData.Error(title, body))
                    }
                    // The remaining events are ignored; only final results and errors reach the
                    // callback.
                    override fun onReadyForSpeech(params: Bundle?) = Unit
                    override fun onBeginningOfSpeech() = Unit
                    override fun onRmsChanged(rmsdB: Float) = Unit
                    override fun onBufferReceived(buffer: ByteArray?) = Unit
                    override fun onEndOfSpeech() = Unit
                    override fun onPartialResults(partialResults: Bundle?) = Unit
                    override fun onEvent(eventType: Int, params: Bundle?) = Unit
                })
                startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
            }
        }
    }

    override fun onDestroyView() {
        speechRecognizer.apply {
            // Destroyed before super so the recognizer does not outlive the view. Clearing the
            // callback keeps late results from reaching the dialog.
            recognizer?.destroy()
            recognizer = null
            callback = null
        }

        super.onDestroyView()
    }
}
