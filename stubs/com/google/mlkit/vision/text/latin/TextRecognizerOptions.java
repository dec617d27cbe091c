// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions (not served):
// the Latin-script options the app passes to TextRecognition.getClient.
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {}
}
