/*
 * Outcome passed to the callback: either string resource ids for an error, or the recognised text.
 */
package com.velrefen.draletra.helpers.speechRecognizer

sealed class SpeechRecognizerData {
    data class Error(val title: Int, val body: Int) : SpeechRecognizerData()
    data class Success(val text: String) : SpeechRecognizerData()
}
