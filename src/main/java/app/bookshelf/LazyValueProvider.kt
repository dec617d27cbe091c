/*
 * Acts as a zero-argument factory whose Int id picks what invoke produces: fixed Unit or null, a
 * monotonic millisecond reading, reflected SQLite methods, kotlinx serializers, camera
 * surface-combination lists, an OkHttp client, new helper objects, or values fetched from other
 * classes. Nothing is cached here, so each invoke runs its branch again. One id always throws
 * instead of returning.
 */
package app.bookshelf

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.camera.camera2.adapter.GuaranteedConfigurationsUtil
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.ui.text.SpanStyleKt
import androidx.core.backported.fixes.BackportedFixManager
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import com.aallam.openai.api.run.AssistantStreamEventTypeSerializer
import com.google.firebase.analytics.AnalyticsKt
import com.dornetia.sdk.analytics.dornetia.AttributionMatchInfo
import com.dornetia.sdk.delegate.SubscriptionStatus
import com.dornetia.sdk.models.attribution.AttributionProvider
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryRatingValue
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.ui.torveRen.data.models.BlooBookRecommendation
import com.velrefen.draletra.ui.torveRen.data.models.BlooBookRecommendationsResponse
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import io.ktor.util.debug.IntellijIdeaDebugDetector
import java.lang.reflect.Method
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import okhttp3.OkHttpClient
import okhttp3.internal.Util
import outline.CameraOutlines

// Each id selects one of several value factories that share this class.
class LazyValueProvider(val id: Int) : Function0<Any?> {

