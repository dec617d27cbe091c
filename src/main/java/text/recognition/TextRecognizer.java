/*
 * Both initialize and recognize can throw MlKitException, and recognize returns the Text result
 * for one InputImage.
 */
package text.recognition;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

/**
 * Recognizes text in a single image.
 */
public interface TextRecognizer {
    void initialize() throws MlKitException;

    Text recognize(final InputImage image) throws MlKitException;

    void close();
}
