/*
 * Maps an integer selector to one lazily built object. The objects are kotlinx.serialization list,
 * map and sealed-class serializers, analytics and use-case instances, values returned by calls on
 * the imported SDK types, or, for any selector outside 0 to 28, an ML Kit barcode scanner client.
 * The class keeps no state besides the selector, and invoke caches nothing between calls. As a ()
 * -> Any? it fits anywhere a zero-argument factory is expected, and callers must cast the result
 * to the type their selector implies.
 */
package app.providers

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.firebase.sessions.ProcessData
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.internal.zzb
import com.google.mlkit.vision.barcode.internal.zzg
import com.google.mlkit.vision.barcode.internal.zzh
import com.google.mlkit.vision.barcode.internal.zzl
import com.revenuecat.purchases.Purchases
import com.dornetia.sdk.models.entitlements.Entitlement
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.dornetia.sdk.models.entitlements.TransactionReceipt
import com.dornetia.sdk.models.internal.RedemptionOwnership
import com.dornetia.sdk.models.internal.RedemptionOwnershipType
import com.dornetia.sdk.models.internal.RedemptionResult
import com.dornetia.sdk.models.internal.StoreIdentifiers
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.ui.torveRen.data.models.BooksExtractorBookDto
import com.velrefen.draletra.ui.torveRen.data.models.OpenAIResponse
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsBookAuthor
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsReview
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsShelf
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import com.velrefen.draletra.ui.pro.usecase.GetProFeaturesUseCase

import java.util.concurrent.Executor

import kotlin.reflect.KClass

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

// Factory lambdas, the one to run is chosen by [selector].
@OptIn(InternalSerializationApi::class)
class LazyProvider(val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 28 are matched explicitly; any other value, including a negative one, falls
     * through to the barcode scanner branch.
     */
    override fun invoke(): Any? {
        return when (selector) {
            // ListSerializer wraps an element serializer to handle whole lists of that type; cases
            // 1 and 3 to 6 follow the same pattern with other element types.
            0 -> ListSerializer(String.serializer())

            1 -> ListSerializer(BooksExtractorBookDto.serializer())

            2 -> {
                // SealedClassSerializer takes a serial name, the base class, then subclasses and
                // their serializers as two arrays paired by index. Both arrays must keep the same
                // length and order, or a subclass is matched with the wrong serializer.
                SealedClassSerializer(
                    "com.velrefen.draletra.ui.torveRen.data.models.OpenAIResponse",
                    OpenAIResponse::class,
                    arrayOf<KClass<out OpenAIResponse>>(
                        OpenAIResponse.BookRecommendationsResponse::class,
                        OpenAIResponse.ChatTextResponse::class,
                        OpenAIResponse.DefinitionResponse::class,
                        OpenAIResponse.ErrorResponse::class,
                    ),
                    arrayOf<KSerializer<out OpenAIResponse>>(
                        OpenAIResponse.BookRecommendationsResponse.serializer(),
                        OpenAIResponse.ChatTextResponse.serializer(),
                        OpenAIResponse.DefinitionResponse.serializer(),
                        OpenAIResponse.ErrorResponse.serializer(),
                    ),
                )
            }

            3 -> ListSerializer(GoodreadsBookAuthor.serializer())

            4 -> ListSerializer(GoodreadsReview.serializer())

            5 -> ListSerializer(GoodreadsUserShelf.serializer())

            6 -> ListSerializer(GoodreadsShelf.serializer())

            // Selector 7 yields null, so callers of this factory must accept a null result.
            7 -> null

            // Cases 8 to 12 and 25 to 28 return whatever the call on each named type yields,
            // unchanged.
            8 -> Entitlement.Type.a()

            9 -> SubscriptionStatus.a()

            10 -> SubscriptionStatus.Inactive.b()

            11 -> SubscriptionStatus.Unknown.b()

            12 -> TransactionReceipt.ProductType.a()

            13 -> ProDialogsAnalytics()
            14 -> Purchases.Companion.a()

            // Several selectors share one factory, and each call creates a new ProDialogsAnalytics
            // instance, as selector 13 does.
            15, 16, 17, 19, 20, 21, 22, 23 -> ProDialogsAnalytics()
            18 -> GetProFeaturesUseCase()

            // Serializer for a map with String keys and ProcessData values, built from
            // ProcessData's own serializer.
            24 -> MapSerializer(String.serializer(), ProcessData.serializer())

            25 -> RedemptionOwnership.a()

            26 -> RedemptionOwnershipType.a()

            27 -> RedemptionResult.a()

            28 -> StoreIdentifiers.a()

            else -> {
                // The options value starts at 1, and each listed number is OR-ed into it. The
                // order of the array therefore does not matter, and a repeated number would change
                // nothing.
                val options =
                    BarcodeScannerOptions.Builder().run {
                        a = 1
                        intArrayOf(4, 2, 8, 32, 64, 128, 512, 1024).forEach { format ->
                            a = a or format
                        }
                        BarcodeScannerOptions(a)
                    }
                // Throws NullPointerException with this message if options is null.
                Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.")
                // The cast throws ClassCastException if the lookup returns an object that is not a
                // zzg.
                val barcodeComponent = MlKitContext.c().a(zzg::class.java) as zzg
                // Assembles the client from the options, the value looked up for those options, an
                // executor and a library name. The name is "barcode-scanning" when zzb.c() is true
                // and the play-services name otherwise.
                zzh(
                    options,
                    barcodeComponent.a.get(options) as zzl?,
                    barcodeComponent.b.a.get() as Executor?,
                    zzxa.zzb(if (!zzb.c()) "play-services-mlkit-barcode-scanning" else "barcode-scanning"),
                    barcodeComponent.c
                )
            }
        }
    }
}
