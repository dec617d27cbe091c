/*
 * Reads feature flags and JSON-encoded models from a Firebase Remote Config instance and turns
 * them into typed values with one shared Gson. Boolean and long flags and most models are read and
 * parsed afresh on every property access. Only proFeatures and proConfiguration are stored, and
 * they change only when fetchProConfigs runs, so callers must invoke it before reading them. Parse
 * failures are caught per key, reported to Crashlytics, and replaced with null or a built-in
 * default, so a bad value for one key does not stop the others from loading.
 */
package com.velrefen.draletra.network.remoteconfig

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.network.remoteconfig.models.AppUpdateInfoFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.GiftProScreenFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.DefaultProScreenFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.LongProScreenFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.OnboardingPaywallsVisibilityModel
import com.velrefen.draletra.network.remoteconfig.models.OnboardingScreensFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ProConfigurationFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ProFeaturesFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.ReportConfigurationFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.SearchAPIFirebaseModel
import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel

/**
 * Remote Config parameter names; each must equal the server-side key exactly, since a mismatch
 * quietly reads the library's default value rather than raising an error.
 */
private const val REMOTE_CONFIG_KEY_NEW_YEAR_RESOLUTION = "new_year_resolution_on"
private const val REMOTE_CONFIG_KEY_NEW_YEAR_DISCOUNT = "new_year_discount_on"
private const val REMOTE_CONFIG_KEY_BLACK_FRIDAY = "black_friday_on"
private const val REMOTE_CONFIG_KEY_CHRISTMAS_OFFER = "christmas_offer_is_on"
private const val REMOTE_CONFIG_KEY_SNOW = "is_it_snowing"
private const val REMOTE_CONFIG_KEY_MAX_BOOKS = "maxBooks"
private const val REMOTE_CONFIG_KEY_SEARCH_API = "search_api_json"
private const val REMOTE_CONFIG_KEY_PRO_FEATURES = "pro_features"
private const val REMOTE_CONFIG_KEY_YEARLY_WRAP_UP = "yearly_wrap_up_json"
private const val REMOTE_CONFIG_KEY_REPORT_CONFIGURATION = "report_configuration_json"
private const val REMOTE_CONFIG_KEY_PRO_CONFIGURATION = "pro_configuration_json"
private const val REMOTE_CONFIG_KEY_HIDE_COMPONENTS_FOR_RELEASE = "hide_components_for_release_203"
private const val REMOTE_CONFIG_KEY_ONBOARDING_SCREENS = "onboarding_screens"
private const val REMOTE_CONFIG_KEY_APP_UPDATE_INFO = "app_update_info"
private const val REMOTE_CONFIG_ONBOARDING_PAYWALLS_VISIBILITY = "onboarding_paywalls_visibility"
private const val REMOTE_CONFIG_KEY_LONG_PRO_SCREEN = "long_pro_screen_json"
private const val REMOTE_CONFIG_KEY_GIFT_PRO_SCREEN = "gift_pro_screen_json"
private const val REMOTE_CONFIG_KEY_DEFAULT_PRO_SCREEN = "default_pro_screen_json"

/**
 * Implements FirebaseRemoteConfig over an already configured Firebase instance; it never fetches
 * or activates values itself, so it sees whatever the passed instance has activated.
 */
