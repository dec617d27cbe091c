// Stand-in for CameraX's androidx.camera.mlkit.vision.MlKitAnalyzer (androidx.camera:camera-mlkit-vision,
// not served). The camera is a device: whatever ImageAnalysis hands this analyzer (an ImageProxy) is
// turned into a Bitmap and given to each ML Kit detector; when all detectors are done, the frame is
// closed and one Result (values and failures per detector) goes to the consumer on its executor.
package androidx.camera.mlkit.vision;

import android.graphics.Bitmap;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.interfaces.Detector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<Detector<?>> detectors, int targetCoordinateSystem, Executor executor,
                         Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        // Only stored and returned by getTargetCoordinateSystem: results are passed on exactly as
        // the detectors return them, whereas CameraX's analyzer maps them into this coordinate
        // system.
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        long timestamp = imageProxy.getImageInfo().getTimestamp();
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        Bitmap bitmap;
        try {
            bitmap = imageProxy.toBitmap();
        } catch (RuntimeException e) {
            imageProxy.close();
            Map<Detector<?>, Throwable> failures = new HashMap<>();
            for (Detector<?> detector : detectors) failures.put(detector, e);
            executor.execute(() -> consumer.accept(new Result(new HashMap<>(), timestamp, failures)));
            return;
        }
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> failures = new HashMap<>();
        AtomicInteger pending = new AtomicInteger(detectors.size());
        if (detectors.isEmpty()) {
            imageProxy.close();
            executor.execute(() -> consumer.accept(new Result(values, timestamp, failures)));
            return;
        }
        for (Detector<?> detector : detectors) {
            Task<?> task = detector.process(bitmap, rotation);
            task.addOnCompleteListener(Runnable::run, done -> {
                synchronized (values) {
                    if (done.isSuccessful()) values.put(detector, done.getResult());
                    else failures.put(detector, done.getException());
                }
                if (pending.decrementAndGet() == 0) {
                    imageProxy.close();
                    executor.execute(() -> consumer.accept(new Result(values, timestamp, failures)));
                }
            });
        }
    }

    public final int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final long timestamp;
        private final Map<Detector<?>, Throwable> throwables;

        public Result(Map<Detector<?>, Object> values, long timestamp, Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.timestamp = timestamp;
            this.throwables = throwables;
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }

        public Throwable getThrowable(Detector<?> detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
