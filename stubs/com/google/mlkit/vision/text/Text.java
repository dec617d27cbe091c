// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (text-recognition is not served and its
// on-device model can't run on a JVM): the recognised text as one string.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    /** All recognised text, lines joined by "\n"; empty when nothing was recognised. */
    public String getText() {
        return text;
    }
}
