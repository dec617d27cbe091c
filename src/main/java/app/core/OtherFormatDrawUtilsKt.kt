/*
 * Thin wrappers over Compose drawing and unit members, kotlinx-datetime format builders,
 * RevenueCat pricing phases, Media3 logging and Dagger's DoubleCheck. The format helpers put a
 * field, constant, optional or alternatives structure into a builder's structure list. The drawing
 * helpers use Kotlin default arguments to fill in the values callers leave out, then call one
 * DrawScope member each. The unit helpers convert between dp, sp and px, either packed as two
 * Floats in a Long or scaled through a font-scale converter. None of them holds state.
 */
package app.core

// Left out of the build (README): the first commit's helpers of FormatDrawUtilsKt.kt written against library
// internals (kotlinx-datetime's format builders and structures, Compose's DrawScope/Density/FontScaling obfuscated
// members and LayoutNodeDrawScope, RevenueCat SubscriptionOption internals, CameraX c_2, Media3 Log.g) and the
// formatfields package found nowhere in the tree; nothing in this version calls them.

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.FontScaling
import androidx.compose.ui.unit.InlineClassHelperKt
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.media3.common.util.Log
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.SubscriptionOption
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import collections.CollectionsKt2
import formatfields.PaddedDateField
import formatfields.HourOfDayField
import formatfields.MinuteOfHourField
import formatfields.YearField
import formatfields.SecondOfMinuteField
import formatfields.YearOfEraField
import androidx.camera.camera2.pipe.config.c_2
import java.util.ArrayList
import kotlinx.datetime.format.AbstractDateTimeFormatBuilder
import kotlinx.datetime.format.AbstractWithDateBuilder
import kotlinx.datetime.format.AbstractWithTimeBuilder
import kotlinx.datetime.format.AbstractWithYearMonthBuilder
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FractionalSecondDirective
import kotlinx.datetime.format.Padding
import kotlinx.datetime.internal.format.AlternativesParsingFormatStructure
import kotlinx.datetime.internal.format.BasicFormatStructure
import kotlinx.datetime.internal.format.CachedFormatStructure
import kotlinx.datetime.internal.format.ConcatenatedFormatStructure
import kotlinx.datetime.internal.format.ConstantFormatStructure
import kotlinx.datetime.internal.format.OptionalFormatStructure

/**
 * Kotlin computes the size default at call time from the offset the caller passed, so a different
 * offset also changes the default size. cornerRadius has no default but comes after defaulted
 * parameters, so a call that leaves out offset or size must pass cornerRadius by name.
 */
fun drawBrushWithDefaults(
    scope: DrawScope,
    brush: ShaderBrush,
    offset: Long = 0L,
    size: Long = subtractOffsets(scope.z(), offset),
    cornerRadius: Long,
    alpha: Float = 1.0f,
    style: DrawStyle = Fill,
    filter: ColorFilter? = null,
    blendMode: Int = 3
) {
    scope.O0(
        brush,
        offset,
        size,
        cornerRadius,
        alpha,
        style,
        filter,
        blendMode
    )
}

fun appendTimeNoPadding(time: DateTimeFormatBuilder.WithTime) {
    val padding = Padding.NONE
    time.p()
}

fun doubleCheckProvider(config: c_2, index: Int): Provider<*> {
    return DoubleCheck.a(androidx.camera.camera2.pipe.config.b(config, index))
}

/**
 * The prefix and message are joined with no separator, and the tag is passed first. For example,
 * prefix "Saved: " and message "3 books" log "Saved: 3 books" under that tag.
 */
fun logWithTag(prefix: String, message: String, tag: String) {
    Log.g(tag, StringBuilder(prefix).append(message).toString())
}

fun appendTimeFields(time: DateTimeFormatBuilder.WithTime) {
    val padding = Padding.NONE
    time.n()
}

fun appendMonthPadded(month: DateTimeFormatBuilder.WithYearMonth) {
    val padding = Padding.NONE
    month.c()
}

