/*
 * Comparator for DescriptorVisibility values that delegates to DescriptorVisibilities.b. When b
 * returns null, compare maps the result to 0, so such a pair counts as equal.
 */
package app.reflect;

import java.util.Comparator;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.text.Regex;

public final class VisibilityComparator implements Comparator {

    // --- 构造函数 ---
    public VisibilityComparator() {
        // 空构造函数
    }

    // --- 覆盖方法 ---
    @Override
    public final int compare(Object a, Object b) {
        // Arguments that are not DescriptorVisibility fail these casts with ClassCastException.
        DescriptorVisibility visA = (DescriptorVisibility) a;
        DescriptorVisibility visB = (DescriptorVisibility) b;

        // The static Regex is read only to force KDeclarationContainerImpl to initialize before
        // the comparison.
        Regex p = KDeclarationContainerImpl.a_4;
        Integer result = DescriptorVisibilities.b(visA, visB);

        return (result != null) ? result : 0;
    }
}
