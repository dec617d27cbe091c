/*
 * Computes, on each invoke, one of three member collections for a lazy Java class member scope,
 * chosen by the constructor's mode. Mode 0 returns a set built from o.w(). Mode 1 returns the
 * fields from o.t() that pass D(), keyed by name. Any other mode returns the union of the scope's
 * a() and c() results.
 */
package app.reflect.lazy;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;

import collections.CapacityCalculator;
import collections.CollectionsKt2;
import collections.CollectionUtils;
import collections.SetOperations;

public final class LazyMemberScopeLambda implements Function0 {

    /* 0: member names, 1: fields by name, otherwise: combined names */
    public final int mode;

    public final LazyJavaClassMemberScope scope;

    public LazyMemberScopeLambda(LazyJavaClassMemberScope lazyJavaClassMemberScope, int i2) {
        this.mode = i2;
        this.scope = lazyJavaClassMemberScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int currentMode = this.mode;
        LazyJavaClassMemberScope lazyJavaClassMemberScope = this.scope;
        switch (currentMode) {
            case 0:
                return CollectionsKt2.toSet((Iterable) lazyJavaClassMemberScope.o.w());
            case 1:
                Iterable iterable = (Iterable) lazyJavaClassMemberScope.o.t();
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    if (((JavaField) obj).D()) {
                        arrayList.add(obj);
                    }
                }
                // Capacity comes from the filtered field count through mapCapacity and is raised
                // to 16 whenever mapCapacity returns less. For example, a small field count still
                // gets a map sized 16.
                int capacity = CapacityCalculator.mapCapacity(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // LinkedHashMap keeps the fields in iteration order. If two fields share a name,
                // the later put replaces the earlier one.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (Object obj2 : arrayList) {
                    linkedHashMap.put(((JavaField) obj2).getName(), obj2);
                }
                return linkedHashMap;
            default:
                int scopeMarker = LazyJavaClassMemberScope.v;
                return SetOperations.union(lazyJavaClassMemberScope.a(), (Iterable) lazyJavaClassMemberScope.c());
        }
    }
}