fun appendOffsetPadded(offset: DateTimeFormatBuilder.WithUtcOffset) {
    val padding = Padding.NONE
    offset.q()
}

fun appendOffsetSeconds(offset: DateTimeFormatBuilder.WithUtcOffset) {
    val padding = Padding.NONE
    offset.f()
}

fun appendMinutePadded(time: DateTimeFormatBuilder.WithTime) {
    val padding = Padding.NONE
    time.o()
}

fun appendMonthNumber(month: DateTimeFormatBuilder.WithYearMonth) {
    val padding = Padding.NONE
    month.l()
}

/**
 * Each lambda in otherFormats runs, in array order, on its own builder from builder.i(), and its
 * structure list is wrapped in a ConcatenatedFormatStructure. Then function goes through the same
 * steps. With an empty otherFormats the alternatives list stays empty and only the primary format
 * is added.
 */
fun <T> appendAlternatives(
    builder: AbstractDateTimeFormatBuilder<T, *>,
    otherFormats: Array<(AbstractDateTimeFormatBuilder<T, *>) -> Unit>,
    function: (AbstractDateTimeFormatBuilder<T, *>) -> Unit
) {
    // The list is sized to the number of alternatives, so it never has to grow while it fills.
    val list = ArrayList<ConcatenatedFormatStructure<T>>(otherFormats.size)
    for (format in otherFormats) {
        val alternative = builder.i()
        format.invoke(alternative)
        val structure = alternative.a()
        list.add(ConcatenatedFormatStructure(structure.a))
    }
    val primary = builder.i()
    function.invoke(primary)
    val structure = primary.a()
    val primaryStructure = ConcatenatedFormatStructure(structure.a)
    // The primary structure goes first and the alternatives list second, keeping the order in
    // which otherFormats listed them.
    builder.a().a(AlternativesParsingFormatStructure(primaryStructure, list))
}

/**
 * The optional part is built on a separate builder from builder.i(). Its elements are joined into
 * one ConcatenatedFormatStructure, then added to builder's structure as an OptionalFormatStructure
 * that carries placeholder.
 */
fun <T> appendOptional(
    builder: AbstractDateTimeFormatBuilder<T, *>,
    placeholder: String,
    function: (AbstractDateTimeFormatBuilder<T, *>) -> Unit
) {
    val structure = builder.a()
    val optional = builder.i()
    function.invoke(optional)
    val optionalStructure = optional.a()
    structure.a(OptionalFormatStructure(placeholder, ConcatenatedFormatStructure(optionalStructure.a)))
}

/**
 * Returns a CachedFormatStructure over the list held in builder.a().a when the call is made.
 */
fun cachedStructure(builder: AbstractDateTimeFormatBuilder<*, *>): CachedFormatStructure<*> {
    val formats = builder.a().a
    ConcatenatedFormatStructure(formats)
    return CachedFormatStructure(formats)
}

fun appendConstant(builder: AbstractDateTimeFormatBuilder<*, *>, value: String) {
    builder.a().a(ConstantFormatStructure(value))
}

fun appendPaddedDate(builder: AbstractWithDateBuilder<*, *>, padding: Padding) {
    builder.w(BasicFormatStructure(PaddedDateField(padding)))
}

/**
 * Returns the first phase, in iteration order, whose d.b is exactly 0. It returns null when
 * option.g() yields no phases or none of them matches. Each element is cast to PricingPhase, so an
 * element of any other type throws ClassCastException.
 */
fun findFreePricingPhase(option: SubscriptionOption): PricingPhase? {
    for (element in CollectionsKt2.iterableOf(option.g()) as Iterable<*>) {
        if ((element as PricingPhase).d.b == 0L) {
            return element
        }
    }
    return null
}

/**
 * Works like findFreePricingPhase but matches the first phase whose d.b is above 0. A phase with a
 * negative d.b is matched by neither function.
 */
