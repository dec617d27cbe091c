// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (not served; the recogniser
// needs Google Play services or a native model that can't run on a JVM).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

public interface TextRecognizer extends Closeable {
    Task<Text> process(InputImage image);

    @Override
    void close();
}
