/*
 * Produces one value per call, chosen by the kind fixed at construction, so a single Function0
 * class can back many separate suppliers. Kinds 0 to 20 forward to accessors on the CEL operator,
 * atom, expression and member model types. Kind 21 returns Unit, 22 and 23 return AnalyticsKt.a(),
 * 24 to 26 return the Kindle DTOs' childSerializers, and 27 onward build java.time offset
 * formatters. Nothing is cached here, so each invoke call repeats the work.
 */
package app.factories;

import com.google.firebase.analytics.AnalyticsKt;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELArithmeticOp;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELAtom;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELExpression;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELMember;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELRelationOp;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELUnaryOp;
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties;
import com.velrefen.draletra.ui.booksImport.kindle.data.models.KindleLibraryBookAnnotationsResponse;
import com.velrefen.draletra.ui.booksImport.kindle.data.models.KindleLibraryBookDto;
import com.velrefen.draletra.ui.booksImport.kindle.data.models.KindleLibraryBooksResponse;

import j$.time.format.DateTimeFormatterBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.datetime.UtcOffsetJvmKt;

import util.lazy.SynchronizedLazy;

public final class LazyValueSupplier implements Function0 {

    public final int kind;

    public LazyValueSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind values select the branches directly; any value above 28 or below 0 reaches default
        // and gets the "+HHMM" formatter.
        switch (this.kind) {
            case 0:
                return CELArithmeticOp.Divide.b();
            case 1:
                return CELArithmeticOp.Modulus.b();
            case 2:
                return CELArithmeticOp.Multiply.b();
            case 3:
                return CELArithmeticOp.Subtract.b();
            case 4:
                return CELAtom.a();
            case 5:
                return CELAtom.Null.b();
            case 6:
                return CELExpression.a();
            case 7:
                return CELMember.a();
            case 8:
                return CELRelationOp.a();
            case 9:
                return CELRelationOp.Equals.b();
            case 10:
                return CELRelationOp.GreaterThan.b();
            case 11:
                return CELRelationOp.GreaterThanEq.b();
            case 12:
                return CELRelationOp.In.b();
            case 13:
                return CELRelationOp.LessThan.b();
            case 14:
                return CELRelationOp.LessThanEq.b();
            case 15:
                return CELRelationOp.NotEquals.b();
            case 16:
                return CELUnaryOp.a();
            case 17:
                return CELUnaryOp.DoubleMinus.b();
            case 18:
                return CELUnaryOp.DoubleNot.b();
            case 19:
                return CELUnaryOp.Minus.b();
            case 20:
                return CELUnaryOp.Not.b();
            case 21:
                // Returns the shared Unit singleton, so callers that expect a value still get a
                // non-null result.
                return Unit.INSTANCE;
            case 22:
                FirebaseUserProperties instance = FirebaseUserProperties.INSTANCE;
                return AnalyticsKt.a();
            case 23:
                return AnalyticsKt.a();
            case 24:
                return KindleLibraryBookAnnotationsResponse.childSerializers();
            case 25:
                return KindleLibraryBookDto.childSerializers();
            case 26:
                return KindleLibraryBooksResponse.childSerializers();
            case 27:
                SynchronizedLazy synchronizedLazy = UtcOffsetJvmKt.a;
                // Formats offsets as ISO offset IDs, so +05:30 becomes "+05:30" and a zero offset
                // becomes "Z"; parseCaseInsensitive also lets parsing accept "z".
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 28:
                SynchronizedLazy synchronizedLazy2 = UtcOffsetJvmKt.a;
                // Always writes the hours but writes minutes or seconds only when they are
                // non-zero: +05:30 gives "+0530", +05:00 gives "+05", and zero gives "Z".
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            default:
                SynchronizedLazy synchronizedLazy3 = UtcOffsetJvmKt.a;
                // Always writes four digits with no colon: +05:30 gives "+0530", and a zero offset
                // gives the literal "+0000" rather than "Z".
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
        }
    }
}