class FirebaseRemoteConfigClient(
    @JvmField val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig
) : FirebaseRemoteConfig {
    /**
     * Written only by fetchProConfigs because of the private setter; null until the first
     * successful parse.
     */
    override var proFeatures: ProFeaturesFirebaseModel? = null
        private set
    override var proConfiguration: ProConfigurationFirebaseModel? = null
        private set
    /**
     * One Gson instance shared by every parse below, so no new Gson is built per read.
     */
    @JvmField val gson = Gson()

    /**
     * Boolean flags are read live from remoteConfig on each access, so they reflect values
     * activated after construction.
     */
    override val isNewYearResolutionOn: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_NEW_YEAR_RESOLUTION)


    override val isNewYearDiscountOn: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_NEW_YEAR_DISCOUNT)

    override val isBlackFridayOn: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_BLACK_FRIDAY)

    override val isChristmasOfferOn: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_CHRISTMAS_OFFER)

    override val isSnowing: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_SNOW)

    /**
     * The two keys are parsed in separate try blocks, so a malformed pro_features value still lets
     * pro_configuration_json load, and the reverse.
     */
    override fun fetchProConfigs() {
        try {
            val config = remoteConfig.getString(REMOTE_CONFIG_KEY_PRO_FEATURES)
            // The anonymous TypeToken subclass carries the target type; the assignment happens
            // only after fromJson returns, so an exception leaves the previous proFeatures in
            // place.
            proFeatures = gson.fromJson(
                config,
                object : TypeToken<ProFeaturesFirebaseModel>() {}
            )
        } catch (error: Throwable) {
            // The error is printed, logged and recorded, then swallowed; the caller gets no signal
            // that parsing failed.
            error.printStackTrace()
            FirebaseCrashlytics.getInstance()
                .log("Error fetching pro features json ${error.message} + ${error.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(error)
        }

        try {
            val config = remoteConfig.getString(REMOTE_CONFIG_KEY_PRO_CONFIGURATION)
            proConfiguration = gson.fromJson(
                config,
                object : TypeToken<ProConfigurationFirebaseModel>() {}
            )
        } catch (error: Throwable) {
            error.printStackTrace()
            FirebaseCrashlytics.getInstance()
                .log("Error fetching pro configuration json ${error.message} + ${error.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    /**
     * Parsed afresh on every access and not cached; a caller reading it repeatedly repeats the
     * string read and JSON parse each time.
     */
    override val searchApi: SearchAPIFirebaseModel
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_KEY_SEARCH_API)
                gson.fromJson(
                    config,
                    object : TypeToken<SearchAPIFirebaseModel>() {}
                )
            } catch (error: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching search API json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                // Fallback built from fixed constructor arguments, so the property still returns a
                // model when reading or parsing throws.
                SearchAPIFirebaseModel(false, false, true)
            }
        }

    /**
     * Null comes back both when parsing throws and when Gson returns null for a blank string, and
     * callers cannot tell the two cases apart.
     */
    override val yearlyWrapUp: YearlyWrapUpFirebaseModel?
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_KEY_YEARLY_WRAP_UP)
                gson.fromJson(
                    config,
                    object : TypeToken<YearlyWrapUpFirebaseModel>() {}
                )
            } catch (error: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching yearly up wrap json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                null
            }
        }

    override val reportConfiguration: ReportConfigurationFirebaseModel?
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_KEY_REPORT_CONFIGURATION)
                gson.fromJson(
                    config,
                    object : TypeToken<ReportConfigurationFirebaseModel>() {}
                )
            } catch (error: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching report config json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                null
            }
        }

    /**
     * Read with getLong on each access; no bounds are checked here, so a zero or negative remote
     * value reaches callers unchanged.
     */
    override val maxBooks: Long
        get() = remoteConfig.getLong(REMOTE_CONFIG_KEY_MAX_BOOKS)

    override val onboardingScreens: OnboardingScreensFirebaseModel?
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_KEY_ONBOARDING_SCREENS)
                gson.fromJson(
                    config,
                    object : TypeToken<OnboardingScreensFirebaseModel>() {}
                )
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching onboarding screens json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                null
            }
        }

    override val appUpdateInfo: AppUpdateInfoFirebaseModel?
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_KEY_APP_UPDATE_INFO)
                gson.fromJson(
                    config,
                    object : TypeToken<AppUpdateInfoFirebaseModel>() {}
                )
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching app update json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                null
            }
        }

    override val isHideComponentsForRelease: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_HIDE_COMPONENTS_FOR_RELEASE)

    override val onboardingPaywallsVisibility: OnboardingPaywallsVisibilityModel
        get() {
            return try {
                val config = remoteConfig.getString(REMOTE_CONFIG_ONBOARDING_PAYWALLS_VISIBILITY)
                // The !! turns a null parse result into a NullPointerException: a blank string,
                // for example, makes Gson return null, the catch below runs, and the default
                // OnboardingPaywallsVisibilityModel() is returned instead.
                gson.fromJson(
                    config,
                    object : TypeToken<OnboardingPaywallsVisibilityModel>() {}
                )!!
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("Error fetching onboarding paywalls json: ${error.message} + ${error.localizedMessage}")
                FirebaseCrashlytics.getInstance().recordException(error)
                OnboardingPaywallsVisibilityModel()
            }
        }

    /**
     * Null when the JSON cannot be parsed (as app.paywall.LongProScreenLoader reads it).
     */
    fun getLongProScreenModel(): LongProScreenFirebaseModel? {
        return try {
            val config = remoteConfig.getString(REMOTE_CONFIG_KEY_LONG_PRO_SCREEN)
            // TypeToken.get with a plain class does the same job as the anonymous subclasses
            // above, because these model types are not generic.
            gson.fromJson(config, TypeToken.get(LongProScreenFirebaseModel::class.java))
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance()
                .log("Error fetching long pro json: ${error.message} + ${error.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(error)
            null
        }
    }

    /**
     * The gift / limited-offer screen texts; null when the JSON cannot be parsed.
     */
    fun getGiftProScreenModel(): GiftProScreenFirebaseModel? {
        return try {
            val config = remoteConfig.getString(REMOTE_CONFIG_KEY_GIFT_PRO_SCREEN)
            gson.fromJson(config, TypeToken.get(GiftProScreenFirebaseModel::class.java))
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance()
                .log("Error fetching gift pro json: ${error.message} + ${error.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(error)
            null
        }
    }

    /**
     * The default pro screen's header and button texts; null when the JSON cannot be parsed.
     */
    fun getDefaultProScreenModel(): DefaultProScreenFirebaseModel? {
        return try {
            val config = remoteConfig.getString(REMOTE_CONFIG_KEY_DEFAULT_PRO_SCREEN)
            gson.fromJson(config, TypeToken.get(DefaultProScreenFirebaseModel::class.java))
        } catch (error: Throwable) {
            // Unlike the other getters, this records the exception without first writing a
            // Crashlytics log line.
            FirebaseCrashlytics.getInstance().recordException(error)
            null
        }
    }
}
