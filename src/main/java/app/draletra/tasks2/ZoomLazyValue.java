/*
 * Builds zoom values on demand from a ZoomControl. Kind 0 creates a ZoomValue from 1.0f and the
 * control's b and c fields. Any other kind creates a new MutableLiveData that starts with the
 * value d.getValue() returns at call time. Each call returns a new object.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.adapter.ZoomValue;
import androidx.camera.camera2.impl.ZoomControl;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class ZoomLazyValue implements Function0 {

    public final int kind;              // 0 或其他
    public final ZoomControl zoomControl;

    // --- 构造函数 ---
    public ZoomLazyValue(ZoomControl control, int kind) {
        this.kind = kind;
        this.zoomControl = control;
    }

    // --- 覆盖方法 ---
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ZoomControl c = zoomControl;
                // A new ZoomValue is created on every invoke, so callers never share one instance.
                return new ZoomValue(1.0f,
                        c.b,
                        c.c);
            default:
                // 以当前值构造 MutableLiveData
                return new MutableLiveData(zoomControl.d.getValue());
        }
    }
}
