/*
 * Holds a platform recognizer and the callback that receives results, and maps platform error
 * codes to pairs of string resource ids (title, body). SpeechRecognizerListener reads the callback
 * and calls the mapping for both errors and empty results.
 */
package com.velrefen.draletra.helpers.speechRecognizer

import com.twodoor.draletra.R

class SpeechRecognizer {
    /**
     * Both fields are public and null until the caller assigns them; a null callback means results
     * are dropped.
     */
    var recognizer: android.speech.SpeechRecognizer? = null
    var callback: ((SpeechRecognizerData) -> Unit)? = null

    companion object {
        fun errorMessagesFor(errorCode: Int): Pair<Int, Int> {
            return when (errorCode) {
                android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT ->
                    Pair(R.string.speech_timeout, R.string.speech_timeout_body)
                android.speech.SpeechRecognizer.ERROR_NETWORK ->
                    Pair(R.string.speech_network_error, R.string.speech_network_error_body)
                android.speech.SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED ->
                    Pair(R.string.speech_language_not_supported, R.string.speech_language_not_supported_body)
                android.speech.SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE ->
                    Pair(R.string.speech_language_unavailable, R.string.speech_language_unavailable_body)
                50 ->
                    Pair(R.string.speech_not_available, R.string.speech_not_available_body)
                else -> Pair(R.string.speech_no_result, R.string.speech_no_result_body)
            }
        }
    }
}
