/*
 * Produces, on each invoke, one of three lookups for a lazy Java package fragment, picked by the
 * constructor's mode. Mode 0 builds a map from class-name strings to the Kotlin binary classes
 * found for them. Mode 1 builds a list of the e() values of Java packages. Any other mode maps
 * each binary class's JVM name to the name of its facade. Modes 0 and 1 iterate the local
 * emptyList iterable, while the last mode reads the fragment's stored map of binary classes; each
 * call builds a fresh collection.
 */
package app.reflect.lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName;
import kotlin.reflect.jvm.internal.impl.storage.StorageKt;

import collections.CollectionUtils;

public final class LazyPackageLambda implements Function0 {

    /* 0: binary classes by name, 1: subpackage names, otherwise: multifile part to facade map */
    public final int mode;

    public final LazyJavaPackageFragment fragment;

    public LazyPackageLambda(LazyJavaPackageFragment lazyJavaPackageFragment, int i2) {
        this.mode = i2;
        this.fragment = lazyJavaPackageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Iterable emptyList = EmptyList.a;
        int currentMode = this.mode;
        LazyJavaPackageFragment lazyJavaPackageFragment = this.fragment;
        switch (currentMode) {
            case 0:
                LazyJavaResolverContext lazyJavaResolverContext = lazyJavaPackageFragment.h;
                lazyJavaResolverContext.a.l.a(lazyJavaPackageFragment.e.a.a);
                ArrayList arrayList = new ArrayList();
                for (String str : (Iterable<String>) emptyList) {
                    JvmClassName jvmClassName = JvmClassName.c(str);
                    // Internal names use slashes, so "a/b/C" becomes the dotted "a.b.C" before a
                    // ClassId is made from it.
                    FqName fqName = new FqName(jvmClassName.a.replace('/', '.'));
                    ClassId classId = ClassId.Companion.b(fqName);
                    KotlinJvmBinaryClass binaryClass = KotlinClassFinderKt.a(lazyJavaResolverContext.a.c, classId, lazyJavaPackageFragment.i);
                    // A name for which no binary class is found is dropped instead of being mapped
                    // to null.
                    Pair pair = binaryClass != null ? new Pair(str, binaryClass) : null;
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                }
                return MapsKt.R(arrayList);
            case 1:
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(emptyList, 10));
                Iterator iterator = emptyList.iterator();
                while (iterator.hasNext()) {
                    // Each element is cast to JavaPackage and contributes its e() value, keeping
                    // iteration order.
                    arrayList2.add(((JavaPackage) iterator.next()).e());
                }
                return arrayList2;
            default:
                KProperty[] kPropertyArr = LazyJavaPackageFragment.n;
                // The source map comes from the storage-backed property j, read through the first
                // entry of the property array n.
                Map map = (Map) StorageKt.a(lazyJavaPackageFragment.j, kPropertyArr[0]);
                HashMap map2 = new HashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    KotlinJvmBinaryClass kotlinClass = (KotlinJvmBinaryClass) entry.getValue();
                    JvmClassName jvmClassName = JvmClassName.c((String) entry.getKey());
                    KotlinClassHeader kotlinClassHeader = kotlinClass.d();
                    // Header kinds are compared by enum ordinal, and only two of them produce
                    // entries: ordinal 2 maps the class to itself, ordinal 5 maps it to its
                    // facade, and every other kind is skipped.
                    int ordinal = kotlinClassHeader.a.ordinal();
                    if (ordinal != 2) {
                        if (ordinal == 5) {
                            KotlinClassHeader.Kind kind = kotlinClassHeader.a;
                            KotlinClassHeader.Kind kind2 = KotlinClassHeader.Kind.MULTIFILE_CLASS_PART;
                            // kind2 stays set only when the header kind equals
                            // MULTIFILE_CLASS_PART, so the facade name in f is read only for such
                            // parts.
                            if (kind2 != kind || kind == null) {
                                kind2 = null;
                            }
                            String multifileClassName = kind2 == null ? null : kotlinClassHeader.f;
                            // A part whose header names no facade class adds nothing to the
                            // result.
                            if (multifileClassName != null) {
                                JvmClassName facadeName = JvmClassName.c(multifileClassName);
                                map2.put(jvmClassName, facadeName);
                            }
                        }
                    } else {
                        map2.put(jvmClassName, jvmClassName);
                    }
                }
                return map2;
        }
    }
}