fun findPaidPricingPhase(option: SubscriptionOption): PricingPhase? {
    for (element in CollectionsKt2.iterableOf(option.g()) as Iterable<*>) {
        if ((element as PricingPhase).d.b > 0L) {
            return element
        }
    }
    return null
}

fun appendHourOfDay(builder: AbstractWithTimeBuilder<*, *>) {
    val padding = Padding.NONE
    builder.m(BasicFormatStructure(HourOfDayField()))
}

fun appendMinuteOfHour(builder: AbstractWithTimeBuilder<*, *>) {
    val padding = Padding.NONE
    builder.m(BasicFormatStructure(MinuteOfHourField()))
}

fun appendYear(builder: AbstractWithYearMonthBuilder<*, *>) {
    val padding = Padding.NONE
    builder.r(BasicFormatStructure(YearField()))
}

/**
 * Math.round rounds half up, so 2.5 gives 3 and 2.4 gives 2. Positive and negative infinity both
 * give Int.MAX_VALUE. NaN is not infinite, so it reaches Math.round and gives 0.
 */
fun roundDpToPx(density: Density, dp: Float): Int {
    val px = density.R0(dp)
    return if (px.isInfinite()) {
        Int.MAX_VALUE
    } else {
        Math.round(px)
    }
}

fun appendSecondOfMinute(builder: AbstractWithTimeBuilder<*, *>) {
    val padding = Padding.NONE
    builder.m(BasicFormatStructure(SecondOfMinuteField()))
}

fun appendFractionalSecond(builder: AbstractWithTimeBuilder<*, *>) {
    builder.m(BasicFormatStructure(FractionalSecondDirective()))
}

/**
 * The unit of sp is checked first, and "Only Sp can convert to Px" is reported through
 * InlineClassHelperKt.b when it does not match. Below a scale of 1.03 the result is linear:
 * TextUnit.c(sp) of 10 at scale 1.02 gives 10.2. From 1.03 upwards a converter found for the scale
 * replaces the multiplication, and if none is found the linear product is used.
 */
fun spToPxWithFontScale(scaling: FontScaling, sp: Long): Float {
    if (!TextUnitType.a(TextUnit.b(sp), 4294967296L)) {
        InlineClassHelperKt.b("Only Sp can convert to Px")
    }
    val scaleTable = FontScaleConverterFactory.a
    // A converter is only looked up from a font scale of 1.03 upwards
    return if (scaling.Q0() >= 1.03f) {
        val converter = FontScaleConverterFactory.a(scaling.Q0())
        if (converter == null) {
            TextUnit.c(sp) * scaling.Q0()
        } else {
            converter.b(TextUnit.c(sp))
        }
    } else {
        TextUnit.c(sp) * scaling.Q0()
    }
}

/**
 * Runs the same unit check as spToPxWithFontScale, then passes density.M(sp) through density.R0.
 */
fun spToPx(sp: Long, density: Density): Float {
    if (!TextUnitType.a(TextUnit.b(sp), 4294967296L)) {
        InlineClassHelperKt.b("Only Sp can convert to Px")
    }
    return density.R0(density.M(sp))
}

/**
 * packed is read as two 32-bit Float halves, and each half goes through density.R0 on its own. The
 * high half comes back high and the low half comes back low, so, for example, a width in the high
 * bits and a height in the low bits keep their places.
 */
fun dpSizeToPx(packed: Long, density: Density): Long {
    // This value is passed through unchanged
    return if (packed != 9205357640488583168L) {
        var px = density.R0(Float.fromBits((packed shr 32).toInt()))
        val rawBits: Long = px.toRawBits().toLong() shl 32
        px = density.R0(Float.fromBits((packed and 0xffffffffL).toInt()))
        // The mask keeps the low Float inside the low half. toLong sign-extends, so a result with
        // its sign bit set would otherwise fill the high 32 bits with ones and overwrite the high
        // Float.
        rawBits or (px.toRawBits().toLong() and 0xffffffffL)
    } else {
        9205357640488583168L
    }
}

