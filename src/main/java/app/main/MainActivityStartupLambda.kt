/*
 * Startup routines for MainActivityViewModel: seeding default genres once, running a snow-storm
 * step on the IO dispatcher, and choosing which special offer, pro dialogs, banner and secondary
 * popup to publish. startupOffers is the main path. It starts from a stored offer name and lets
 * remote-config flags or the claimed gift override it. From that offer it builds an auto-show and
 * an on-click dialog, writes results back through Realm transactions and posts a ProBannerData to
 * offerEvent. Every Realm access here opens the default instance inside use, so the instance is
 * closed when its block ends.
 */
package app.main

import app.coroutines.AppTaskLambda
import app.dispatch3.CallbackDispatcher
import app.dispatch3.ModelRuleRunnable
import app.dispatch3.OnboardingFlowCollector
import com.twodoor.draletra.R
import androidx.fragment.app.DialogFragment
import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.MainSecondaryPopup
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.mainActivity.models.ProDialogToShowType
import com.velrefen.draletra.ui.mainActivity.models.SpecialOfferType
import io.realm.Realm
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns at once when defaultGenresSaved reports true. Otherwise it runs AppTaskLambda with the
 * ten titles on the use case's own dispatcher, and calls deleteAllBooks only after that
 * withContext call returns.
 */
public suspend fun MainActivityViewModel.startupGenres(): Unit {
    // The default genres are saved only once
    if (dataStoreManager.defaultGenresSaved()) return
    val genres: List<String> = listOf(
        "Fiction",
        "Non-Fiction",
        "Science Fiction",
        "Fantasy",
        "Mystery",
        "Thriller",
        "Romance",
        "Biography",
        "History",
        "Self-Help"
    )
    withContext(saveDefaultGenresUseCase.dispatcher, AppTaskLambda(genres, saveDefaultGenresUseCase, 13))
    dataStoreManager.deleteAllBooks()
}

public suspend fun MainActivityViewModel.startupSnowStorm(claimed: Boolean): Unit {
    // The claimed flag is passed through to OnboardingFlowCollector together with
    // snowStormStateUseCase, and the whole block runs on Dispatchers.IO.
    withContext(Dispatchers.IO, OnboardingFlowCollector(snowStormStateUseCase, claimed, 0))
}

