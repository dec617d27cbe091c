// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (barcode-scanning 17.3.0):
// the real client needs ML Kit's native barcode library, which can't run on this JVM. This one
// decodes the image with ZXing (com.google.zxing:core): bitmap images by their pixels, NV21/YV12
// byte-buffer images by their luminance plane, limited to the formats the options ask for.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Decodes with ZXing rather than ML Kit's own detector: process turns the InputImage into a ZXing
 * luminance source, decode limits ZXing to the formats the options ask for, and each result is
 * wrapped as a Barcode through ZxingSource. The image's rotation is never applied, unlike ML Kit,
 * which uses it.
 */
public class BarcodeScanning {
    private BarcodeScanning() {}

    public static BarcodeScanner getClient() {
        return new ZxingScanner(Barcode.FORMAT_ALL_FORMATS);
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.zza());
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final int formats;
        private boolean closed;

        ZxingScanner(int formats) {
            this.formats = formats;
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("The barcode scanner is closed"));
            }
            try {
                return Tasks.forResult(decode(luminance(image)));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            // This stub fails every MlImage with UnsupportedOperationException; ML Kit scans
            // MlImage input.
            return Tasks.forException(new UnsupportedOperationException("MlImage input is not supported"));
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return process(InputImage.fromBitmap(bitmap, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(android.media.Image image, int rotationDegrees) {
            return process(InputImage.fromMediaImage(image, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(android.media.Image image, int rotationDegrees, android.graphics.Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        private static LuminanceSource luminance(InputImage image) {
            Bitmap bitmap = image.getBitmapInternal();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                return new RGBLuminanceSource(width, height, pixels);
            }
            ByteBuffer buffer = image.getByteBuffer();
            if (buffer != null) {
                // NV21 and YV12 both start with the full-size luminance (Y) plane.
                byte[] data = new byte[buffer.remaining()];
                buffer.duplicate().get(data);
                return new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(), 0, 0,
                        image.getWidth(), image.getHeight(), false);
            }
            // Any image carrying neither a bitmap nor a byte buffer fails its task here; ML Kit
            // also scans media images.
            throw new IllegalArgumentException("Only bitmap and byte-buffer images can be scanned");
        }

        private List<Barcode> decode(LuminanceSource source) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            EnumSet<BarcodeFormat> wanted = EnumSet.noneOf(BarcodeFormat.class);
            for (BarcodeFormat format : BarcodeFormat.values()) {
                int code = toMlKit(format);
                if (code != Barcode.FORMAT_UNKNOWN
                        && (formats == Barcode.FORMAT_ALL_FORMATS || (formats & code) != 0)) {
                    wanted.add(format);
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result[] results;
            try {
                results = new GenericMultipleBarcodeReader(reader)
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            } catch (NotFoundException e) {
                return Collections.emptyList();
            }
            List<Barcode> barcodes = new ArrayList<>();
            for (Result result : results) {
                barcodes.add(new Barcode(new ZxingSource(result)));
            }
            return barcodes;
        }
    }

    private static int toMlKit(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case ITF: return Barcode.FORMAT_ITF;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case AZTEC: return Barcode.FORMAT_AZTEC;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }

    private static final class ZxingSource implements BarcodeSource {
        private final Result result;

        ZxingSource(Result result) {
            this.result = result;
        }

        @Override public int getFormat() { return toMlKit(result.getBarcodeFormat()); }

        /**
         * Only EAN-13 (ISBN or product) and EAN-8/UPC codes get a specific type here; ML Kit also
         * gives QR contents types such as URL, Wi-Fi or e-mail, which this stub reports as text.
         */
        @Override
        public int getValueType() {
            String text = result.getText();
            switch (result.getBarcodeFormat()) {
                case EAN_13:
                    return text.startsWith("978") || text.startsWith("979") ? Barcode.TYPE_ISBN : Barcode.TYPE_PRODUCT;
                case EAN_8: case UPC_A: case UPC_E:
                    return Barcode.TYPE_PRODUCT;
                default:
                    return Barcode.TYPE_TEXT;
            }
        }

        @Override
        public Rect getBoundingBox() {
            Point[] points = getCornerPoints();
            if (points == null || points.length == 0) return null;
            Rect box = new Rect(points[0].x, points[0].y, points[0].x, points[0].y);
            for (Point p : points) box.union(p.x, p.y);
            return box;
        }

        /**
         * These structured fields are always null in this stub, whereas ML Kit fills the one
         * matching the value type.
         */
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }

        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] points = result.getResultPoints();
            if (points == null) return null;
            Point[] out = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                out[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return out;
        }
    }
}
