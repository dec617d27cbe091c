/*
 * Supplies, on each invoke, one of three values for a lazily resolved Java class descriptor,
 * picked by the mode given to the constructor. Mode 0 passes the class's id to a component reached
 * through the descriptor's context and returns null. Mode 1 returns the list of resolved type
 * parameter descriptors. Any other mode returns TypeParameterUtilsKt.b for the class. The
 * descriptor is the only shared state, and no result is kept here.
 */
package app.reflect.lazy;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterUtilsKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

import collections.CollectionUtils;

public final class LazyClassLambda implements Function0 {

    /* 0: report the class id, 1: type parameters, otherwise: type parameter helper result */
    public final int mode;

    public final LazyJavaClassDescriptor descriptor;

    /**
     * The mode is the second argument; values other than 0 and 1 fall to the default case.
     */
    public LazyClassLambda(LazyJavaClassDescriptor lazyJavaClassDescriptor, int i2) {
        this.mode = i2;
        this.descriptor = lazyJavaClassDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int currentMode = this.mode;
        LazyJavaClassDescriptor lazyJavaClassDescriptor = this.descriptor;
        switch (currentMode) {
            case 0:
                Set set = LazyJavaClassDescriptor.w;
                ClassId classId = DescriptorUtilsKt.f(lazyJavaClassDescriptor);
                // A class for which f gives no id is skipped without error. The call runs only for
                // its effect, because this case returns null either way.
                if (classId != null) {
                    lazyJavaClassDescriptor.g.a.w.a(classId);
                }
                return null;
            case 1:
                JavaTypeParameterListOwner javaTypeParameterListOwner = lazyJavaClassDescriptor.h;
                Iterable<JavaTypeParameter> typeParameters = javaTypeParameterListOwner.getTypeParameters();
                // Presizes the list from the parameter iterable, with 10 passed as the fallback
                // size.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(typeParameters, 10));
                for (JavaTypeParameter javaTypeParameter : typeParameters) {
                    TypeParameterDescriptor typeParameterDescriptor = lazyJavaClassDescriptor.j.b.a(javaTypeParameter);
                    // Every declared parameter must resolve through j.b. One unresolved parameter
                    // aborts with an AssertionError naming the parameter and its owner, so no
                    // partial list is ever returned.
                    if (typeParameterDescriptor != null) {
                        arrayList.add(typeParameterDescriptor);
                    } else {
                        throw new AssertionError("Parameter " + javaTypeParameter + " surely belongs to class " + javaTypeParameterListOwner + ", so it must be resolved");
                    }
                }
                return arrayList;
            default:
                return TypeParameterUtilsKt.b(lazyJavaClassDescriptor);
        }
    }
}
