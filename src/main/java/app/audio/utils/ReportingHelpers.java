/*
 * Stateless static helpers that wrap size arithmetic, string building, Bundle and BillingResult
 * construction, and log calls into ad, billing and Play services libraries. Each is a one- to
 * few-line wrapper, and none checks its arguments.
 */
package app.audio.utils;

import android.os.Bundle;
import android.os.Parcel;

import com.android.billingclient.api.BillingResult;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.v4_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdListener;
import com.applovin.shadow.okio.Path;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzds;
import com.google.android.gms.internal.ads.zzhhm;
import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.consent_sdk.zzpv;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReportingHelpers {
    /**
     * Integer arithmetic: i*i2 is divided by i3 with truncation, i4 is added, and the result is
     * never below i5. For 7, 3, 2, 1, 20 it computes 21/2 = 10, then 11, and returns 20. An i3 of
     * zero throws ArithmeticException.
     */
    public static int computeScaledMax(int i, int i2, int i3, int i4, int i5) {
        return Math.max(((i * i2) / i3) + i4, i5);
    }

    /**
     * Adds the decimal length of i, counting any minus sign, to i2. For example, -42 and 1 give 4.
     */
    public static int computeIntStringSize(int i, int i2) {
        return String.valueOf(i).length() + i2;
    }

    /**
     * Gives wall-clock milliseconds, the same value System.currentTimeMillis reports, read through
     * a new Date.
     */
    public static long currentTimeMillis2() {
        return new Date().getTime();
    }

    public static int sumFiveInts(int i, int i2, int i3, int i4, int i5) {
        return i + i2 + i3 + i4 + i5;
    }

    public static int computeTaggedSize(int i, int i2, int i3) {
        return zzhhm.zzA(i) + i2 + i3;
    }

    /**
     * The quotient is truncated once and then doubled. So 5, 2, 1 gives 2 + 2 + 1 = 5, not 6.
     */
    public static int computeDoubledSize(int i, int i2, int i3) {
        int i4 = i / i2;
        return i4 + i4 + i3;
    }

    public static int computeProtoSize(int i, int i2, int i3) {
        return zzpv.zzC(i) + i2 + i3;
    }

    /**
     * String.valueOf turns a null str into "null", which adds 4.
     */
    public static int computeStringValueSize(int i, String str) {
        return i + String.valueOf(str).length();
    }

    public static int computeClearcutSize(int a, int b, int c, int d) {
        return zzbn.zzt(a) + b + c + d;
    }

    /**
     * Unlike computeStringValueSize, a null str throws NullPointerException here.
     */
    public static int computeStringSize(int i, int i2, String str) {
        return str.length() + i + i2;
    }

    /**
     * Computed in long arithmetic: (j*j2 + j3)*j4. Overflow wraps without any exception.
     */
    public static long computeScaledValue(long j, long j2, long j3, long j4) {
        return (j * j2 + j3) * j4;
    }

    public static Bundle createStringBundle(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    public static BillingResult buildBillingResult(int i, String str) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(i);
        newBuilder.setDebugMessage(str);
        return newBuilder.build();
    }

    /**
     * The duration is converted to milliseconds before boxing, so 2 SECONDS becomes 2000.
     */
    public static v4_2 newTimedValue(String str, long j, TimeUnit timeUnit) {
        return v4_2.a(str, Long.valueOf(timeUnit.toMillis(j)));
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * i is only the builder's starting capacity and does not appear in the text, which reads str,
     * i2, str2, i3. A negative i throws.
     */
    public static String concatFiveValues(int i, int i2, int i3, String str, String str2) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    /**
     * An empty array gives "". For {"a", "b", "c"} the result is "a,b,c", and null elements appear
     * as "null".
     */
    public static String joinCharSequences(CharSequence[] charSequenceArr) {
        StringBuilder sb = new StringBuilder();
        if (charSequenceArr.length > 0) {
            sb.append(charSequenceArr[0]);
            for (int i = 1; i < charSequenceArr.length; i++) {
                sb.append(",");
                sb.append(charSequenceArr[i]);
            }
        }
        return sb.toString();
    }

    public static JSONArray optJsonArray(String str, JSONObject jSONObject) {
        return JsonUtils.getJSONArray(jSONObject, str, new JSONArray());
    }

    /**
     * i is the builder's capacity only, so the output is str followed by i2.
     */
    public static String concatTwoValues(int i, int i2, String str) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    /**
     * Appends to the caller's builder, so sb keeps the added text after the call returns.
     */
    public static String appendLong(long j, String str, StringBuilder sb) {
        sb.append(str);
        sb.append(j);
        return sb.toString();
    }

    public static String appendPath(Path path, String str) {
        return new StringBuilder(str).append(path).toString();
    }

    /**
     * i and i2 are autoboxed. If str equals str2, the second put replaces the first.
     */
    public static void putIntPairs(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    public static void appendLongPair(long j, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(j);
        sb.append(str2);
    }

    public static void putCurrentTime(Bundle bundle, String str) {
        bundle.putLong(str, zzt.zzk().currentTimeMillis());
    }

    /**
     * Duplicates among the four strings collapse, so the set may grow by fewer than four.
     */
    public static void addAllStrings(HashSet hashSet, String str, String str2, String str3, String str4) {
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    /**
     * The first argument passed to a is str3, and the second is str followed by str2.
     */
    public static void logConcatenated(String str, String str2, o_2 adLogger, String str3) {
        adLogger.a(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * The message is str2 followed by str, with a null str written as "null".
     */
    public static void logConcat(String str, String str2, String str3) {
        zzds.zzc(str3, str2.concat(String.valueOf(str)));
    }

    /**
     * logListener, logWithCount and logConcatMessage all append to the caller's builder before
     * passing its text on, so sb stays changed.
     */
    public static void logListener(StringBuilder sb, MaxAdListener maxAdListener, o_2 adLogger, String str) {
        sb.append(maxAdListener);
        adLogger.a(str, sb.toString());
    }

    public static void logWithCount(StringBuilder sb, String str, int i, String str2) {
        sb.append(str);
        sb.append(i);
        zzds.zzc(str2, sb.toString());
    }

    public static void logConcatMessage(StringBuilder sb, String str, o_2 adLogger, String str2) {
        sb.append(str);
        adLogger.a(str2, sb.toString());
    }
}