    /**
     * Ids 0 to 28 each have a branch. Any other id, negative ones included, falls to else, so 29
     * and -1 both give BlooBookRecommendationsResponse.lazyValue().
     */
    override fun invoke(): Any? {
        // Shared by branches 4 and 5. It stays null unless their reflective lookup succeeds, so
        // null is what they return on any failure.
        var method: Method? = null
        return when (id) {
            // Id 0 gives Unit, a non-null result, while ids 1, 20, 25 and 26 give null.
            0 -> Unit
            1 -> null
            2 -> AnalyticsKt.a()
            // Monotonic time in whole milliseconds, not wall-clock time. The integer division
            // drops the remainder: 2,500,999,999 ns / 1,000,000 = 2500.
            3 -> System.nanoTime() / 1000000L
            4 -> {
                try {
                    // getDeclaredMethod finds the method whatever its visibility, and isAccessible
                    // lets it be invoked from outside SQLiteDatabase. A missing method or a
                    // refused access change throws, and the catch leaves method null.
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                    // The method is unavailable; null is returned.
                }
                method
            }
            5 -> {
                try {
                    // Casts d to Lazy and reads its value as a Method. A wrong type throws
                    // ClassCastException, which is caught below, and a null value skips the
                    // lookup.
                    val value = (FrameworkSQLiteDatabase.d as Lazy<*>).value as Method?
                    if (value != null) {
                        val returnType = value.returnType
                        if (returnType != null) {
                            // Looks up beginTransaction on the class the first method returns,
                            // with exactly these parameter types. A mismatch throws
                            // NoSuchMethodException, and the branch returns null.
                            method = returnType.getDeclaredMethod(
                                "beginTransaction",
                                Int::class.java,
                                SQLiteTransactionListener::class.java,
                                Int::class.java,
                                CancellationSignal::class.java
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // The method is unavailable; null is returned.
                }
                method
            }
            6 -> AttributionMatchInfo.Confidence.a()
            7 -> AttributionMatchInfo.Provider.a()
            8 -> AddCalrenixImpl
            // Ids 9, 10 and 12 build enum serializers from all constants in declaration order,
            // named by fully qualified class name. A new serializer is made on every invoke.
            9 -> createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            10 -> createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
            // Serializer for a list of strings. Id 13 builds the same list shape around
            // DiscoveryRatingValue.serializer().
            11 -> ArrayListSerializer(StringSerializer)
            12 -> createSimpleEnumSerializer(
                "com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget",
                DiscoverySaveTarget.values()
            )
            13 -> ArrayListSerializer(DiscoveryRatingValue.serializer())
            14 -> IntellijIdeaDebugDetector.a()
            // Ids 15, 16 and 21 construct a new object on each call.
            15 -> BackportedFixManager()
            16 -> AssistantStreamEventTypeSerializer()
            17 -> SubscriptionStatus.a()
            18 -> {
                // Id 18 builds the list in a fixed order. It starts with two single-config
                // combinations, PRIV at 1080p 16:9 and then at 720p 16:9. It then appends whatever
                // GuaranteedConfigurationsUtil.a returns for each of nine size pairs, in call
                // order.
                val list = ArrayList<SurfaceCombination>()
                val combination = SurfaceCombination()
                val type = SurfaceConfig.ConfigType.PRIV
                val size1080p = SurfaceConfig.ConfigSize.S1080P_16_9
                val streamUseCase = SurfaceConfig.e
                combination.a(SurfaceConfig.Companion.a(type, size1080p, streamUseCase))
                list.add(combination)
                val combination1 = SurfaceCombination()
                val size720p = SurfaceConfig.ConfigSize.S720P_16_9
                combination1.a(SurfaceConfig.Companion.a(type, size720p, streamUseCase))
                list.add(combination1)
                val sizeMaximum = SurfaceConfig.ConfigSize.MAXIMUM_16_9
                // The first seven pairs use 16:9 sizes: 1080p with maximum, UHD, 1440p and 1080p,
                // then 720p with maximum, UHD and 1080p. The last two pairs are 4:3 sizes that end
                // in MAXIMUM_4_3.
                list.addAll(GuaranteedConfigurationsUtil.a(size1080p, sizeMaximum))
                val sizeUhd = SurfaceConfig.ConfigSize.UHD
                list.addAll(GuaranteedConfigurationsUtil.a(size1080p, sizeUhd))
                list.addAll(GuaranteedConfigurationsUtil.a(size1080p, SurfaceConfig.ConfigSize.S1440P_16_9))
                list.addAll(GuaranteedConfigurationsUtil.a(size1080p, size1080p))
                list.addAll(GuaranteedConfigurationsUtil.a(size720p, sizeMaximum))
                list.addAll(GuaranteedConfigurationsUtil.a(size720p, sizeUhd))
                list.addAll(GuaranteedConfigurationsUtil.a(size720p, size1080p))
                val sizeXvga = SurfaceConfig.ConfigSize.X_VGA
                val sizeMaximum4x3 = SurfaceConfig.ConfigSize.MAXIMUM_4_3
                list.addAll(GuaranteedConfigurationsUtil.a(sizeXvga, sizeMaximum4x3))
                list.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_4_3, sizeMaximum4x3))
                list
            }
            19 -> {
                val list = ArrayList<SurfaceCombination>()
                val combination = SurfaceCombination()
                val type = SurfaceConfig.ConfigType.PRIV
                val size1080p = SurfaceConfig.ConfigSize.S1080P_16_9
                val streamUseCase = SurfaceConfig.e
                // Id 19 uses the PRIV type and the same stream value e for every config except one
                // YUV config. The first and last combinations are filled through
                // CameraOutlines.addSurfaceConfigs, the others directly.
                CameraOutlines.addSurfaceConfigs(
                    combination,
                    SurfaceConfig.Companion.a(type, size1080p, streamUseCase),
                    type,
                    size1080p,
                    streamUseCase
                )
                // addAndCreateNext receives the list and the first combination and returns
                // combination1. Only combination1, 2 and 3 are added to the list by this branch
                // itself.
                val combination1 = CameraOutlines.addAndCreateNext(list, combination)
                combination1.a(SurfaceConfig.Companion.a(type, size1080p, streamUseCase))
                // combination1 pairs 1080p with 1440p, combination2 pairs 1080p with UHD, and
                // combination3 pairs PRIV 1080p with a YUV 1080p config.
                combination1.a(SurfaceConfig.Companion.a(type, SurfaceConfig.ConfigSize.S1440P_16_9, streamUseCase))
                list.add(combination1)
                val combination2 = SurfaceCombination()
                combination2.a(SurfaceConfig.Companion.a(type, size1080p, streamUseCase))
                combination2.a(SurfaceConfig.Companion.a(type, SurfaceConfig.ConfigSize.UHD, streamUseCase))
                list.add(combination2)
                val combination3 = SurfaceCombination()
                combination3.a(SurfaceConfig.Companion.a(type, size1080p, streamUseCase))
                CameraOutlines.addSurfaceConfigs(
                    combination3,
                    SurfaceConfig.Companion.a(SurfaceConfig.ConfigType.YUV, size1080p, streamUseCase),
                    type,
                    size1080p,
                    streamUseCase
                )
                list.add(combination3)
                list
            }
            20 -> null
            21 -> ShareHelper()
            22 -> SpanStyleKt.d
            // Id 23 never yields a value. Every invoke throws, and the message names the absent
            // LocalLifecycleOwner.
            23 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            24 -> {
                val builder = OkHttpClient.Builder()
                // Passes 30 to c, 30 through Util.b into field u, 90 to d and 120 to b before
                // building. Each id-24 call creates a separate OkHttpClient from its own builder.
                builder.c(30L)
                builder.u = Util.b(30L)
                builder.d(90L)
                builder.b(120L)
                OkHttpClient(builder)
            }
            25 -> null
            26 -> null
            27 -> AttributionProvider.a()
            28 -> BlooBookRecommendation.lazyValue()
            else -> BlooBookRecommendationsResponse.lazyValue()
        }
    }
}
