/*
 * Static helpers that build platform objects straight from their arguments, with no checks or
 * transformation of their own. They cover camera input configurations and multi-resolution stream
 * info, content info builders and size-mapped remote views, plus an empty no-op method.
 */
package app.bookshelf.widget;

import android.content.ClipData;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.ContentInfo;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class WidgetFactories {
    public static InputConfiguration createInputConfiguration(int format, ArrayList streamInfos) {
        // The parameters come as format then stream list but go to the constructor in the
        // stream-list-first order it takes.
        return new InputConfiguration(streamInfos, format);
    }

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int width, int height, String physicalCameraId) {
        return new MultiResolutionStreamInfo(width, height, physicalCameraId);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static RemoteViews createRemoteViews(LinkedHashMap sizedViews) {
        // The map pairs layout sizes with the views to show at each size, and the platform picks
        // among them when the widget is resized.
        return new RemoteViews(sizedViews);
    }

    public static void doNothing() {
    }
}
