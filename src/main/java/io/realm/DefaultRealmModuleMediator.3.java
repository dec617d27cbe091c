/*
 * Produces standalone model instances, each created with its model's no-argument constructor and
 * filled from the values of a Realm model object passed in. The method c reads the superclass of
 * the argument's runtime class and runs it through a chain of equality checks over thirty model
 * classes. Twenty-four matches build the copy inline, and six hand the whole job to a static
 * helper on that model's proxy class. Inline branches look up the source in the caller's HashMap,
 * create or reuse a copy, record it, and then copy each property through the realmGet$ and
 * realmSet$ accessors in a fixed order. The caller's map is the only state shared between calls,
 * and the nested list elements of CalrenixModel and BookModel are copied with that same map.
 */
package io.realm;

import com.velrefen.draletra.models.CollectionModel;
import com.velrefen.draletra.models.EarnedAchiModel;
import com.velrefen.draletra.models.FilterModel;
import com.velrefen.draletra.models.GoalModel;
import com.velrefen.draletra.models.WordOfTheDayModel;
import com.velrefen.draletra.models.book.AchiModel;
import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.models.book.DefinitionModel;
import com.velrefen.draletra.models.book.QuoteModel;
import com.velrefen.draletra.models.book.ReadingSessionModel;
import com.velrefen.draletra.models.book.ThoughtModel;
import com.velrefen.draletra.models.book.readagain.ReadAgainBook;
import com.velrefen.draletra.models.notifications.NotificationsModel;
import com.velrefen.draletra.models.calrenix.CalrenixModel;
import com.velrefen.draletra.models.calrenix.CalrenixPrompt;
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserRealm;
import com.velrefen.draletra.models.store.DiamondDebitModel;
import com.velrefen.draletra.models.store.StoreBlooCostumeModel;
import com.velrefen.draletra.models.store.StorePrefsModel;
import com.velrefen.draletra.models.store.StoreThemeModel;
import com.velrefen.draletra.models.user.UserDataCollectionModel;
import com.velrefen.draletra.models.user.UserPreferences;
import com.velrefen.draletra.models.user.UserProperties;
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel;
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel;
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings;
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties;
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition;
import com.velrefen.draletra.ui.ratings.models.RatingModel;
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;

