/*
 * Holds one shared protobuf lite map entry typed with string keys and string values, built once at
 * class load.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class StringMapEntryDefaults {
    public static final MapEntryLite defaultStringEntry = new MapEntryLite(WireFormat.FieldType.STRING, WireFormat.FieldType.STRING, "");
}