/**
 * This is the reverse of spToPxWithFontScale's scaled path. Below 1.03 the pixel value is divided
 * by the scale, so 20.4 at scale 1.02 gives 20. From 1.03 upwards converter.a(px) is used when a
 * converter is found, and plain division otherwise. A scale of 0 gives an infinite or NaN Float,
 * because Float division does not throw.
 */
fun pxToSpWithFontScale(scaling: FontScaling, px: Float): Long {
    val scaleTable = FontScaleConverterFactory.a
    return if (scaling.Q0() >= 1.03f) {
        val converter = FontScaleConverterFactory.a(scaling.Q0())
        TextUnitKt.c(
            4294967296L,
            if (converter == null) px / scaling.Q0() else converter.a(px)
        )
    } else {
        TextUnitKt.c(4294967296L, px / scaling.Q0())
    }
}

fun appendYearOfEra(builder: AbstractWithYearMonthBuilder<*, *>) {
    val padding = Padding.NONE
    builder.r(BasicFormatStructure(YearOfEraField()))
}

fun addRoundRect(path: Path, rect: RoundRect) {
    path.k(rect)
}

/**
 * center defaults to scope.a.V0(), computed at call time. The circle goes straight to
 * drawScope.a.c with the value CanvasDrawScope.b builds from color, Fill, alpha 1.0f, no filter
 * and 3.
 */
fun drawSolidCircle(
    scope: LayoutNodeDrawScope,
    color: Long,
    radius: Float,
    center: Long = scope.a.V0()
) {
    val drawScope = scope.a
    val canvas = drawScope.a.c
    canvas.p(radius, center, CanvasDrawScope.b(drawScope, color, Fill, 1.0f, null, 3))
}

/**
 * filter has no default but comes after defaulted parameters, so a call that leaves out dstSize or
 * alpha must name it. dstSize defaults to srcSize, and both offsets passed on are 0L.
 */
fun drawImageWithDefaults(
    scope: DrawScope,
    bitmap: ImageBitmap,
    srcSize: Long,
    dstSize: Long = srcSize,
    alpha: Float = 1.0f,
    filter: ColorFilter?
) {
    scope.Y0(
        bitmap,
        0L,
        srcSize,
        0L,
        dstSize,
        alpha,
        Fill,
        filter,
        3,
        1
    )
}

/**
 * The parameter named stroke defaults to Fill, the same style the other helpers default to.
 */
fun drawPathStroke(
    scope: DrawScope,
    path: Path,
    brush: Brush,
    alpha: Float = 1.0f,
    stroke: DrawStyle = Fill,
    filter: ColorFilter? = null,
    blendMode: Int = 3
) {
    scope.Z(path, brush, alpha, stroke, filter, blendMode)
}

fun fillPath(scope: LayoutNodeDrawScope, path: AndroidPath, color: Long) {
    scope.d(path, color, Fill)
}

/**
 * Uses the same defaults as drawBrushWithDefaults but has no corner radius. Here too the size
 * default follows the offset the caller actually passed.
 */
fun drawShaderStyled(
    scope: DrawScope,
    brush: ShaderBrush,
    offset: Long = 0L,
    size: Long = subtractOffsets(scope.z(), offset),
    alpha: Float = 1.0f,
    style: DrawStyle = Fill,
    filter: ColorFilter? = null,
    blendMode: Int = 3
) {
    scope.y0(brush, offset, size, alpha, style, filter, blendMode)
}

/**
 * The offset is always 0L, so the default size is scope.z() minus a zero offset.
 */
fun drawColorRect(
    scope: DrawScope,
    color: Long,
    size: Long = subtractOffsets(scope.z(), 0L),
    alpha: Float = 1.0f,
    filter: ColorFilter? = null
) {
    scope.A0(color, 0L, size, alpha, Fill, filter, 3)
}