/**
 * Marked with Realm's module annotation. The one method here must have a branch for every model
 * class it is asked to copy, because a class with no branch ends in the throw at the bottom of the
 * chain.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Builds an unmanaged copy of a model, reusing copies already recorded in the cache map.
    @Override
    public final RealmModel c(RealmModel realmModel, HashMap map) {
        // The branch is chosen from the superclass of the argument's runtime class, not from the
        // class itself, so the argument must be an instance of a subclass of one of the models
        // below. An object whose class is exactly one of these models is tested by that model's
        // own superclass instead, so it does not reach that model's branch.
        Class superclass = realmModel.getClass().getSuperclass();
        // Each inline branch follows the same three phases. It looks up the source in map, then
        // chooses between a fresh copy, a reused copy returned untouched, or a reused copy filled
        // again, and finally copies the properties. Here the copy carries localId, date, isRepair
        // and wasUploaded, read from the source and written to the new object in that order.
        if (superclass.equals(FenleTraRepairFreeze.class)) {
            // Assigning the cast result to the proxy interface type compiles only because the
            // model class implements that interface. The cast succeeds because the superclass
            // check just passed. realmSource then serves both as the map key and as the object
            // whose getters are read.
            com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxyInterface realmSource = (FenleTraRepairFreeze) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo = com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy.c;
            // The map is keyed by the source object, so the same source seen twice with one map
            // finds its earlier entry. A missing key gives null, which selects the fresh-copy
            // path.
            RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) map.get(realmSource);
            // With no entry, a new instance comes from the no-argument constructor. With an entry,
            // the object stored in its b field is reused, cast back to the model class, so
            // repeated visits share one copy instead of producing duplicates.
            FenleTraRepairFreeze fenleTraRepairFreeze = cacheData == null ? new FenleTraRepairFreeze() : (FenleTraRepairFreeze) cacheData.b;
            if (cacheData == null) {
                // The entry is stored before any property is read, with 0 as its first argument
                // and the new copy as its second. Any lookup of this source in the same map during
                // the rest of this call therefore already finds the copy.
                map.put(realmSource, new RealmObjectProxy.CacheData(0, fenleTraRepairFreeze));
            } else {
                // Worked case: the first call for a source with an empty map creates copy X and
                // stores (0, X). A second call with the same source and map finds a equal to 0.
                // Since 0 <= 0, it returns X at once without reading the source again. A negative
                // a takes the same early return.
                if (cacheData.a <= 0) {
                    return (RealmModel) superclass.cast(fenleTraRepairFreeze);
                }
                // When the entry's a is above zero, say 2, it is set to 0 and the cached object is
                // filled again from the source. After that, further calls with the same map and
                // source take the early return above.
                cacheData.a = 0;
            }
            // The source is cast to RealmObjectProxy before its values are read. An argument that
            // does not implement that interface throws ClassCastException here, after the
            // fresh-copy path has already stored its map entry.
            Realm realm = (Realm) ((RealmObjectProxy) realmSource).e().e;
            // Every property copied here is overwritten on the target, whether the target is fresh
            // or reused. A property not named in this list keeps whatever the constructor or an
            // earlier fill left on the object.
            fenleTraRepairFreeze.realmSet$localId(realmSource.realmGet$localId());
            fenleTraRepairFreeze.realmSet$date(realmSource.realmGet$date());
            fenleTraRepairFreeze.realmSet$isRepair(realmSource.realmGet$isRepair());
            fenleTraRepairFreeze.realmSet$wasUploaded(realmSource.realmGet$wasUploaded());
            // superclass is a raw Class, so cast returns Object and needs the extra RealmModel
            // cast. The cast does not fail because the object was created as, or cast back to, the
            // matched model class.
            return (RealmModel) superclass.cast(fenleTraRepairFreeze);
        }
        // RatingModel copies five values: localId, bookId, ratingType, rating and orderInList.
        // bookId is taken as a plain value, so the rated book is not copied along with the rating.
        if (superclass.equals(RatingModel.class)) {
            com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxyInterface realmSource = (RatingModel) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo2 = com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy.c;
            RealmObjectProxy.CacheData cacheData2 = (RealmObjectProxy.CacheData) map.get(realmSource);
            // A reused RatingModel comes from cacheData2.b. The cast expects the entry recorded
            // for this source to hold a RatingModel, which is what the fresh-copy path of this
            // branch stores.
            RatingModel ratingModel = cacheData2 == null ? new RatingModel() : (RatingModel) cacheData2.b;
            if (cacheData2 == null) {
                map.put(realmSource, new RealmObjectProxy.CacheData(0, ratingModel));
            } else {
                if (cacheData2.a <= 0) {
                    return (RealmModel) superclass.cast(ratingModel);
                }
                cacheData2.a = 0;
            }
            Realm realm2 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            ratingModel.realmSet$localId(realmSource.realmGet$localId());
            ratingModel.realmSet$bookId(realmSource.realmGet$bookId());
            ratingModel.realmSet$ratingType(realmSource.realmGet$ratingType());
            ratingModel.realmSet$rating(realmSource.realmGet$rating());
            ratingModel.realmSet$orderInList(realmSource.realmGet$orderInList());
            return (RealmModel) superclass.cast(ratingModel);
        }
        // ProgressScreenViewsPosition copies seventeen values, starting with id and followed by
        // sixteen named positions from pagesRead through calendar. None of them is a list, so no
        // nested copy or further map use happens in this branch.
        if (superclass.equals(ProgressScreenViewsPosition.class)) {
            com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxyInterface realmSource = (ProgressScreenViewsPosition) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo3 = com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy.c;
            RealmObjectProxy.CacheData cacheData3 = (RealmObjectProxy.CacheData) map.get(realmSource);
            ProgressScreenViewsPosition progressScreenViewsPosition = cacheData3 == null ? new ProgressScreenViewsPosition() : (ProgressScreenViewsPosition) cacheData3.b;
            if (cacheData3 == null) {
                map.put(realmSource, new RealmObjectProxy.CacheData(0, progressScreenViewsPosition));
            } else {
                if (cacheData3.a <= 0) {
                    return (RealmModel) superclass.cast(progressScreenViewsPosition);
                }
                cacheData3.a = 0;
            }
            Realm realm3 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            // Copying starts with id, so a cached object filled again from a source with a
            // positive a takes the source's id as well as the sixteen position values. Nothing is
            // merged with what the reused object held for these properties.
            progressScreenViewsPosition.realmSet$id(realmSource.realmGet$id());
            progressScreenViewsPosition.realmSet$pagesRead(realmSource.realmGet$pagesRead());
            progressScreenViewsPosition.realmSet$timeRead(realmSource.realmGet$timeRead());
            progressScreenViewsPosition.realmSet$booksRead(realmSource.realmGet$booksRead());
            progressScreenViewsPosition.realmSet$bookRating(realmSource.realmGet$bookRating());
            progressScreenViewsPosition.realmSet$bookTypes(realmSource.realmGet$bookTypes());
            progressScreenViewsPosition.realmSet$bestDay(realmSource.realmGet$bestDay());
            progressScreenViewsPosition.realmSet$longestStreak(realmSource.realmGet$longestStreak());
            progressScreenViewsPosition.realmSet$readingDays(realmSource.realmGet$readingDays());
            progressScreenViewsPosition.realmSet$readingSpeed(realmSource.realmGet$readingSpeed());
            progressScreenViewsPosition.realmSet$lastSession(realmSource.realmGet$lastSession());
            progressScreenViewsPosition.realmSet$bookGenres(realmSource.realmGet$bookGenres());
            progressScreenViewsPosition.realmSet$readathons(realmSource.realmGet$readathons());
            progressScreenViewsPosition.realmSet$achievements(realmSource.realmGet$achievements());
            progressScreenViewsPosition.realmSet$readingStats(realmSource.realmGet$readingStats());
            progressScreenViewsPosition.realmSet$periodSelector(realmSource.realmGet$periodSelector());
            progressScreenViewsPosition.realmSet$calendar(realmSource.realmGet$calendar());
            return (RealmModel) superclass.cast(progressScreenViewsPosition);
        }
        // ProgressScreenUserProperties copies twenty-two values: id, fifteen show flags, and the
        // selected stats period, year, dates, collection and reading-stats choices. Adding a
        // property to this model means adding a matching getter and setter pair here, or a fresh
        // copy keeps the constructor's value for it.
        if (superclass.equals(ProgressScreenUserProperties.class)) {
            com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxyInterface realmSource = (ProgressScreenUserProperties) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo4 = com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy.c;
            RealmObjectProxy.CacheData cacheData4 = (RealmObjectProxy.CacheData) map.get(realmSource);
            ProgressScreenUserProperties progressScreenUserProperties = cacheData4 == null ? new ProgressScreenUserProperties() : (ProgressScreenUserProperties) cacheData4.b;
            if (cacheData4 == null) {
                map.put(realmSource, new RealmObjectProxy.CacheData(0, progressScreenUserProperties));
            } else {
                if (cacheData4.a <= 0) {
                    return (RealmModel) superclass.cast(progressScreenUserProperties);
                }
                cacheData4.a = 0;
            }
            Realm realm4 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            progressScreenUserProperties.realmSet$id(realmSource.realmGet$id());
            progressScreenUserProperties.realmSet$showGraph(realmSource.realmGet$showGraph());
            progressScreenUserProperties.realmSet$showPagesRead(realmSource.realmGet$showPagesRead());
            progressScreenUserProperties.realmSet$showTimeRead(realmSource.realmGet$showTimeRead());
            progressScreenUserProperties.realmSet$showBooksRead(realmSource.realmGet$showBooksRead());
            progressScreenUserProperties.realmSet$showBookRating(realmSource.realmGet$showBookRating());
            progressScreenUserProperties.realmSet$showBookTypes(realmSource.realmGet$showBookTypes());
            progressScreenUserProperties.realmSet$showBestDay(realmSource.realmGet$showBestDay());
            progressScreenUserProperties.realmSet$showLongestStreak(realmSource.realmGet$showLongestStreak());
            progressScreenUserProperties.realmSet$showTotalReadingDays(realmSource.realmGet$showTotalReadingDays());
            progressScreenUserProperties.realmSet$showReadingSpeed(realmSource.realmGet$showReadingSpeed());
            progressScreenUserProperties.realmSet$showSinceLastSession(realmSource.realmGet$showSinceLastSession());
            progressScreenUserProperties.realmSet$showBookGenres(realmSource.realmGet$showBookGenres());
            progressScreenUserProperties.realmSet$showReadathons(realmSource.realmGet$showReadathons());
            progressScreenUserProperties.realmSet$showAchievements(realmSource.realmGet$showAchievements());
            // customStatsTimeSelected, statsSelectedYear, statsStartDate and statsEndDate are
            // copied as four separate values. The copy keeps whatever combination the source
            // holds, with no check that the dates agree with the year or with each other.
            progressScreenUserProperties.realmSet$customStatsTimeSelected(realmSource.realmGet$customStatsTimeSelected());
            progressScreenUserProperties.realmSet$statsSelectedYear(realmSource.realmGet$statsSelectedYear());
            progressScreenUserProperties.realmSet$statsStartDate(realmSource.realmGet$statsStartDate());
            progressScreenUserProperties.realmSet$statsEndDate(realmSource.realmGet$statsEndDate());
            progressScreenUserProperties.realmSet$selectedCollectionId(realmSource.realmGet$selectedCollectionId());
            progressScreenUserProperties.realmSet$readingStatsWeekSelected(realmSource.realmGet$readingStatsWeekSelected());
            progressScreenUserProperties.realmSet$readingStatsPagesSelected(realmSource.realmGet$readingStatsPagesSelected());
            return (RealmModel) superclass.cast(progressScreenUserProperties);
        }
        // This branch reads its schema info from the proxy's j field. After id, each remaining
        // step passes the result of a call on realmSource into a call on reminderSettings, in the
        // order shown.
        if (superclass.equals(ReminderSettings.class)) {
            com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxyInterface realmSource = (ReminderSettings) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo5 = com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy.j;
            RealmObjectProxy.CacheData cacheData5 = (RealmObjectProxy.CacheData) map.get(realmSource);
            ReminderSettings reminderSettings = cacheData5 == null ? new ReminderSettings() : (ReminderSettings) cacheData5.b;
            if (cacheData5 == null) {
                map.put(realmSource, new RealmObjectProxy.CacheData(0, reminderSettings));
            } else {
                if (cacheData5.a <= 0) {
                    return (RealmModel) superclass.cast(reminderSettings);
                }
                cacheData5.a = 0;
            }
            Realm realm5 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            reminderSettings.realmSet$id(realmSource.realmGet$id());
            reminderSettings.l(realmSource.m());
            reminderSettings.d(realmSource.h());
            // A new RealmList is passed to i on the copy, and the elements of the source's n() are
            // then appended to the copy's n() by addAll. The elements go across as a collection
            // rather than one by one through a proxy helper, as BookModel's object lists are.
            reminderSettings.i(new RealmList<>());
            reminderSettings.n().addAll(realmSource.n());
            reminderSettings.a(realmSource.c());
            reminderSettings.g(realmSource.j());
            return (RealmModel) superclass.cast(reminderSettings);
        }
        // BookCharacterModel copies sixteen values, from localId and bookId through
        // interactWithMain. bookId is a plain value, so the copy refers to its book only through
        // that value, and no BookModel is copied along with the character.
        if (superclass.equals(BookCharacterModel.class)) {
            com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxyInterface realmSource = (BookCharacterModel) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo6 = com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy.c;
            RealmObjectProxy.CacheData cacheData6 = (RealmObjectProxy.CacheData) map.get(realmSource);
            BookCharacterModel bookCharacterModel = cacheData6 == null ? new BookCharacterModel() : (BookCharacterModel) cacheData6.b;
            if (cacheData6 == null) {
                map.put(realmSource, new RealmObjectProxy.CacheData(0, bookCharacterModel));
            } else {
                if (cacheData6.a <= 0) {
                    return (RealmModel) superclass.cast(bookCharacterModel);
                }
                cacheData6.a = 0;
            }
            Realm realm6 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            bookCharacterModel.realmSet$localId(realmSource.realmGet$localId());
            bookCharacterModel.realmSet$bookId(realmSource.realmGet$bookId());
            bookCharacterModel.realmSet$name(realmSource.realmGet$name());
            bookCharacterModel.realmSet$alias(realmSource.realmGet$alias());
            bookCharacterModel.realmSet$type(realmSource.realmGet$type());
            bookCharacterModel.realmSet$gender(realmSource.realmGet$gender());
            bookCharacterModel.realmSet$age(realmSource.realmGet$age());
            bookCharacterModel.realmSet$description(realmSource.realmGet$description());
            bookCharacterModel.realmSet$importance(realmSource.realmGet$importance());
            bookCharacterModel.realmSet$death(realmSource.realmGet$death());
            bookCharacterModel.realmSet$appearance(realmSource.realmGet$appearance());
            bookCharacterModel.realmSet$traits(realmSource.realmGet$traits());
            bookCharacterModel.realmSet$flaws(realmSource.realmGet$flaws());
            bookCharacterModel.realmSet$changeOverTime(realmSource.realmGet$changeOverTime());
            bookCharacterModel.realmSet$challenges(realmSource.realmGet$challenges());
            bookCharacterModel.realmSet$interactWithMain(realmSource.realmGet$interactWithMain());
            return (RealmModel) superclass.cast(bookCharacterModel);
        }
        // BookGenreModel is tested first but handled last. The negated check wraps every remaining
        // model, and only a BookGenreModel source skips this block and reaches the code after it.
        // A class that matches none of the inner checks throws inside the block and never reaches
        // the BookGenreModel code.
        if (!superclass.equals(BookGenreModel.class)) {
            // UserProperties copies id first, then readathonsIds as a value list, then the
            // selected book and collection ids, proEndDateMillis, email, username, level,
            // dialogToShow and four shown-dialog flags, thirteen properties in all.
            if (superclass.equals(UserProperties.class)) {
                com_velrefen_draletra_models_user_UserPropertiesRealmProxyInterface realmSource = (UserProperties) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo7 = com_velrefen_draletra_models_user_UserPropertiesRealmProxy.d_2;
                RealmObjectProxy.CacheData cacheData7 = (RealmObjectProxy.CacheData) map.get(realmSource);
                UserProperties userProperties = cacheData7 == null ? new UserProperties() : (UserProperties) cacheData7.b;
                if (cacheData7 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, userProperties));
                } else {
                    if (cacheData7.a <= 0) {
                        return (RealmModel) superclass.cast(userProperties);
                    }
                    cacheData7.a = 0;
                }
                Realm realm7 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                userProperties.realmSet$id(realmSource.realmGet$id());
                // A new RealmList is set on the copy first, and the source's readathonsIds are
                // then appended to the copy's list by addAll, keeping their order. The source's
                // list object itself is never passed to the copy's setter.
                userProperties.realmSet$readathonsIds(new RealmList());
                userProperties.realmGet$readathonsIds().addAll(realmSource.realmGet$readathonsIds());
                userProperties.realmSet$selectedBookId(realmSource.realmGet$selectedBookId());
                userProperties.realmSet$selectedCollectionId(realmSource.realmGet$selectedCollectionId());
                // proEndDateMillis is copied unchanged. Nothing in this method compares it with
                // the current time, so the copy reports whatever end time the source held.
                userProperties.realmSet$proEndDateMillis(realmSource.realmGet$proEndDateMillis());
                userProperties.realmSet$email(realmSource.realmGet$email());
                userProperties.realmSet$username(realmSource.realmGet$username());
                userProperties.realmSet$level(realmSource.realmGet$level());
                userProperties.realmSet$dialogToShow(realmSource.realmGet$dialogToShow());
                userProperties.realmSet$showedBfDialog(realmSource.realmGet$showedBfDialog());
                userProperties.realmSet$showedNyeDialog(realmSource.realmGet$showedNyeDialog());
                userProperties.realmSet$showedXmasDialog(realmSource.realmGet$showedXmasDialog());
                userProperties.realmSet$showedNyeSpecialDialog(realmSource.realmGet$showedNyeSpecialDialog());
                return (RealmModel) superclass.cast(userProperties);
            }
            // UserPreferences copies twenty single values, from id and four dialog show times
            // through solnoRenDefaultPage and bookShareDefaultPage. With no lists among them, the
            // map is touched only for this source's own entry.
            if (superclass.equals(UserPreferences.class)) {
                com_velrefen_draletra_models_user_UserPreferencesRealmProxyInterface realmSource = (UserPreferences) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo8 = com_velrefen_draletra_models_user_UserPreferencesRealmProxy.c;
                RealmObjectProxy.CacheData cacheData8 = (RealmObjectProxy.CacheData) map.get(realmSource);
                UserPreferences userPreferences = cacheData8 == null ? new UserPreferences() : (UserPreferences) cacheData8.b;
                if (cacheData8 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, userPreferences));
                } else {
                    if (cacheData8.a <= 0) {
                        return (RealmModel) superclass.cast(userPreferences);
                    }
                    cacheData8.a = 0;
                }
                Realm realm8 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                userPreferences.realmSet$id(realmSource.realmGet$id());
                // The four ...DialogShowMillis values are copied before the boolean flags. Each is
                // an independent value, so the copy keeps the source's times even when the
                // matching show flags in UserProperties differ.
                userPreferences.realmSet$bfDialogShowMillis(realmSource.realmGet$bfDialogShowMillis());
                userPreferences.realmSet$nyeDialogShowMillis(realmSource.realmGet$nyeDialogShowMillis());
                userPreferences.realmSet$nyeSpecialDialogShowMillis(realmSource.realmGet$nyeSpecialDialogShowMillis());
                userPreferences.realmSet$xmasDialogShowMillis(realmSource.realmGet$xmasDialogShowMillis());
                userPreferences.realmSet$showCarousel(realmSource.realmGet$showCarousel());
                userPreferences.realmSet$statsShowPages(realmSource.realmGet$statsShowPages());
                userPreferences.realmSet$statsShowWeek(realmSource.realmGet$statsShowWeek());
                userPreferences.realmSet$shareChecked(realmSource.realmGet$shareChecked());
                userPreferences.realmSet$snowEnabled(realmSource.realmGet$snowEnabled());
                userPreferences.realmSet$darkMode(realmSource.realmGet$darkMode());
                userPreferences.realmSet$showRateDialog(realmSource.realmGet$showRateDialog());
                userPreferences.realmSet$showReferralDialog(realmSource.realmGet$showReferralDialog());
                userPreferences.realmSet$showSolnoRenDialog(realmSource.realmGet$showSolnoRenDialog());
                userPreferences.realmSet$showDetailedFlowSolnoRenDialog(realmSource.realmGet$showDetailedFlowSolnoRenDialog());
                userPreferences.realmSet$secondaryPopupToShow(realmSource.realmGet$secondaryPopupToShow());
                userPreferences.realmSet$showSessionEndDetailedFlow(realmSource.realmGet$showSessionEndDetailedFlow());
                userPreferences.realmSet$receiveCalrenixNotifications(realmSource.realmGet$receiveCalrenixNotifications());
                userPreferences.realmSet$solnoRenDefaultPage(realmSource.realmGet$solnoRenDefaultPage());
                userPreferences.realmSet$bookShareDefaultPage(realmSource.realmGet$bookShareDefaultPage());
                return (RealmModel) superclass.cast(userPreferences);
            }
            // UserDataCollectionModel copies id and three flags named showPersonalisedAds,
            // reportCrashes and consentRequired. As in every inline branch, a fill after a
            // positive a overwrites all four on the cached object.
            if (superclass.equals(UserDataCollectionModel.class)) {
                com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxyInterface realmSource = (UserDataCollectionModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo9 = com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData9 = (RealmObjectProxy.CacheData) map.get(realmSource);
                UserDataCollectionModel userDataCollectionModel = cacheData9 == null ? new UserDataCollectionModel() : (UserDataCollectionModel) cacheData9.b;
                if (cacheData9 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, userDataCollectionModel));
                } else {
                    if (cacheData9.a <= 0) {
                        return (RealmModel) superclass.cast(userDataCollectionModel);
                    }
                    cacheData9.a = 0;
                }
                Realm realm9 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                userDataCollectionModel.realmSet$id(realmSource.realmGet$id());
                userDataCollectionModel.realmSet$showPersonalisedAds(realmSource.realmGet$showPersonalisedAds());
                userDataCollectionModel.realmSet$reportCrashes(realmSource.realmGet$reportCrashes());
                userDataCollectionModel.realmSet$consentRequired(realmSource.realmGet$consentRequired());
                return (RealmModel) superclass.cast(userDataCollectionModel);
            }
            // StoreThemeModel copies ten values: id, style, name, unlocked, dateUnlocked, active,
            // price and three colour values. The colours are passed through as the source holds
            // them, with no conversion.
            if (superclass.equals(StoreThemeModel.class)) {
                com_velrefen_draletra_models_store_StoreThemeModelRealmProxyInterface realmSource = (StoreThemeModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo10 = com_velrefen_draletra_models_store_StoreThemeModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData10 = (RealmObjectProxy.CacheData) map.get(realmSource);
                StoreThemeModel storeThemeModel = cacheData10 == null ? new StoreThemeModel() : (StoreThemeModel) cacheData10.b;
                if (cacheData10 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, storeThemeModel));
                } else {
                    if (cacheData10.a <= 0) {
                        return (RealmModel) superclass.cast(storeThemeModel);
                    }
                    cacheData10.a = 0;
                }
                Realm realm10 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                storeThemeModel.realmSet$id(realmSource.realmGet$id());
                storeThemeModel.realmSet$style(realmSource.realmGet$style());
                storeThemeModel.realmSet$name(realmSource.realmGet$name());
                storeThemeModel.realmSet$unlocked(realmSource.realmGet$unlocked());
                storeThemeModel.realmSet$dateUnlocked(realmSource.realmGet$dateUnlocked());
                storeThemeModel.realmSet$active(realmSource.realmGet$active());
                storeThemeModel.realmSet$price(realmSource.realmGet$price());
                storeThemeModel.realmSet$primaryColor(realmSource.realmGet$primaryColor());
                storeThemeModel.realmSet$surfaceColor(realmSource.realmGet$surfaceColor());
                storeThemeModel.realmSet$accentColor(realmSource.realmGet$accentColor());
                return (RealmModel) superclass.cast(storeThemeModel);
            }
            // StorePrefsModel copies nine values, including diamonds and lastDiamondsGaveTime.
            // unlockedBooks goes through realmGet$ and realmSet$ like a single value, and is not
            // rebuilt as a new RealmList the way the value lists in UserProperties and BookModel
            // are.
            if (superclass.equals(StorePrefsModel.class)) {
                com_velrefen_draletra_models_store_StorePrefsModelRealmProxyInterface realmSource = (StorePrefsModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo11 = com_velrefen_draletra_models_store_StorePrefsModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData11 = (RealmObjectProxy.CacheData) map.get(realmSource);
                StorePrefsModel storePrefsModel = cacheData11 == null ? new StorePrefsModel() : (StorePrefsModel) cacheData11.b;
                if (cacheData11 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, storePrefsModel));
                } else {
                    if (cacheData11.a <= 0) {
                        return (RealmModel) superclass.cast(storePrefsModel);
                    }
                    cacheData11.a = 0;
                }
                Realm realm11 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                storePrefsModel.realmSet$id(realmSource.realmGet$id());
                storePrefsModel.realmSet$diamonds(realmSource.realmGet$diamonds());
                storePrefsModel.realmSet$tutorialDismissed(realmSource.realmGet$tutorialDismissed());
                storePrefsModel.realmSet$unlockedBooks(realmSource.realmGet$unlockedBooks());
                storePrefsModel.realmSet$didUserRateApp(realmSource.realmGet$didUserRateApp());
                storePrefsModel.realmSet$shouldSaveCostumes(realmSource.realmGet$shouldSaveCostumes());
                storePrefsModel.realmSet$lastDiamondsGaveTime(realmSource.realmGet$lastDiamondsGaveTime());
                storePrefsModel.realmSet$wasDataCombined(realmSource.realmGet$wasDataCombined());
                storePrefsModel.realmSet$shouldSaveNewCostumes(realmSource.realmGet$shouldSaveNewCostumes());
                return (RealmModel) superclass.cast(storePrefsModel);
            }
            // StoreBlooCostumeModel has no id or localId copy, so costumeName comes first. Both
            // imageAbsPath and imageUrl are copied, so the copy keeps both image values side by
            // side.
            if (superclass.equals(StoreBlooCostumeModel.class)) {
                com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxyInterface realmSource = (StoreBlooCostumeModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo12 = com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData12 = (RealmObjectProxy.CacheData) map.get(realmSource);
                StoreBlooCostumeModel storeBlooCostumeModel = cacheData12 == null ? new StoreBlooCostumeModel() : (StoreBlooCostumeModel) cacheData12.b;
                if (cacheData12 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, storeBlooCostumeModel));
                } else {
                    if (cacheData12.a <= 0) {
                        return (RealmModel) superclass.cast(storeBlooCostumeModel);
                    }
                    cacheData12.a = 0;
                }
                Realm realm12 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                storeBlooCostumeModel.realmSet$costumeName(realmSource.realmGet$costumeName());
                storeBlooCostumeModel.realmSet$isDefault(realmSource.realmGet$isDefault());
                storeBlooCostumeModel.realmSet$isActive(realmSource.realmGet$isActive());
                storeBlooCostumeModel.realmSet$price(realmSource.realmGet$price());
                storeBlooCostumeModel.realmSet$isUnlocked(realmSource.realmGet$isUnlocked());
                storeBlooCostumeModel.realmSet$costumeIcon(realmSource.realmGet$costumeIcon());
                storeBlooCostumeModel.realmSet$isNew(realmSource.realmGet$isNew());
                storeBlooCostumeModel.realmSet$imageAbsPath(realmSource.realmGet$imageAbsPath());
                storeBlooCostumeModel.realmSet$imageUrl(realmSource.realmGet$imageUrl());
                return (RealmModel) superclass.cast(storeBlooCostumeModel);
            }
            // DiamondDebitModel copies only operationId, amount and context. amount is taken
            // unchanged, so the copy and the source describe the same operation with the same
            // amount.
            if (superclass.equals(DiamondDebitModel.class)) {
                com_velrefen_draletra_models_store_DiamondDebitModelRealmProxyInterface realmSource = (DiamondDebitModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo13 = com_velrefen_draletra_models_store_DiamondDebitModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData13 = (RealmObjectProxy.CacheData) map.get(realmSource);
                DiamondDebitModel diamondDebitModel = cacheData13 == null ? new DiamondDebitModel() : (DiamondDebitModel) cacheData13.b;
                if (cacheData13 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, diamondDebitModel));
                } else {
                    if (cacheData13.a <= 0) {
                        return (RealmModel) superclass.cast(diamondDebitModel);
                    }
                    cacheData13.a = 0;
                }
                Realm realm13 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                diamondDebitModel.realmSet$operationId(realmSource.realmGet$operationId());
                diamondDebitModel.realmSet$amount(realmSource.realmGet$amount());
                diamondDebitModel.realmSet$context(realmSource.realmGet$context());
                return (RealmModel) superclass.cast(diamondDebitModel);
            }
            // CalrenixRegisterUserRealm copies calrenixId, email, isPro and updatedPro. The two
            // pro flags are copied separately, and the copy keeps whatever pair of values the
            // source has.
            if (superclass.equals(CalrenixRegisterUserRealm.class)) {
                com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxyInterface realmSource = (CalrenixRegisterUserRealm) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo14 = com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxy.c;
                RealmObjectProxy.CacheData cacheData14 = (RealmObjectProxy.CacheData) map.get(realmSource);
                CalrenixRegisterUserRealm calrenixRegisterUserRealm = cacheData14 == null ? new CalrenixRegisterUserRealm() : (CalrenixRegisterUserRealm) cacheData14.b;
                if (cacheData14 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, calrenixRegisterUserRealm));
                } else {
                    if (cacheData14.a <= 0) {
                        return (RealmModel) superclass.cast(calrenixRegisterUserRealm);
                    }
                    cacheData14.a = 0;
                }
                Realm realm14 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                calrenixRegisterUserRealm.realmSet$calrenixId(realmSource.realmGet$calrenixId());
                calrenixRegisterUserRealm.realmSet$email(realmSource.realmGet$email());
                calrenixRegisterUserRealm.realmSet$isPro(realmSource.realmGet$isPro());
                calrenixRegisterUserRealm.realmSet$updatedPro(realmSource.realmGet$updatedPro());
                return (RealmModel) superclass.cast(calrenixRegisterUserRealm);
            }
            if (superclass.equals(CalrenixPrompt.class)) {
                // CalrenixPrompt is copied entirely by the proxy class's static p, given the
                // source, 0 and this call's map. The result is cast to the matched class just as
                // the inline branches cast theirs.
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy.p((CalrenixPrompt) realmModel, 0, map));
            }
            // CalrenixModel mixes direct field copies, one value list (prompts) and one object
            // list (promptsList) whose elements are copied through the prompt proxy.
            if (superclass.equals(CalrenixModel.class)) {
                com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxyInterface realmSource = (CalrenixModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo15 = com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxy.e;
                RealmObjectProxy.CacheData cacheData15 = (RealmObjectProxy.CacheData) map.get(realmSource);
                CalrenixModel calrenixModel = cacheData15 == null ? new CalrenixModel() : (CalrenixModel) cacheData15.b;
                if (cacheData15 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, calrenixModel));
                } else {
                    if (cacheData15.a <= 0) {
                        return (RealmModel) superclass.cast(calrenixModel);
                    }
                    cacheData15.a = 0;
                }
                Realm realm15 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                // The twenty-five CalrenixModel properties are copied in a fixed order: scalars
                // from id through reminderRequestCode with the prompts list among them, then
                // promptsList, then four more scalars.
                calrenixModel.realmSet$id(realmSource.realmGet$id());
                calrenixModel.realmSet$userId(realmSource.realmGet$userId());
                calrenixModel.realmSet$calrenixName(realmSource.realmGet$calrenixName());
                calrenixModel.realmSet$calrenixDescription(realmSource.realmGet$calrenixDescription());
                calrenixModel.realmSet$status(realmSource.realmGet$status());
                calrenixModel.realmSet$imageName(realmSource.realmGet$imageName());
                calrenixModel.realmSet$bookGoal(realmSource.realmGet$bookGoal());
                calrenixModel.realmSet$pagesGoal(realmSource.realmGet$pagesGoal());
                calrenixModel.realmSet$timeGoal(realmSource.realmGet$timeGoal());
                calrenixModel.realmSet$startDate(realmSource.realmGet$startDate());
                calrenixModel.realmSet$endDate(realmSource.realmGet$endDate());
                // A new RealmList is set on the copy before addAll appends the source's prompts,
                // so the copy's prompts keep the source's order.
                calrenixModel.realmSet$prompts(new RealmList());
                calrenixModel.realmGet$prompts().addAll(realmSource.realmGet$prompts());
                calrenixModel.realmSet$active(realmSource.realmGet$active());
                calrenixModel.realmSet$featured(realmSource.realmGet$featured());
                calrenixModel.realmSet$syncDate(realmSource.realmGet$syncDate());
                calrenixModel.realmSet$registered(realmSource.realmGet$registered());
                calrenixModel.realmSet$imageBytes(realmSource.realmGet$imageBytes());
                calrenixModel.realmSet$draletraCalrenix(realmSource.realmGet$draletraCalrenix());
                calrenixModel.realmSet$reminderActive(realmSource.realmGet$reminderActive());
                calrenixModel.realmSet$reminderRequestCode(realmSource.realmGet$reminderRequestCode());
                // size() is called on the source list, so the source's promptsList must not be
                // null. An empty list leaves the copy with an empty new RealmList and makes no
                // helper calls.
                RealmList promptsList = realmSource.realmGet$promptsList();
                RealmList promptsListCopy = new RealmList();
                // The empty list is handed to the copy's setter first. Each element is then added
                // to promptsListCopy, the same object that was passed to the setter.
                calrenixModel.realmSet$promptsList(promptsListCopy);
                // size is read once before the loop. For a list of 3 the loop calls get(0), get(1)
                // and get(2) and adds three prompt copies.
                int size = promptsList.size();
                for (int i = 0; i < size; i++) {
                    // Each prompt is copied through the proxy helper with 1 and this call's map.
                    // The direct CalrenixPrompt branch above passes 0, so these two paths reach
                    // the helper with different values. Elements are visited by index and keep
                    // their source order.
                    promptsListCopy.add(com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy.p((CalrenixPrompt) promptsList.get(i), 1, map));
                }
                // The last four values include both localImageName and parseImageUrl, so a copy
                // keeps both image references the source held, alongside blogPostUrl and
                // costumeImage.
                calrenixModel.realmSet$blogPostUrl(realmSource.realmGet$blogPostUrl());
                calrenixModel.realmSet$costumeImage(realmSource.realmGet$costumeImage());
                calrenixModel.realmSet$localImageName(realmSource.realmGet$localImageName());
                calrenixModel.realmSet$parseImageUrl(realmSource.realmGet$parseImageUrl());
                return (RealmModel) superclass.cast(calrenixModel);
            }
            // NotificationsModel copies localId and three trigger times in milliseconds. The times
            // are copied as stored, with no rescheduling or comparison to the present.
            if (superclass.equals(NotificationsModel.class)) {
                com_velrefen_draletra_models_notifications_NotificationsModelRealmProxyInterface realmSource = (NotificationsModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo16 = com_velrefen_draletra_models_notifications_NotificationsModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData16 = (RealmObjectProxy.CacheData) map.get(realmSource);
                NotificationsModel notificationsModel = cacheData16 == null ? new NotificationsModel() : (NotificationsModel) cacheData16.b;
                if (cacheData16 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, notificationsModel));
                } else {
                    if (cacheData16.a <= 0) {
                        return (RealmModel) superclass.cast(notificationsModel);
                    }
                    cacheData16.a = 0;
                }
                Realm realm16 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                notificationsModel.realmSet$localId(realmSource.realmGet$localId());
                notificationsModel.realmSet$shareCalendarTriggerMillis(realmSource.realmGet$shareCalendarTriggerMillis());
                notificationsModel.realmSet$shareReportTriggerMillis(realmSource.realmGet$shareReportTriggerMillis());
                notificationsModel.realmSet$triggerDayMillis(realmSource.realmGet$triggerDayMillis());
                return (RealmModel) superclass.cast(notificationsModel);
            }
            // ReadAgainBook has no localId copy, so bookId comes first, followed by bookName,
            // bookAuthor, readTimes and syncDate. The book itself is referenced only through
            // bookId and is not copied here.
            if (superclass.equals(ReadAgainBook.class)) {
                com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxyInterface realmSource = (ReadAgainBook) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo17 = com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxy.c;
                RealmObjectProxy.CacheData cacheData17 = (RealmObjectProxy.CacheData) map.get(realmSource);
                ReadAgainBook readAgainBook = cacheData17 == null ? new ReadAgainBook() : (ReadAgainBook) cacheData17.b;
                if (cacheData17 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, readAgainBook));
                } else {
                    if (cacheData17.a <= 0) {
                        return (RealmModel) superclass.cast(readAgainBook);
                    }
                    cacheData17.a = 0;
                }
                Realm realm17 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                readAgainBook.realmSet$bookId(realmSource.realmGet$bookId());
                readAgainBook.realmSet$bookName(realmSource.realmGet$bookName());
                readAgainBook.realmSet$bookAuthor(realmSource.realmGet$bookAuthor());
                readAgainBook.realmSet$readTimes(realmSource.realmGet$readTimes());
                readAgainBook.realmSet$syncDate(realmSource.realmGet$syncDate());
                return (RealmModel) superclass.cast(readAgainBook);
            }
            if (superclass.equals(ThoughtModel.class)) {
                // ThoughtModel is copied entirely by its proxy's static q with 0 and this call's
                // map. The same helper is called with 1 for each element of a BookModel's
                // thoughtList.
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_book_ThoughtModelRealmProxy.q((ThoughtModel) realmModel, 0, map));
            }
            if (superclass.equals(ReadingSessionModel.class)) {
                // A session reached directly enters q with 0. One reached through its book's
                // sessionList enters q with 1, and both use the map given to this method.
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy.q((ReadingSessionModel) realmModel, 0, map));
            }
            if (superclass.equals(QuoteModel.class)) {
                // QuoteModel is copied by its proxy's q with 0 and this map. BookModel's quoteList
                // calls the same q with 1 for each element.
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_book_QuoteModelRealmProxy.q((QuoteModel) realmModel, 0, map));
            }
            if (superclass.equals(DefinitionModel.class)) {
                // DefinitionModel is copied by its proxy's q with 0 and this map. BookModel's
                // definitionList calls the same q with 1 for each element.
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_book_DefinitionModelRealmProxy.q((DefinitionModel) realmModel, 0, map));
            }
            // BookModel is the widest branch. It copies scalar values, two value lists
            // (collectionsId and genres) filled with addAll, and four object lists (sessions,
            // quotes, thoughts, definitions), each element of which is copied through the matching
            // proxy's q with 1 and this call's map.
            if (superclass.equals(BookModel.class)) {
                com_velrefen_draletra_models_book_BookModelRealmProxyInterface realmSource = (BookModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo18 = com_velrefen_draletra_models_book_BookModelRealmProxy.i;
                RealmObjectProxy.CacheData cacheData18 = (RealmObjectProxy.CacheData) map.get(realmSource);
                BookModel bookModel = cacheData18 == null ? new BookModel() : (BookModel) cacheData18.b;
                if (cacheData18 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, bookModel));
                } else {
                    if (cacheData18.a <= 0) {
                        return (RealmModel) superclass.cast(bookModel);
                    }
                    cacheData18.a = 0;
                }
                Realm realm18 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                bookModel.realmSet$localId(realmSource.realmGet$localId());
                bookModel.realmSet$name(realmSource.realmGet$name());
                bookModel.realmSet$imageBytes(realmSource.realmGet$imageBytes());
                bookModel.realmSet$creationDate(realmSource.realmGet$creationDate());
                bookModel.realmSet$goalReminder(realmSource.realmGet$goalReminder());
                bookModel.realmSet$coverUrl(realmSource.realmGet$coverUrl());
                bookModel.realmSet$catalogSpineUrl(realmSource.realmGet$catalogSpineUrl());
                bookModel.realmSet$localSpineImageName(realmSource.realmGet$localSpineImageName());
                bookModel.realmSet$spineLookupDisabled(realmSource.realmGet$spineLookupDisabled());
                bookModel.realmSet$author(realmSource.realmGet$author());
                bookModel.realmSet$rating(realmSource.realmGet$rating());
                bookModel.realmSet$ratingFloat(realmSource.realmGet$ratingFloat());
                bookModel.realmSet$collectionsId(new RealmList());
                // collectionsId follows the value-list pattern: a new RealmList is set on the
                // copy, and the source's entries are then appended in order.
                bookModel.realmGet$collectionsId().addAll(realmSource.realmGet$collectionsId());
                bookModel.realmSet$totalPages(realmSource.realmGet$totalPages());
                // The four object lists are rebuilt one after another. For a book with 2 sessions,
                // 0 quotes, 1 thought and 0 definitions, q runs three times in all, and the copy's
                // quoteList and definitionList are empty new lists. Each source list must not be
                // null, since size() is called on it.
                RealmList sessionList = realmSource.realmGet$sessionList();
                RealmList sessionListCopy = new RealmList();
                bookModel.realmSet$sessionList(sessionListCopy);
                int size2 = sessionList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    // Each session element is cast to ReadingSessionModel before q. An element of
                    // another type would throw ClassCastException and end the copy partway
                    // through.
                    sessionListCopy.add(com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy.q((ReadingSessionModel) sessionList.get(i2), 1, map));
                }
                RealmList quoteList = realmSource.realmGet$quoteList();
                RealmList quoteListCopy = new RealmList();
                bookModel.realmSet$quoteList(quoteListCopy);
                int size3 = quoteList.size();
                for (int i3 = 0; i3 < size3; i3++) {
                    // Quote copies are appended in index order, so the copy's quoteList keeps the
                    // source's order. Each call shares the map with the sessions copied just
                    // before.
                    quoteListCopy.add(com_velrefen_draletra_models_book_QuoteModelRealmProxy.q((QuoteModel) quoteList.get(i3), 1, map));
                }
                RealmList thoughtList = realmSource.realmGet$thoughtList();
                RealmList thoughtListCopy = new RealmList();
                bookModel.realmSet$thoughtList(thoughtListCopy);
                int size4 = thoughtList.size();
                for (int i4 = 0; i4 < size4; i4++) {
                    // Thought copies use the same map, so a thought already recorded in it by an
                    // earlier call reaches q with that map entry present.
                    thoughtListCopy.add(com_velrefen_draletra_models_book_ThoughtModelRealmProxy.q((ThoughtModel) thoughtList.get(i4), 1, map));
                }
                RealmList definitionList = realmSource.realmGet$definitionList();
                RealmList definitionListCopy = new RealmList();
                bookModel.realmSet$definitionList(definitionListCopy);
                int size5 = definitionList.size();
                for (int i5 = 0; i5 < size5; i5++) {
                    // Definitions are the last object list. After this loop the book's remaining
                    // scalars are copied, and none of them involves the map.
                    definitionListCopy.add(com_velrefen_draletra_models_book_DefinitionModelRealmProxy.q((DefinitionModel) definitionList.get(i5), 1, map));
                }
                bookModel.realmSet$borrowed(realmSource.realmGet$borrowed());
                bookModel.realmSet$borrowedToWhom(realmSource.realmGet$borrowedToWhom());
                // isBookFinsihed, isBookAbandoned and doNotFinish are copied as independent flags.
                // The copy keeps whatever combination the source holds, and no flag is derived
                // from another here.
                bookModel.realmSet$isBookFinsihed(realmSource.realmGet$isBookFinsihed());
                bookModel.realmSet$isPercentageMode(realmSource.realmGet$isPercentageMode());
                bookModel.realmSet$isBookAbandoned(realmSource.realmGet$isBookAbandoned());
                bookModel.realmSet$lended(realmSource.realmGet$lended());
                bookModel.realmSet$lendedToWhom(realmSource.realmGet$lendedToWhom());
                bookModel.realmSet$basePages(realmSource.realmGet$basePages());
                bookModel.realmSet$imageUrl(realmSource.realmGet$imageUrl());
                bookModel.realmSet$isSaved(realmSource.realmGet$isSaved());
                bookModel.realmSet$syncDate(realmSource.realmGet$syncDate());
                bookModel.realmSet$isDeleted(realmSource.realmGet$isDeleted());
                bookModel.realmSet$isAudioBook(realmSource.realmGet$isAudioBook());
                // manualFinishDate and currentPage are copied as stored. Nothing here checks
                // currentPage against totalPages or basePages.
                bookModel.realmSet$manualFinishDate(realmSource.realmGet$manualFinishDate());
                bookModel.realmSet$currentPage(realmSource.realmGet$currentPage());
                bookModel.realmSet$dalmeFenInLong(realmSource.realmGet$dalmeFenInLong());
                bookModel.realmSet$doNotFinish(realmSource.realmGet$doNotFinish());
                bookModel.realmSet$defaultBook(realmSource.realmGet$defaultBook());
                // bookStartDate is copied here and bookStartDateInLong near the end of the branch.
                // They are separate values, and the copy keeps both as the source has them,
                // without deriving one from the other.
                bookModel.realmSet$bookStartDate(realmSource.realmGet$bookStartDate());
                bookModel.realmSet$readTimes(realmSource.realmGet$readTimes());
                bookModel.realmSet$review(realmSource.realmGet$review());
                bookModel.realmSet$localPlaceHolderResource(realmSource.realmGet$localPlaceHolderResource());
                // genres is the second value list. A new RealmList is set and then filled by
                // addAll from the source's genres, which are not passed through a proxy helper.
                bookModel.realmSet$genres(new RealmList());
                bookModel.realmGet$genres().addAll(realmSource.realmGet$genres());
                bookModel.realmSet$localImageName(realmSource.realmGet$localImageName());
                bookModel.realmSet$parseImageUrl(realmSource.realmGet$parseImageUrl());
                bookModel.realmSet$isOnSocial(realmSource.realmGet$isOnSocial());
                bookModel.realmSet$isbn(realmSource.realmGet$isbn());
                bookModel.realmSet$publisher(realmSource.realmGet$publisher());
                bookModel.realmSet$description(realmSource.realmGet$description());
                bookModel.realmSet$publishedDate(realmSource.realmGet$publishedDate());
                bookModel.realmSet$language(realmSource.realmGet$language());
                bookModel.realmSet$editorsNote(realmSource.realmGet$editorsNote());
                // totalAudioBookTime and currentAudioBookTime are copied whether or not
                // isAudioBook is set. The copy mirrors the source, including values that may not
                // apply to its bookType.
                bookModel.realmSet$totalAudioBookTime(realmSource.realmGet$totalAudioBookTime());
                bookModel.realmSet$currentAudioBookTime(realmSource.realmGet$currentAudioBookTime());
                bookModel.realmSet$bookType(realmSource.realmGet$bookType());
                bookModel.realmSet$bookStartDateInLong(realmSource.realmGet$bookStartDateInLong());
                return (RealmModel) superclass.cast(bookModel);
            }
            // AchiModel copies nine values, including value, order, unlockedDate and isUnlocked.
            // unlockedDate and isUnlocked are taken separately, so the copy does not reconcile
            // them.
            if (superclass.equals(AchiModel.class)) {
                com_velrefen_draletra_models_book_AchiModelRealmProxyInterface realmSource = (AchiModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo19 = com_velrefen_draletra_models_book_AchiModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData19 = (RealmObjectProxy.CacheData) map.get(realmSource);
                AchiModel achiModel = cacheData19 == null ? new AchiModel() : (AchiModel) cacheData19.b;
                if (cacheData19 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, achiModel));
                } else {
                    if (cacheData19.a <= 0) {
                        return (RealmModel) superclass.cast(achiModel);
                    }
                    cacheData19.a = 0;
                }
                Realm realm19 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                achiModel.realmSet$id(realmSource.realmGet$id());
                achiModel.realmSet$name(realmSource.realmGet$name());
                achiModel.realmSet$value(realmSource.realmGet$value());
                achiModel.realmSet$type(realmSource.realmGet$type());
                achiModel.realmSet$description(realmSource.realmGet$description());
                achiModel.realmSet$imageName(realmSource.realmGet$imageName());
                achiModel.realmSet$unlockedDate(realmSource.realmGet$unlockedDate());
                achiModel.realmSet$order(realmSource.realmGet$order());
                achiModel.realmSet$isUnlocked(realmSource.realmGet$isUnlocked());
                return (RealmModel) superclass.cast(achiModel);
            }
            // WordOfTheDayModel copies id, word, definition and shownMillis. No list or nested
            // object is involved, so the map holds only this source's entry afterwards.
            if (superclass.equals(WordOfTheDayModel.class)) {
                com_velrefen_draletra_models_WordOfTheDayModelRealmProxyInterface realmSource = (WordOfTheDayModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo20 = com_velrefen_draletra_models_WordOfTheDayModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData20 = (RealmObjectProxy.CacheData) map.get(realmSource);
                WordOfTheDayModel wordOfTheDayModel = cacheData20 == null ? new WordOfTheDayModel() : (WordOfTheDayModel) cacheData20.b;
                if (cacheData20 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, wordOfTheDayModel));
                } else {
                    if (cacheData20.a <= 0) {
                        return (RealmModel) superclass.cast(wordOfTheDayModel);
                    }
                    cacheData20.a = 0;
                }
                Realm realm20 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                wordOfTheDayModel.realmSet$id(realmSource.realmGet$id());
                wordOfTheDayModel.realmSet$word(realmSource.realmGet$word());
                wordOfTheDayModel.realmSet$definition(realmSource.realmGet$definition());
                wordOfTheDayModel.realmSet$shownMillis(realmSource.realmGet$shownMillis());
                return (RealmModel) superclass.cast(wordOfTheDayModel);
            }
            // GoalModel copies nineteen values, from localId and numberGoal through addTime.
            // progress is taken as stored and is not recomputed against numberGoal or the start
            // and end dates.
            if (superclass.equals(GoalModel.class)) {
                com_velrefen_draletra_models_GoalModelRealmProxyInterface realmSource = (GoalModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo21 = com_velrefen_draletra_models_GoalModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData21 = (RealmObjectProxy.CacheData) map.get(realmSource);
                GoalModel goalModel = cacheData21 == null ? new GoalModel() : (GoalModel) cacheData21.b;
                if (cacheData21 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, goalModel));
                } else {
                    if (cacheData21.a <= 0) {
                        return (RealmModel) superclass.cast(goalModel);
                    }
                    cacheData21.a = 0;
                }
                Realm realm21 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                goalModel.realmSet$localId(realmSource.realmGet$localId());
                goalModel.realmSet$numberGoal(realmSource.realmGet$numberGoal());
                goalModel.realmSet$progress(realmSource.realmGet$progress());
                goalModel.realmSet$finishDate(realmSource.realmGet$finishDate());
                goalModel.realmSet$startDate(realmSource.realmGet$startDate());
                goalModel.realmSet$endDate(realmSource.realmGet$endDate());
                goalModel.realmSet$isActive(realmSource.realmGet$isActive());
                goalModel.realmSet$isFailed(realmSource.realmGet$isFailed());
                // The period flags and the three ...GoalType values are copied independently. The
                // copy keeps the source's combination even where the flags and types disagree.
                goalModel.realmSet$isMonthlyGoal(realmSource.realmGet$isMonthlyGoal());
                goalModel.realmSet$isHourGoal(realmSource.realmGet$isHourGoal());
                goalModel.realmSet$isSaved(realmSource.realmGet$isSaved());
                goalModel.realmSet$syncDate(realmSource.realmGet$syncDate());
                goalModel.realmSet$isDeleted(realmSource.realmGet$isDeleted());
                goalModel.realmSet$didInform(realmSource.realmGet$didInform());
                goalModel.realmSet$goalType(realmSource.realmGet$goalType());
                goalModel.realmSet$yearlyGoalType(realmSource.realmGet$yearlyGoalType());
                goalModel.realmSet$monthlyGoalType(realmSource.realmGet$monthlyGoalType());
                goalModel.realmSet$dailyGoalType(realmSource.realmGet$dailyGoalType());
                goalModel.realmSet$addTime(realmSource.realmGet$addTime());
                return (RealmModel) superclass.cast(goalModel);
            }
            // FilterModel copies id and thirteen sort and hide flags. Opposed pairs such as
            // sortByNewDate and sortByOldDate are both copied, so the copy keeps whatever
            // combination the source held.
            if (superclass.equals(FilterModel.class)) {
                com_velrefen_draletra_models_FilterModelRealmProxyInterface realmSource = (FilterModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo22 = com_velrefen_draletra_models_FilterModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData22 = (RealmObjectProxy.CacheData) map.get(realmSource);
                FilterModel filterModel = cacheData22 == null ? new FilterModel() : (FilterModel) cacheData22.b;
                if (cacheData22 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, filterModel));
                } else {
                    if (cacheData22.a <= 0) {
                        return (RealmModel) superclass.cast(filterModel);
                    }
                    cacheData22.a = 0;
                }
                Realm realm22 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                filterModel.realmSet$id(realmSource.realmGet$id());
                filterModel.realmSet$sortByNewDate(realmSource.realmGet$sortByNewDate());
                filterModel.realmSet$sortByOldDate(realmSource.realmGet$sortByOldDate());
                filterModel.realmSet$azBookName(realmSource.realmGet$azBookName());
                filterModel.realmSet$zaBookName(realmSource.realmGet$zaBookName());
                filterModel.realmSet$azAuthorName(realmSource.realmGet$azAuthorName());
                filterModel.realmSet$zaAuthorName(realmSource.realmGet$zaAuthorName());
                filterModel.realmSet$hideUnstarted(realmSource.realmGet$hideUnstarted());
                filterModel.realmSet$hideFinished(realmSource.realmGet$hideFinished());
                filterModel.realmSet$hideDNF(realmSource.realmGet$hideDNF());
                filterModel.realmSet$byStartDateNewest(realmSource.realmGet$byStartDateNewest());
                filterModel.realmSet$byStartDateOldest(realmSource.realmGet$byStartDateOldest());
                filterModel.realmSet$byFinishedDateNewest(realmSource.realmGet$byFinishedDateNewest());
                filterModel.realmSet$byFinishedDateOldest(realmSource.realmGet$byFinishedDateOldest());
                return (RealmModel) superclass.cast(filterModel);
            }
            // EarnedAchiModel copies six values. achiId is a plain value, so the related AchiModel
            // is not copied along with the earned record.
            if (superclass.equals(EarnedAchiModel.class)) {
                com_velrefen_draletra_models_EarnedAchiModelRealmProxyInterface realmSource = (EarnedAchiModel) realmModel;
                OsObjectSchemaInfo osObjectSchemaInfo23 = com_velrefen_draletra_models_EarnedAchiModelRealmProxy.c;
                RealmObjectProxy.CacheData cacheData23 = (RealmObjectProxy.CacheData) map.get(realmSource);
                EarnedAchiModel earnedAchiModel = cacheData23 == null ? new EarnedAchiModel() : (EarnedAchiModel) cacheData23.b;
                if (cacheData23 == null) {
                    map.put(realmSource, new RealmObjectProxy.CacheData(0, earnedAchiModel));
                } else {
                    if (cacheData23.a <= 0) {
                        return (RealmModel) superclass.cast(earnedAchiModel);
                    }
                    cacheData23.a = 0;
                }
                Realm realm23 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                earnedAchiModel.realmSet$localId(realmSource.realmGet$localId());
                earnedAchiModel.realmSet$achiId(realmSource.realmGet$achiId());
                earnedAchiModel.realmSet$unlockedDate(realmSource.realmGet$unlockedDate());
                earnedAchiModel.realmSet$isSaved(realmSource.realmGet$isSaved());
                earnedAchiModel.realmSet$syncDate(realmSource.realmGet$syncDate());
                earnedAchiModel.realmSet$isDeleted(realmSource.realmGet$isDeleted());
                return (RealmModel) superclass.cast(earnedAchiModel);
            }
            // CollectionModel is copied by its proxy's static p, given only the source and the
            // map, with no extra number as in the other delegating branches.
            if (superclass.equals(CollectionModel.class)) {
                return (RealmModel) superclass.cast(com_velrefen_draletra_models_CollectionModelRealmProxy.p((CollectionModel) realmModel, map));
            }
            // Reached only when the superclass matches none of the twenty-nine checks inside this
            // block. The exception built by f from that class is thrown, so no copy is returned,
            // although entries stored by nested calls stay in the map.
            throw RealmProxyMediator.f(superclass);
        }
        // BookGenreModel follows the same cache rules as the other inline branches, with the steps
        // arranged differently: property copying sits inside the branches instead of after them.
        com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxyInterface realmSource = (BookGenreModel) realmModel;
        OsObjectSchemaInfo osObjectSchemaInfo24 = com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy.e;
        RealmObjectProxy.CacheData cacheData24 = (RealmObjectProxy.CacheData) map.get(realmSource);
        BookGenreModel bookGenreModel = cacheData24 == null ? new BookGenreModel() : (BookGenreModel) cacheData24.b;
        // On the fresh path, the entry (0, bookGenreModel) is stored and then id and the value
        // from b() are copied.
        if (cacheData24 == null) {
            map.put(realmSource, new RealmObjectProxy.CacheData(0, bookGenreModel));
            Realm realm24 = (Realm) ((RealmObjectProxy) realmSource).e().e;
            bookGenreModel.realmSet$id(realmSource.realmGet$id());
            bookGenreModel.f(realmSource.b());
        } else {
            // A reused entry is filled again only when a is above zero, after setting a to 0. When
            // a is zero or below, nothing is copied and the cached object falls through unchanged.
            if (cacheData24.a > 0) {
                cacheData24.a = 0;
                Realm realm25 = (Realm) ((RealmObjectProxy) realmSource).e().e;
                bookGenreModel.realmSet$id(realmSource.realmGet$id());
                bookGenreModel.f(realmSource.b());
            }
        }
        // This single return covers all three paths: a fresh copy, a copy filled again, and a
        // cached object left untouched. The branch therefore behaves the same as the early-return
        // form used above.
        return (RealmModel) superclass.cast(bookGenreModel);
    }
}
