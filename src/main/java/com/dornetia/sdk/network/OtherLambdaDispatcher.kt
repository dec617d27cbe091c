/*
 * Two groups of dispatch statements that share no state. cases0to20 maps a case number from 0 to
 * 20 to exactly one call, first casting the receiver to the type that call takes. A number paired
 * with a receiver of another type fails with ClassCastException at the cast, before any call is
 * made. case24 registers eight Koin singleton definitions, one per class, each built around a
 * ShelfDataDefinitions made with its own number.
 */
package com.dornetia.sdk.network

import android.webkit.WebView
import bindings.ShelfDataDefinitions
import com.dornetia.sdk.models.assignment.ConfirmedAssignmentResponse
import com.dornetia.sdk.models.entitlements.Entitlement
import com.dornetia.sdk.models.paywall.Paywalls
import com.dornetia.sdk.network.device.Capability
import com.dornetia.sdk.network.device.CapabilityKt
import com.dornetia.sdk.network.device.DeviceHelper
import com.dornetia.sdk.paywall.presentation.get_paywall.InternalGetPaywallKt
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallState
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.CELResultDeserializer
import com.dornetia.sdk.paywall.view.webview.DefaultWebviewClient
import com.dornetia.sdk.paywall.view.webview.PaywallWebUI
import com.dornetia.sdk.paywall.view.webview.SWWebView
import com.dornetia.sdk.paywall.view.webview.WebviewError
import com.dornetia.sdk.paywall.view.webview.WebviewFallbackClient
import com.dornetia.sdk.storage.core_data.Converters
import com.dornetia.sdk.store.AutomaticPurchaseController
import com.dornetia.sdk.store.EntitlementsState
import com.dornetia.sdk.store.testmode.TestMode
import com.dornetia.sdk.store.testmode.TestModeState

// The first commit's statements of LambdaDispatcher that need what this version does not hold; left out of
// the build (README).
class OtherLambdaDispatcher {
    // cases 0-20: the paywall SDK's internals (Network, RequestExecutor, SubscriptionService, DeviceHelper, paywall web views, Converters, AutomaticPurchaseController, EntitlementsState, TestMode), found nowhere in the tree
    fun cases0to20() {
        // The cast comes before the call, so a receiver of the wrong type fails here and Network
        // is never reached.
        0 -> Network.c(receiver as Paywalls)
        1 -> Network.d(receiver as ConfirmedAssignmentResponse)
        2 -> RequestExecutor.a(receiver as URLQueryItem)
        // Cases 3, 7 and 14 all take a JsonBuilder, so only the case number decides which member
        // gets the builder.
        3 -> SubscriptionService.a(receiver as JsonBuilder)
        4 -> CapabilityKt.a(receiver as Capability)
        // Cases 5 and 6 both cast to Entitlement and both go to DeviceHelper, so renumbering
        // either branch silently changes which member runs.
        5 -> DeviceHelper.a(receiver as Entitlement)
        6 -> DeviceHelper.l(receiver as Entitlement)
        7 -> DeviceHelper.n(receiver as JsonBuilder)
        8 -> InternalGetPaywallKt.a(receiver as PaywallState)
        9 -> CELResultDeserializer.c(receiver as ClassSerialDescriptorBuilder)
        // Cases 10 and 13 both take a WebView, and cases 11 and 12 both take a WebviewError, so
        // again the number alone picks the target.
        10 -> DefaultWebviewClient.a(receiver as WebView)
        11 -> PaywallWebUI.DefaultImpls.a(receiver as WebviewError)
        12 -> SWWebView.e(receiver as WebviewError)
        13 -> WebviewFallbackClient.c(receiver as WebView)
        14 -> Converters.b(receiver as JsonBuilder)
        // Cases 15 and 16 hand the same Entitlement type to two members of
        // AutomaticPurchaseController.
        15 -> AutomaticPurchaseController.r(receiver as Entitlement)
        16 -> AutomaticPurchaseController.v(receiver as Entitlement)
        // Cases 17 and 18 both receive an EntitlementsState and differ only in which update,
        // SetInactive or SetUnknown, is applied.
        17 -> EntitlementsState.Updates.SetInactive.a(receiver as EntitlementsState)
        18 -> EntitlementsState.Updates.SetUnknown.a(receiver as EntitlementsState)
        19 -> TestMode.d(receiver as TestModeState.TestModeSessionData)
        20 -> TestModeState.Updates.SetInactive.a(receiver as TestModeState)
    }
    // case 24's entries built by bindings.ShelfDataDefinitions, found nowhere in the tree (the data module
    // binds these types itself)
    fun case24() {
            // Kind.Singleton with createSingle makes Koin build one instance per definition, on
            // first request, keyed by the class with a null qualifier; the ShelfDataDefinitions
            // object is the factory Koin calls to build it.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfEntityMapper::class, null, ShelfDataDefinitions(24), Kind.Singleton), module))
            // The numbers 22 to 29 each appear once across these eight entries, so every class
            // gets a separate ShelfDataDefinitions.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfEntitlementRepository::class, null, ShelfDataDefinitions(22), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfDecorationRepositoryImpl::class, null, ShelfDataDefinitions(23), Kind.Singleton), module))
            // ShelfDecorationRepository has its own definition apart from
            // ShelfDecorationRepositoryImpl above, because Koin looks up each definition by its
            // declared class.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfDecorationRepository::class, null, ShelfDataDefinitions(25), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfDecorationPurchaseRepository::class, null, ShelfDataDefinitions(26), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfDiamondWallet::class, null, ShelfDataDefinitions(27), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, TbrWheelRepository::class, null, ShelfDataDefinitions(28), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfArtworkLoader::class, null, ShelfDataDefinitions(29), Kind.Singleton), module))
    }
}