public suspend fun MainActivityViewModel.startupOffers(claimed: Boolean): Unit {
    // loadUser yields a nullable Boolean here. Comparing it with true treats null like false, so a
    // null result falls through to the offer branch.
    if (dataStoreManager.loadUser() == true) {
        proDialogEvent.postValue(dataStoreManager.observeLibrary())
    } else if (!subscriptionManager.isSubscribed() && !sessionDetails.isActive && !deepLinkHandlerApi.isHandled) {
        val remoteConfig = offerToShowUseCase.remoteConfig
        val blackFridayOffer = remoteConfig.isBlackFridayOn
        val christmasOffer = remoteConfig.isChristmasOfferOn
        val newYearResolutionOffer = remoteConfig.isNewYearResolutionOn
        val newYearSpecialOffer = remoteConfig.isNewYearDiscountOn
        // The stored offer is used unless a remote-config offer or a gift applies
        var activeOffer: SpecialOfferType = Realm.getDefaultInstance().use { realm ->
            val offerName = Ref.ObjectRef<String>()
            // NO_OFFER stays the name if the transaction leaves it unset. valueOf throws
            // IllegalArgumentException when the name matches no SpecialOfferType constant.
            offerName.element = "NO_OFFER"
            realm.executeTransaction(CallbackDispatcher(0, realm, offerName, offerToShowUseCase))
            SpecialOfferType.valueOf(offerName.element)
        }
        when {
            // Branch order sets precedence. With both the Christmas and New Year flags on,
            // CHRISTMAS wins. claimed maps to GIFT only when all four remote flags are off.
            blackFridayOffer -> activeOffer = SpecialOfferType.BLACK_FRIDAY
            christmasOffer -> activeOffer = SpecialOfferType.CHRISTMAS
            newYearResolutionOffer -> activeOffer = SpecialOfferType.NEW_YEAR
            newYearSpecialOffer -> activeOffer = SpecialOfferType.NEW_YEAR_SPECIAL
            claimed -> activeOffer = SpecialOfferType.GIFT
            else -> {}
        }
        val autoDialogToShow: DialogFragment? = proDialogToShowUseCase.createProDialog(
            when (activeOffer.ordinal) {
                0 -> ProDialogToShowType.BLACK_FRIDAY
                1 -> ProDialogToShowType.CHRISTMAS
                2 -> ProDialogToShowType.NEW_YEAR
                3 -> ProDialogToShowType.NEW_YEAR_SPECIAL
                5 -> ProDialogToShowType.DISCOUNTED
                4, 6, 7, 8 -> ProDialogToShowType.NONE
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // The elvis operator gives a fresh UserProperties when the lookup yields null, so the
        // showed flags then take their defaults.
        val userProperties: UserProperties = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrNull(
                realm.where(UserProperties::class.java).findFirst()
            ) ?: UserProperties()
        }
        val onClickDialogToShow: DialogFragment? = proDialogToShowUseCase.createProDialog(
            when (activeOffer.ordinal) {
                // For the four ordinals 0 to 3, the on-click dialog is suppressed once the
                // matching showed flag is set. For example, ordinal 1 with showedXmasDialog true
                // gives NONE.
                0 -> if (userProperties.showedBfDialog) ProDialogToShowType.NONE else ProDialogToShowType.BLACK_FRIDAY
                1 -> if (userProperties.showedXmasDialog) ProDialogToShowType.NONE else ProDialogToShowType.CHRISTMAS
                2 -> if (userProperties.showedNyeDialog) ProDialogToShowType.NONE else ProDialogToShowType.NEW_YEAR
                3 -> if (userProperties.showedNyeSpecialDialog) ProDialogToShowType.NONE else ProDialogToShowType.NEW_YEAR_SPECIAL
                4 -> ProDialogToShowType.DISCOUNTED
                6 -> ProDialogToShowType.LIFETIME
                7 -> ProDialogToShowType.GIFT
                5, 8 -> ProDialogToShowType.NONE
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // This runs after both dialogs are built, so the flags read above are the values from
        // before this transaction.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(CallbackDispatcher(1, realm, activeOffer, userProperties))
        }
        // Ordinal 5 keeps ProBannerData defaults, while ordinals 4, 6, 7 and 8 hide the banner.
        // The dialogs are still attached to the banner below either way.
        val proBannerData: ProBannerData = when (activeOffer.ordinal) {
            0 -> ProBannerData(title = R.string.super_sale_50, subtitleColor = R.color.draletra_blue, bannerOffer = R.drawable.bf_bg_gradient_horizontal, offerImageRes = R.drawable.ic_black_friday)
            1 -> ProBannerData(title = R.string.super_sale_50, subtitleColor = R.color.xmas_red, bannerOffer = R.drawable.xmas_bg_gradient_horizontal, offerImageRes = R.drawable.ic_xmas_bloo_full)
            2 -> ProBannerData(title = R.string.nye_banner_title, subtitleColor = R.color.yellow, bannerOffer = R.drawable.nye_bg_gradient_horizontal, offerImageRes = R.drawable.draletra_nye)
            3 -> ProBannerData(title = R.string.super_sale, subtitleColor = R.color.yellow, bannerOffer = R.drawable.nye_bg_gradient_horizontal, offerImageRes = R.drawable.draletra_nye)
            5 -> ProBannerData()
            4, 6, 7, 8 -> ProBannerData(showBanner = false)
            else -> throw NoWhenBranchMatchedException()
        }
        proBannerData.proDialogToShowOnClick = onClickDialogToShow
        proBannerData.proDialogAutoShow = autoDialogToShow
        if (activeOffer == SpecialOfferType.DISCOUNTED_WITH_BANNER) {
            var previousValue: MainSecondaryPopup? = null
            val userPreferences: UserPreferences = Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealmOrNull(
                    realm.where(UserPreferences::class.java).findFirst()
                ) ?: UserPreferences()
            }
            // Alternates between the rate and the referral popup
            userPreferences.secondaryPopupToShow =
                if (userPreferences.secondaryPopupToShow == "RATE_DIALOG") "REFERRAL_DIALOG" else "RATE_DIALOG"
            // The toggled value is saved before the checks below, so the next run picks the other
            // popup. For example, a stored RATE_DIALOG becomes REFERRAL_DIALOG, and any other
            // stored value becomes RATE_DIALOG.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(ModelRuleRunnable(0, realm, userPreferences))
            }
            // If the chosen popup's show flag is false, secondaryPopup stays null rather than
            // falling back to the other popup.
            if (userPreferences.showRateDialog && userPreferences.secondaryPopupToShow == "RATE_DIALOG") {
                previousValue = MainSecondaryPopup.RATE
            } else if (userPreferences.showReferralDialog && userPreferences.secondaryPopupToShow == "REFERRAL_DIALOG") {
                previousValue = MainSecondaryPopup.REFERRAL
            }
            proBannerData.secondaryPopup = previousValue
        }
        // Subscription is checked again just before posting, so no offer is published if
        // isSubscribed has turned true since the check at the top.
        if (!subscriptionManager.isSubscribed()) {
            offerEvent.postValue(proBannerData)
        }
    }
}
