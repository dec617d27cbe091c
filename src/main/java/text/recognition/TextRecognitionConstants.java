/*
 * Static shared values: lineSeparator, built by zzv.zza from a newline string, and defaultOptions,
 * taken from zzi.a.
 */
package text.recognition;

import com.google.android.gms.internal.mlkit_vision_text_common.zzv;
import com.google.mlkit.vision.text.internal.zzi;

public abstract class TextRecognitionConstants {

    public static final zzv lineSeparator = zzv.zza("\n");

    public static final zzi defaultOptions = zzi.a;
}
