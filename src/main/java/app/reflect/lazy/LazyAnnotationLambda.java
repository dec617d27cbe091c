/*
 * Computes, on each invoke, one of three values for a lazily built Java annotation descriptor,
 * picked by the mode fixed at construction. Mode 0 returns the c().a() result of the wrapped Java
 * annotation. Mode 1 looks up the annotation's class descriptor and returns its q() value, or an
 * error type when there is no qualified name. Any other mode builds a map from argument name to
 * constant value. The wrapped descriptor is the only state read, and nothing is cached here.
 */
package app.reflect.lazy;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class LazyAnnotationLambda implements Function0 {

    /* 0: annotation value, 1: annotation type, otherwise: argument map */
    public final int mode;

    /**
     * Supplies every result: its Java annotation b_3, its resolver context a, and its c()
     * conversion of argument values.
     */
    public final LazyJavaAnnotationDescriptor descriptor;

    /**
     * The descriptor comes first and the mode second. The mode is not checked, so any value other
     * than 0 or 1 selects the argument map.
     */
    public LazyAnnotationLambda(LazyJavaAnnotationDescriptor lazyJavaAnnotationDescriptor, int i2) {
        this.mode = i2;
        this.descriptor = lazyJavaAnnotationDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int currentMode = this.mode;
        LazyJavaAnnotationDescriptor lazyJavaAnnotationDescriptor = this.descriptor;
        switch (currentMode) {
            case 0:
                // Forwarded on every call with no caching in this class, so each invoke calls
                // c().a() again.
                return lazyJavaAnnotationDescriptor.b_3.c().a();
            case 1:
                KProperty[] properties = LazyJavaAnnotationDescriptor.i;
                FqName fqName = lazyJavaAnnotationDescriptor.e();
                JavaAnnotation javaAnnotation = lazyJavaAnnotationDescriptor.b_3;
                LazyJavaResolverContext lazyJavaResolverContext = lazyJavaAnnotationDescriptor.a;
                // With no fully qualified name no class can be looked up, so control falls to the
                // error type at the end of this case.
                if (fqName != null) {
                    JavaResolverComponents javaResolverComponents = lazyJavaResolverContext.a;
                    ModuleDescriptor moduleDescriptor = javaResolverComponents.o;
                    // Lookup order is the Java-to-Kotlin class mapping against the module's m()
                    // result, then the resolver k on the annotation's reflected Java class, then a
                    // search of the module by class id; the first non-null descriptor wins.
                    ClassDescriptor classDescriptor = JavaToKotlinClassMapper.b(fqName, moduleDescriptor.m());
                    if (classDescriptor == null) {
                        ReflectJavaClass reflectJavaClass = javaAnnotation.s();
                        classDescriptor = javaResolverComponents.k.a(reflectJavaClass);
                        if (classDescriptor == null) {
                            classDescriptor = FindClassInModuleKt.c(moduleDescriptor, ClassId.Companion.b(fqName), javaResolverComponents.d.c().l);
                        }
                    }
                    return classDescriptor.q();
                }
                // The error type carries the annotation's toString() text, so the unresolved
                // annotation can be traced.
                return ErrorUtils.c(ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, javaAnnotation.toString());
            default:
                LazyJavaAnnotationDescriptor lazyJavaAnnotationDescriptor2 = this.descriptor;
                Iterable arguments = lazyJavaAnnotationDescriptor2.b_3.f();
                ArrayList arrayList = new ArrayList();
                // Collects name-value pairs in argument order, and MapsKt.R then turns the list
                // into the returned map.
                for (JavaAnnotationArgument javaAnnotationArgument : (Iterable<JavaAnnotationArgument>) arguments) {
                    Pair pair = null;
                    Name name = javaAnnotationArgument.getName();
                    // An argument with no name is keyed by JvmAnnotationNames.b.
                    if (name == null) {
                        name = JvmAnnotationNames.b;
                    }
                    ConstantValue constantValue = lazyJavaAnnotationDescriptor2.c(javaAnnotationArgument);
                    // An argument whose value c() cannot turn into a constant gives no pair and is
                    // left out, so the map can hold fewer entries than the annotation has
                    // arguments.
                    if (constantValue != null) {
                        pair = new Pair(name, constantValue);
                    }
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                return MapsKt.R(arrayList);
        }
    }
}
