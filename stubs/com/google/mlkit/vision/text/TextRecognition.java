// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (not served). This JVM has no
// text-recognition model, so the client recognises no text: each image completes with an empty
// Text, which the app's callers treat as "no text recognised".
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer() {
            private boolean closed;

            @Override
            public Task<Text> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("The recognizer is closed"));
                }
                return Tasks.forResult(new Text(""));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
