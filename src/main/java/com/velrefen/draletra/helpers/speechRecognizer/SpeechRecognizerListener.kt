/*
 * Turns RecognitionListener events into SpeechRecognizerData for the callback held by the given
 * SpeechRecognizer. Only errors and final results are forwarded, and the other events are ignored.
 */
package com.velrefen.draletra.helpers.speechRecognizer

import android.os.Bundle
import android.speech.RecognitionListener

class SpeechRecognizerListener(private val recognizer: SpeechRecognizer) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onError(error: Int) {
        // Gets the title and body ids from errorMessagesFor.
        val (title, body) = SpeechRecognizer.errorMessagesFor(error)
        recognizer.callback?.invoke(SpeechRecognizerData.Error(title, body))
    }

    override fun onResults(results: Bundle?) {
        // Only the first candidate in the results list is used.
        val data = results?.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        // A null bundle, a missing list, or empty or blank text is reported through
        // errorMessagesFor(0), which gives the no-result messages.
        if (data.isNullOrBlank()) {
            val (title, body) = SpeechRecognizer.errorMessagesFor(0)
            recognizer.callback?.invoke(SpeechRecognizerData.Error(title, body))
        } else recognizer.callback?.invoke(SpeechRecognizerData.Success(data))
    }

    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
