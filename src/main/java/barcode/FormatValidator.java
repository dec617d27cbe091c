/*
 * Predicate over integer format codes that the barcode library calls through its zzel interface. A
 * mode fixed at construction chooses which codes it accepts. Five shared instances cover modes 0
 * to 4.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;
import com.google.photos.vision.barhopper.zze;
import com.google.photos.vision.barhopper.zzg;

public final class FormatValidator implements zzel {
    public final int mode;
    public static final FormatValidator extendedFormats = new FormatValidator(2);

    // Tells whether the given format code is accepted by this validator's mode
    @Override
    public boolean zza(int format) {
        // Mode 0, mode 4 and any unknown mode accept only codes 0 to 2. Mode 1 accepts codes 0 to
        // 4. Modes 2 and 3 accept any code for which zze.a or zzg.a returns nonzero. For example,
        // format 3 is rejected in mode 0 but accepted in mode 1.
        switch (mode) {
            case 0: {
                return (format == 0 || format == 1) || format == 2;
            }
            case 1: {
                return (((format == 0 || format == 1) || format == 2) || format == 3) || format == 4;
            }
            case 2: {
                return zze.a(format) != 0;
            }
            case 3: {
                return zzg.a(format) != 0;
            }
            default: {
                return (format == 0 || format == 1) || format == 2;
            }
        }
    }

    public FormatValidator(int mode) {
        this.mode = mode;
    }

    public static final FormatValidator basicFormats = new FormatValidator(0);
    public static final FormatValidator linearFormats = new FormatValidator(3);
    public static final FormatValidator matrixFormats = new FormatValidator(4);
    public static final FormatValidator defaultFormats = new FormatValidator(1);
}
