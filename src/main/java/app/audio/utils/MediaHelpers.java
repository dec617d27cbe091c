/*
 * Static helpers with no shared state. They cover a telephony callback probe for a
 * NetworkTypeObserver, Compose content-capture translation in both directions, and pass-throughs
 * to Canvas drawing. They also read sample rates from audio descriptors, set log session ids on
 * DRM and MediaParser, and provide small setters for notification actions and views. Each method
 * stands alone and keeps nothing between calls.
 */
package app.audio.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;
import android.media.AudioDescriptor;
import android.media.MediaDrm;
import android.media.MediaParser;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;
import android.view.View;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.util.ListUtilsKt;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.PlayerId;

import app.common.ImmutableListSentinel;
import app.common.SampleRateComparatorFactory;
import app.dispatch4.TaskDispatcher;
import app.network.NetworkTypeTelephonyCallback;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.l0;

import java.util.Comparator$_CC;
import java.util.Comparator$_EL;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public abstract class MediaHelpers {
    /**
     * Registers a callback on the observer's executor and then removes it right away. Any
     * RuntimeException is reported as c(5), including the NullPointerException from requireNonNull
     * when the service is missing.
     */
    public static void checkTelephonyCallback(Context context, NetworkTypeObserver observer) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            Objects.requireNonNull(telephonyManager);
            NetworkTypeTelephonyCallback callback = new NetworkTypeTelephonyCallback(observer);
            telephonyManager.registerTelephonyCallback(observer.a, callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            observer.c(5);
        }
    }

    /**
     * Handles each entry of the response map. The long key is cast to int and looked up in the map
     * returned by e(). The "android:text" value is wrapped in an AnnotatedString and passed to the
     * function of that node's SemanticsActions.j action. A null at any step (response, value,
     * text, bounds, node, action or function) skips that entry only.
     */
    public static void applyTranslatedText(AndroidContentCaptureManager captureManager, LongSparseArray response) {
        TranslationResponseValue value;
        int size = response.size();
        for (int i = 0; i < size; i++) {
            long key = response.keyAt(i);
            ViewTranslationResponse translationResponse = (ViewTranslationResponse) response.get(key);
            if (translationResponse != null && (value = translationResponse.getValue("android:text")) != null) {
                CharSequence text = value.getText();
                if (text != null) {
                    SemanticsNodeWithAdjustedBounds bounds = (SemanticsNodeWithAdjustedBounds) captureManager.e().b((int) key);
                    if (bounds != null) {
                        SemanticsNode node = bounds.a;
                        if (node != null) {
                            AccessibilityAction action = (AccessibilityAction) node.d.a.d(SemanticsActions.j);
                            if (action != null) {
                                Function1 function = (Function1) action.b;
                                if (function != null) {
                                    Boolean invoke = (Boolean) function.invoke(new AnnotatedString(text.toString()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Thin pass-throughs to Canvas: arguments go straight through, with no checks.
     */
    public static void drawGlyphs(Canvas canvas, int[] iArr, int i, float[] fArr, int i2, int i3, Font font, Paint paint) {
        canvas.drawGlyphs(iArr, i, fArr, i2, i3, font, paint);
    }

    public static void drawNinePatchRect(Canvas canvas, NinePatch ninePatch, Rect rect, Paint paint) {
        canvas.drawPatch(ninePatch, rect, paint);
    }

    public static void drawNinePatchRectF(Canvas canvas, NinePatch ninePatch, RectF rectF, Paint paint) {
        canvas.drawPatch(ninePatch, rectF, paint);
    }

    /**
     * Only API level 31 and up with a non-null list are read. Otherwise l0.e is returned. Values
     * go into a TreeSet ordered by the reversed comparator, so duplicates collapse and each value
     * appears once.
     */
    public static ImmutableList getSupportedSampleRates(List audioDescriptors) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (audioDescriptors != null) {
                TreeSet reverseOrder = new TreeSet(Comparator$_EL.reversed(Comparator$_CC.comparing(new SampleRateComparatorFactory(2))));
                Iterator it = audioDescriptors.iterator();
                while (it.hasNext()) {
                    AudioDescriptor audioDescriptor = TaskDispatcher.asAudioDescriptor(it.next());
                    // Only descriptors whose getStandard() is 1 are read. A descriptor of that
                    // standard whose length is not 3 bytes is logged and skipped.
                    boolean contains = audioDescriptor.getStandard() == 1;
                    if (contains) {
                        byte[] descriptor = audioDescriptor.getDescriptor();
                        if (descriptor.length != 3) {
                            Log.g("AudioDescriptorUtil", "Invalid SAD length: " + descriptor.length);
                        } else {
                            // Bits 3-6 of the first byte hold the format code, bits 0-2 the channel count minus one.
                            byte b = descriptor[0];
                            // Example: a first byte of 0x0B (0000 1011) gives i = 3, so p = 4, and
                            // i2 = 1. Util.p(4) is then added. The mask 15 keeps i2 within 0 to 15
                            // even when the signed byte is negative.
                            int i = b & 7;
                            int i2 = (b >> 3) & 15;
                            int p = i + 1;
                            // Descriptors whose format code is anything other than 1 are read but
                            // add nothing.
                            if (i2 == 1) {
                                reverseOrder.add(Util.p(p));
                            }
                        }
                    }
                }
                return ImmutableList.s(reverseOrder);
            }
        }
        ImmutableListSentinel sentinel = ImmutableList.b;
        return l0.e;
    }

    /**
     * Builds at most one ViewTranslationRequest per virtual id and hands it to the consumer. An id
     * is skipped when it has no bounds or node, when there is no SemanticsProperties.y list, or
     * when ListUtilsKt.a returns null.
     */
    public static void sendTranslationRequests(AndroidContentCaptureManager captureManager, long[] virtualIds, Consumer consumer) {
        for (long virtualId : virtualIds) {
            SemanticsNodeWithAdjustedBounds bounds = (SemanticsNodeWithAdjustedBounds) captureManager.e().b((int) virtualId);
            if (bounds != null) {
                SemanticsNode node = bounds.a;
                if (node != null) {
                    // The request uses the capture manager view's autofill id and node.g as its
                    // virtual child id.
                    ViewTranslationRequest.Builder builder = new ViewTranslationRequest.Builder(captureManager.a.getAutofillId(), node.g);
                    List list = (List) node.d.a.d(SemanticsProperties.y);
                    if (list != null) {
                        String a = ListUtilsKt.a(list, "\n", null, 62);
                        if (a != null) {
                            builder.setValue("android:text", TranslationRequestValue.forText(new AnnotatedString(a)));
                            consumer.accept(builder.build());
                        }
                    }
                }
            }
        }
    }

    public static boolean requiresSecureDecoder(MediaDrm mediaDrm, String str, int securityLevel) {
        return mediaDrm.requiresSecureDecoder(str, securityLevel);
    }

    public static void setAuthenticationNotRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    /**
     * When the player's LogSessionId equals TaskDispatcher.noLogSessionId, nothing is set.
     * Otherwise the id goes on this DRM session's playback component, and requireNonNull throws if
     * the component is null.
     */
    public static void setLogSessionIdForDrm(MediaDrm drm, byte[] sessionId, PlayerId playerId) {
        LogSessionId jsonArrayOf = playerId.a();
        if (!jsonArrayOf.equals(TaskDispatcher.noLogSessionId())) {
            MediaDrm.PlaybackComponent playbackComponent = drm.getPlaybackComponent(sessionId);
            Objects.requireNonNull(playbackComponent);
            playbackComponent.setLogSessionId(jsonArrayOf);
        }
    }

    /**
     * Uses the same guard as setLogSessionIdForDrm, applied to a MediaParser.
     */
    public static void setLogSessionIdForParser(MediaParser parser, PlayerId playerId) {
        LogSessionId logSessionId = playerId.a();
        if (!logSessionId.equals(TaskDispatcher.noLogSessionId())) {
            parser.setLogSessionId(logSessionId);
        }
    }

    /**
     * Passing null removes any RenderEffect set on the view.
     */
    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
