/*
 * One Function0 class that serves many lazily evaluated values, chosen by the kind fixed at
 * construction. invoke maps kind 0 to a new RejectOperationCameraCaptureSession. Kinds 1 to 28
 * each return the result of one static accessor or factory call. Kinds 11 and 19 instead run a
 * side effect and return Unit. Any kind outside 0 to 28 falls through to CELArithmeticOp.Add.b().
 * A caller must pass the kind that matches the value it expects, because each branch returns a
 * different type.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.impl.RejectOperationCameraCaptureSession;

import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornetia.sdk.models.paywall.IntroOfferEligibility;
import com.dornetia.sdk.models.paywall.Paywall;
import com.dornetia.sdk.models.paywall.PaywallPresentationStyle;
import com.dornetia.sdk.models.product.CrossplatformProduct;
import com.dornetia.sdk.models.product.Offer;
import com.dornetia.sdk.models.product.ProductItem;
import com.dornetia.sdk.models.product.ProductType;
import com.dornetia.sdk.models.product.StripeProductType;
import com.dornetia.sdk.models.triggers.Experiment;
import com.dornetia.sdk.models.triggers.RawInterval;
import com.dornetia.sdk.models.triggers.TriggerPreloadBehavior;
import com.dornetia.sdk.models.triggers.TriggerResult;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELArithmeticOp;
import com.velrefen.draletra.DraletraApp;
import com.velrefen.draletra.events.ShowStore;

import io.ktor.client.plugins.DoubleReceivePluginKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import nl.adaptivity.xmlutil.util.CompactFragmentSerializer;
import nl.adaptivity.xmlutil.util.ICompactFragmentSerializer;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.LoggerFactory;

public final class LazyServiceFactory implements Function0 {

    public final int kind;

    // --- Constructor ---
    public LazyServiceFactory(int kind) {
        this.kind = kind;
    }

    // --- invoke() ---
    @Override
    public final Object invoke() {
        switch (kind) {
            // Builds a fresh object on every call; the other kinds return whatever their static
            // accessors hand back.
            case    0: return new RejectOperationCameraCaptureSession();
            case    1: return IntroOfferEligibility.a();
            case    2: return Paywall.ToggleMode.a();
            case    3: return PaywallPresentationStyle.a();
            case    4: return PaywallPresentationStyle.Fullscreen.b();
            case    5: return PaywallPresentationStyle.FullscreenNoAnimation.b();
            case    6: return PaywallPresentationStyle.Modal.b();
            case    7: return PaywallPresentationStyle.None.b();
            case    8: return PaywallPresentationStyle.Push.b();
            // Returns the same value as kind 27, which makes the identical call.
            case    9: return AnalyticsKt.a();
            case   10: return FirebaseCrashlytics.a();
            case   11: {
                           // The event is posted on the process-wide default EventBus, so every
                           // subscriber registered there receives a new ShowStore instance.
                           EventBus.getDefault().post(new ShowStore());
                           return Unit.a;
                       }
            case   12: {
                           // getClass is called only for its side effects: it loads the static
                           // field, forcing ICompactFragmentSerializer to initialize, and throws
                           // NullPointerException if b is null.
                           ICompactFragmentSerializer.b.getClass();
                           // Returns a descriptor named ICompactFragment that is built with
                           // CompactFragmentSerializer.c.
                           return SerialDescriptorsKt.b("ICompactFragment", CompactFragmentSerializer.c);
                       }
            case   13: return CrossplatformProduct.StoreProduct.a();
            case   14: return Offer.NoOffer.a();
            case   15: return ProductItem.StoreProductType.a();
            case   16: return ProductType.a();
            case   17: return StripeProductType.StripeSubscriptionPeriod.Unit.a();
            case   18: return StripeProductType.SubscriptionIntroductoryOffer.PaymentMethod.a();
            case   19: {
                           // Sets the static flag v to true on each call; repeated calls leave it
                           // true.
                           DraletraApp.v = true;
                           return Unit.a;
                       }
            case   20: {
                           // The static field is read into an unused local before the logger is
                           // requested.
                           int i = DoubleReceivePluginKt.a;
                           return LoggerFactory.b("io.ktor.client.plugins.SaveBody");
                       }
            case   21: return Experiment.Variant.VariantType.a();
            case   22: return RawInterval.IntervalType.a();
            case   23: return TriggerPreloadBehavior.a();
            case   24: return TriggerResult.a();
            case   25: return TriggerResult.NoAudienceMatch.b();
            case   26: return TriggerResult.PlacementNotFound.b();
            case   27: return AnalyticsKt.a();
            case   28: return CELArithmeticOp.a();
            // Catches every kind outside 0 to 28, negatives included, so an out-of-range kind
            // never throws here and yields the Add value.
            default:   return CELArithmeticOp.Add.b();
        }
    }
}
