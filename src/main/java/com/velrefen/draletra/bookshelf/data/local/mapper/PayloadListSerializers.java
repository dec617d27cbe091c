/*
 * Supplies kotlinx.serialization list serializers for payload fields as a Kotlin Function0, one
 * element type per variant. Each invoke builds a new ArrayListSerializer around the element
 * serializer, and the nesting runs from arrangements to rows, rows to groups and groups to items.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class PayloadListSerializers implements Function0 {
    // Selects which payload's list serializer invoke() builds.
    public final int variant;

    public PayloadListSerializers(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Element types: 0 RowPayload, 1 and 4 String, 2 AppearancePatch, 3 ItemPayload, 5
        // GroupPayload, 6 and the default AppearancePayload; any value outside 0 to 6, negatives
        // included, takes the default branch.
        int i = this.variant;
        switch (i) {
            case 0: {
                // Reading a payload's Companion field makes the JVM initialize that payload class
                // before its serializer is built.
                ArrangementPayload.Companion companion = ArrangementPayload.Companion;
                return new ArrayListSerializer<>(RowPayload.$serializer.INSTANCE);
            }
            case 1: {
                BookPayload.Companion companion = BookPayload.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 2: {
                CommitPayload.Companion companion = CommitPayload.Companion;
                return new ArrayListSerializer<>(AppearancePatch.$serializer.INSTANCE);
            }
            case 3: {
                GroupPayload.Companion companion = GroupPayload.Companion;
                return new ArrayListSerializer<>(ItemPayload.$serializer.INSTANCE);
            }
            case 4: {
                LibraryAppearancePayload.Companion companion = LibraryAppearancePayload.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 5: {
                RowPayload.Companion companion = RowPayload.Companion;
                return new ArrayListSerializer<>(GroupPayload.$serializer.INSTANCE);
            }
            case 6: {
                SavedPayload.Companion companion = SavedPayload.Companion;
                return new ArrayListSerializer<>(AppearancePayload.$serializer.INSTANCE);
            }
            default: {
                SessionPayload.Companion companion = SessionPayload.Companion;
                return new ArrayListSerializer<>(AppearancePayload.$serializer.INSTANCE);
            }
        }
    }
}
