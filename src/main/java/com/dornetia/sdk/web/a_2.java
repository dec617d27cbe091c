/*
 * Bundles three no-argument actions into one Kotlin Function0, chosen by variant. Two hand the
 * target and the int argument to DeepLinkReferrer; the third edits a window held by weak
 * reference.
 */
package com.dornetia.sdk.web;

import android.view.Window;

import androidx.core.view.WindowCompat;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int c;
    // Selects which of the bundled actions invoke() runs.
    public final int a;
    /**
     * DeepLinkReferrer for variants 0 and 1, otherwise a WeakReference to a Window; any other type
     * makes invoke throw ClassCastException.
     */
    public final Object b;

    public a_2(int argument, int variant, Object target) {
        this.a = variant;
        this.b = target;
        this.c = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.a;
        int argument = this.c;
        Object target = this.b;
        switch (variant) {
            case 0:
                return DeepLinkReferrer.a((DeepLinkReferrer) target, argument);
            case 1:
                return DeepLinkReferrer.b((DeepLinkReferrer) target, argument);
            default:
                Window window = (Window) ((WeakReference) target).get();
                if (window != null) {
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    // Flags are replaced outright, not combined, so any flag missing from argument
                    // is cleared; setAttributes then applies the edited attributes.
                    window.getAttributes().flags = argument;
                    window.setAttributes(window.getAttributes());
                }
                return Unit.INSTANCE;
        }
    }
}
