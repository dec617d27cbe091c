/*
 * Maps each of thirty model classes to the column details Realm needs to read and write that
 * model's objects. A caller passes a model class and the current schema. createColumnInfo compares
 * the class against each model in turn, fetches that model's object schema by name, and registers
 * every field under the same Java and stored name. The first matching branch builds and returns a
 * new column-info object, and the class keeps no state between calls. A null class fails at once,
 * and a class that matches no branch ends in the mediator's missing-proxy exception.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * createColumnInfo is the one method declared in this class, and the class declares no fields.
 * Each call therefore builds a separate column-info object and hands it to the caller, even when
 * the same model is asked for twice. The model list lives only in the chain of equals checks
 * below, so a new model class needs its own branch here before this method can describe it.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Builds the column info of the given model class from its object schema.
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Rejecting null first matters because every branch starts with clazz.equals. Without this
        // check, a null class would fail on the very first comparison with a NullPointerException
        // that carries no message. With it, the caller gets the same exception type plus text
        // saying a model class was expected.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        // Every branch has one shape. It picks the model by exact Class equality, constructs a
        // column-info object, fetches the model's object schema by name, assigns one field per
        // column and returns. Here the four columns localId, date, isRepair and wasUploaded land
        // in fields e through h.
        if (clazz.equals(FenleTraRepairFreeze.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy.c;
            // The first constructor argument equals the number of addColumnDetails calls that
            // follow in the same branch. Here it is 4, for the four columns e, f, g and h. The
            // same match holds in every branch of this method, so adding or removing a column line
            // should keep this number in step.
            o1_2 columnInfo = new o1_2(4, true);
            // The lookup key is a string literal and is not derived from clazz. In every branch it
            // equals the model's simple class name, so renaming a Java class leaves this lookup
            // unchanged unless the literal is edited too.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FenleTraRepairFreeze");
            // addColumnDetails takes the Java field name, then the stored column name, then the
            // schema to resolve against, and returns the column key that is kept in the field on
            // the left. Every call in this method passes the same string twice, so Java names and
            // stored names never differ here.
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("date", "date", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("isRepair", "isRepair", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("wasUploaded", "wasUploaded", objectSchemaInfo);
            // Returning inside the branch ends the scan, so none of the later equals checks run
            // once a model has matched.
            return columnInfo;
        }
        // The models are distinct classes, so at most one branch can match. Reordering the checks
        // changes only how many comparisons run before the match, not the result. RatingModel has
        // five columns, e through i, and its orderInList column also exists in CollectionModel,
        // where it sits at l.
        if (clazz.equals(RatingModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy.c;
            // Five columns means the letters run from e to i. Counting: e is the 5th letter of the
            // alphabet and i the 9th, so 9 − 5 + 1 = 5, which matches the argument.
            n1_2 columnInfo = new n1_2(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RatingModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("ratingType", "ratingType", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("rating", "rating", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("orderInList", "orderInList", objectSchemaInfo);
            return columnInfo;
        }
        // This model has seventeen columns, held in fields e through u. u is the 21st letter, so
        // 21 − 5 + 1 = 17, the value passed to the constructor on the next line.
        if (clazz.equals(ProgressScreenViewsPosition.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy.c;
            m1_2 columnInfo = new m1_2(17, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProgressScreenViewsPosition");
            // This model's first column is id, while FenleTraRepairFreeze and RatingModel begin
            // with localId. Whatever its name, the first column's key is stored in field e in
            // every branch of this method.
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("pagesRead", "pagesRead", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("timeRead", "timeRead", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("booksRead", "booksRead", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("bookRating", "bookRating", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("bookTypes", "bookTypes", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("bestDay", "bestDay", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("longestStreak", "longestStreak", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("readingDays", "readingDays", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("readingSpeed", "readingSpeed", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("lastSession", "lastSession", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("bookGenres", "bookGenres", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("readathons", "readathons", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("achievements", "achievements", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("readingStats", "readingStats", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("periodSelector", "periodSelector", objectSchemaInfo);
            // calendar is the seventeenth and last column, so u is the highest letter this branch
            // fills. A further column would take v.
            columnInfo.u = columnInfo.addColumnDetails("calendar", "calendar", objectSchemaInfo);
            return columnInfo;
        }
        // This branch has 22 columns, which uses every letter from e to z. A 23rd column would
        // continue past z, as CalrenixModel and BookModel do with capital letters.
        // "selectedCollectionId" also appears in UserProperties. That does not clash, because each
        // branch looks names up only in its own class's schema.
        if (clazz.equals(ProgressScreenUserProperties.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy.c;
            l1_2 columnInfo = new l1_2(22, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProgressScreenUserProperties");
            // The fourteen columns f through s all carry the show prefix, and t through z hold the
            // remaining seven. That adds up to 1 for id + 14 + 7 = 22, the number passed to the
            // constructor.
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("showGraph", "showGraph", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("showPagesRead", "showPagesRead", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("showTimeRead", "showTimeRead", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("showBooksRead", "showBooksRead", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("showBookRating", "showBookRating", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("showBookTypes", "showBookTypes", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("showBestDay", "showBestDay", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("showLongestStreak", "showLongestStreak", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("showTotalReadingDays", "showTotalReadingDays", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("showReadingSpeed", "showReadingSpeed", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("showSinceLastSession", "showSinceLastSession", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("showBookGenres", "showBookGenres", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("showReadathons", "showReadathons", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("showAchievements", "showAchievements", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("customStatsTimeSelected", "customStatsTimeSelected", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("statsSelectedYear", "statsSelectedYear", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("statsStartDate", "statsStartDate", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("statsEndDate", "statsEndDate", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("selectedCollectionId", "selectedCollectionId", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("readingStatsWeekSelected", "readingStatsWeekSelected", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("readingStatsPagesSelected", "readingStatsPagesSelected", objectSchemaInfo);
            return columnInfo;
        }
        // ReminderSettings has six columns, so its fields run e through j. j is the 10th letter,
        // so 10 − 5 + 1 = 6, which matches the constructor argument.
        if (clazz.equals(ReminderSettings.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy.j;
            k1_2 columnInfo = new k1_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReminderSettings");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("isSet", "isSet", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("millis", "millis", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("reminders", "reminders", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("time", "time", objectSchemaInfo);
            // pendingIntentReceiverCode is the last of the six columns, so j is the final field
            // this branch assigns.
            columnInfo.j = columnInfo.addColumnDetails("pendingIntentReceiverCode", "pendingIntentReceiverCode", objectSchemaInfo);
            return columnInfo;
        }
        // BookCharacterModel has sixteen columns, e through t. t is the 20th letter, so 20 − 5 + 1
        // = 16. Its bookId column, at f, also occurs in several book-related models, each time in
        // that model's own branch and at a letter that depends on position there.
        if (clazz.equals(BookCharacterModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy.c;
            j1_2 columnInfo = new j1_2(16, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookCharacterModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("alias", "alias", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("gender", "gender", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("age", "age", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("importance", "importance", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("death", "death", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("appearance", "appearance", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("traits", "traits", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("flaws", "flaws", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("changeOverTime", "changeOverTime", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("challenges", "challenges", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("interactWithMain", "interactWithMain", objectSchemaInfo);
            return columnInfo;
        }
        // BookGenreModel is the smallest model in this method, with two columns, id at e and genre
        // at f. That matches the 2 passed to the constructor.
        if (clazz.equals(BookGenreModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy.e;
            i1 columnInfo = new i1(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookGenreModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("genre", "genre", objectSchemaInfo);
            return columnInfo;
        }
        // This branch has thirteen columns, running e through q. "email" also appears in
        // CalrenixRegisterUserRealm, but each is looked up in its own class's schema.
        if (clazz.equals(UserProperties.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_user_UserPropertiesRealmProxy.d_2;
            h1_2 columnInfo = new h1_2(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserProperties");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("readathonsIds", "readathonsIds", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("selectedBookId", "selectedBookId", objectSchemaInfo);
            // selectedCollectionId sits at h here but at x in ProgressScreenUserProperties. A
            // field letter reflects only a column's position within its own branch, so the same
            // column name can map to different fields in different models.
            columnInfo.h = columnInfo.addColumnDetails("selectedCollectionId", "selectedCollectionId", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("proEndDateMillis", "proEndDateMillis", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("email", "email", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("username", "username", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("level", "level", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("dialogToShow", "dialogToShow", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("showedBfDialog", "showedBfDialog", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("showedNyeDialog", "showedNyeDialog", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("showedXmasDialog", "showedXmasDialog", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("showedNyeSpecialDialog", "showedNyeSpecialDialog", objectSchemaInfo);
            return columnInfo;
        }
        // UserPreferences has twenty columns, e through x. x is the 24th letter, so 24 − 5 + 1 =
        // 20, which matches the constructor argument.
        if (clazz.equals(UserPreferences.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_user_UserPreferencesRealmProxy.c;
            g1_2 columnInfo = new g1_2(20, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserPreferences");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("bfDialogShowMillis", "bfDialogShowMillis", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("nyeDialogShowMillis", "nyeDialogShowMillis", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("nyeSpecialDialogShowMillis", "nyeSpecialDialogShowMillis", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("xmasDialogShowMillis", "xmasDialogShowMillis", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("showCarousel", "showCarousel", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("statsShowPages", "statsShowPages", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("statsShowWeek", "statsShowWeek", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("shareChecked", "shareChecked", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("snowEnabled", "snowEnabled", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("darkMode", "darkMode", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("showRateDialog", "showRateDialog", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("showReferralDialog", "showReferralDialog", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("showSolnoRenDialog", "showSolnoRenDialog", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("showDetailedFlowSolnoRenDialog", "showDetailedFlowSolnoRenDialog", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("secondaryPopupToShow", "secondaryPopupToShow", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("showSessionEndDetailedFlow", "showSessionEndDetailedFlow", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("receiveCalrenixNotifications", "receiveCalrenixNotifications", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("solnoRenDefaultPage", "solnoRenDefaultPage", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("bookShareDefaultPage", "bookShareDefaultPage", objectSchemaInfo);
            // The branch ends at x, so y and z stay unassigned for this model.
            // ProgressScreenUserProperties, by contrast, fills both.
            return columnInfo;
        }
        // UserDataCollectionModel has four columns, e through h. id at e is followed by three
        // further columns.
        if (clazz.equals(UserDataCollectionModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxy.c;
            f1_2 columnInfo = new f1_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserDataCollectionModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("showPersonalisedAds", "showPersonalisedAds", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("reportCrashes", "reportCrashes", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("consentRequired", "consentRequired", objectSchemaInfo);
            return columnInfo;
        }
        // StoreThemeModel has ten columns, e through n, since n is the 14th letter and 14 − 5 + 1
        // = 10. Its price column sits at k, while the price column in StoreBlooCostumeModel sits
        // at h.
        if (clazz.equals(StoreThemeModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_store_StoreThemeModelRealmProxy.c;
            e1_2 columnInfo = new e1_2(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreThemeModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("style", "style", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("unlocked", "unlocked", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("dateUnlocked", "dateUnlocked", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("active", "active", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("price", "price", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("primaryColor", "primaryColor", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("surfaceColor", "surfaceColor", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("accentColor", "accentColor", objectSchemaInfo);
            return columnInfo;
        }
        // StorePrefsModel has nine columns, e through m. m is the 13th letter, so 13 − 5 + 1 = 9,
        // which matches the argument.
        if (clazz.equals(StorePrefsModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_store_StorePrefsModelRealmProxy.c;
            d1_2 columnInfo = new d1_2(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StorePrefsModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("diamonds", "diamonds", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("tutorialDismissed", "tutorialDismissed", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("unlockedBooks", "unlockedBooks", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("didUserRateApp", "didUserRateApp", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("shouldSaveCostumes", "shouldSaveCostumes", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("lastDiamondsGaveTime", "lastDiamondsGaveTime", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("wasDataCombined", "wasDataCombined", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("shouldSaveNewCostumes", "shouldSaveNewCostumes", objectSchemaInfo);
            return columnInfo;
        }
        // This model also has nine columns, e through m, but its first column is costumeName
        // rather than id or localId. That shows field e holds whatever column comes first, not a
        // fixed name.
        if (clazz.equals(StoreBlooCostumeModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxy.c;
            c1_2 columnInfo = new c1_2(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreBlooCostumeModel");
            columnInfo.e = columnInfo.addColumnDetails("costumeName", "costumeName", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("isActive", "isActive", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("price", "price", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("isUnlocked", "isUnlocked", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("costumeIcon", "costumeIcon", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("isNew", "isNew", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("imageAbsPath", "imageAbsPath", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
            return columnInfo;
        }
        // DiamondDebitModel has three columns, e through g, and begins with operationId. Only
        // CalrenixPrompt shares this three-column size among the models here.
        if (clazz.equals(DiamondDebitModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_store_DiamondDebitModelRealmProxy.c;
            b1_2 columnInfo = new b1_2(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DiamondDebitModel");
            columnInfo.e = columnInfo.addColumnDetails("operationId", "operationId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("amount", "amount", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("context", "context", objectSchemaInfo);
            return columnInfo;
        }
        // This branch has four columns, starting with "calrenixId".
        if (clazz.equals(CalrenixRegisterUserRealm.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxy.c;
            // The four columns fill e through h. calrenixId takes field e because it comes first,
            // even though it is not named id or localId.
            a1_2 columnInfo = new a1_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CalrenixRegisterUserRealm");
            columnInfo.e = columnInfo.addColumnDetails("calrenixId", "calrenixId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("email", "email", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("isPro", "isPro", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("updatedPro", "updatedPro", objectSchemaInfo);
            return columnInfo;
        }
        // CalrenixPrompt has three columns, id, prompt and checked, so it passes 3 to the
        // constructor and stops at g.
        if (clazz.equals(CalrenixPrompt.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy.c;
            z0_2 columnInfo = new z0_2(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CalrenixPrompt");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("prompt", "prompt", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("checked", "checked", objectSchemaInfo);
            return columnInfo;
        }
        // CalrenixModel has twenty-five columns. The lowercase run e through z covers 22 of them,
        // and capitals A, B and C take the last three: 22 + 3 = 25, the constructor argument.
        if (clazz.equals(CalrenixModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxy.e;
            y0 columnInfo = new y0(25, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CalrenixModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("calrenixName", "calrenixName", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("calrenixDescription", "calrenixDescription", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("imageName", "imageName", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("bookGoal", "bookGoal", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("pagesGoal", "pagesGoal", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("timeGoal", "timeGoal", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("endDate", "endDate", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("prompts", "prompts", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("active", "active", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("featured", "featured", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("registered", "registered", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("imageBytes", "imageBytes", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("draletraCalrenix", "draletraCalrenix", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("reminderActive", "reminderActive", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("reminderRequestCode", "reminderRequestCode", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("promptsList", "promptsList", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("blogPostUrl", "blogPostUrl", objectSchemaInfo);
            // costumeImage is the 23rd column. Since z was already used by blogPostUrl, the
            // letters switch to capitals here, starting at A.
            columnInfo.A = columnInfo.addColumnDetails("costumeImage", "costumeImage", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("localImageName", "localImageName", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("parseImageUrl", "parseImageUrl", objectSchemaInfo);
            return columnInfo;
        }
        // NotificationsModel has four columns, e through h. localId is the first, followed by
        // three columns whose names end in Millis.
        if (clazz.equals(NotificationsModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_notifications_NotificationsModelRealmProxy.c;
            x0_2 columnInfo = new x0_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NotificationsModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("shareCalendarTriggerMillis", "shareCalendarTriggerMillis", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("shareReportTriggerMillis", "shareReportTriggerMillis", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("triggerDayMillis", "triggerDayMillis", objectSchemaInfo);
            return columnInfo;
        }
        // ReadAgainBook has five columns, e through i, and begins with bookId rather than localId.
        // Its readTimes column also exists in BookModel, where it sits at P.
        if (clazz.equals(ReadAgainBook.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxy.c;
            w0_2 columnInfo = new w0_2(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReadAgainBook");
            columnInfo.e = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("bookName", "bookName", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("bookAuthor", "bookAuthor", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("readTimes", "readTimes", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            return columnInfo;
        }
        // ThoughtModel has nine columns, e through m. Like QuoteModel and DefinitionModel, it
        // includes syncDate, isDeleted and bookId, each at a letter set by its position in this
        // branch.
        if (clazz.equals(ThoughtModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_ThoughtModelRealmProxy.c;
            v0 columnInfo = new v0(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ThoughtModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("thought", "thought", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("pageNumber", "pageNumber", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("dateAdded", "dateAdded", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("dateAddedString", "dateAddedString", objectSchemaInfo);
            return columnInfo;
        }
        // ReadingSessionModel has thirteen columns, e through q. q is the 17th letter, so 17 − 5 +
        // 1 = 13, which matches the argument.
        if (clazz.equals(ReadingSessionModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy.c;
            u0_2 columnInfo = new u0_2(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReadingSessionModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("numberOfPages", "numberOfPages", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("readTime", "readTime", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("dateAdded", "dateAdded", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("endDate", "endDate", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("startPage", "startPage", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("endPage", "endPage", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("readTimeString", "readTimeString", objectSchemaInfo);
            return columnInfo;
        }
        // QuoteModel has ten columns, e through n. n is the 14th letter, so 14 − 5 + 1 = 10. Its
        // bookId is the last column, at n.
        if (clazz.equals(QuoteModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_QuoteModelRealmProxy.c;
            t0_2 columnInfo = new t0_2(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("QuoteModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("quote", "quote", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("imageByte", "imageByte", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("dateAdded", "dateAdded", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("pageNumber", "pageNumber", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            return columnInfo;
        }
        // DefinitionModel has seven columns, e through k. k is the 11th letter, so 11 − 5 + 1 = 7,
        // the number passed to the constructor.
        if (clazz.equals(DefinitionModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_DefinitionModelRealmProxy.c;
            s0_2 columnInfo = new s0_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DefinitionModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("word", "word", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("definition", "definition", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("dateAdded", "dateAdded", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            return columnInfo;
        }
        // BookModel is the largest model in this method, with fifty-four columns. They fill 22
        // lowercase fields e–z, then 26 capital fields A–Z, then six fields a0–f0: 22 + 26 + 6 =
        // 54.
        if (clazz.equals(BookModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_BookModelRealmProxy.i;
            r0_2 columnInfo = new r0_2(54, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("imageBytes", "imageBytes", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("goalReminder", "goalReminder", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("coverUrl", "coverUrl", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("catalogSpineUrl", "catalogSpineUrl", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("localSpineImageName", "localSpineImageName", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("spineLookupDisabled", "spineLookupDisabled", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("author", "author", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("rating", "rating", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("ratingFloat", "ratingFloat", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("collectionsId", "collectionsId", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("totalPages", "totalPages", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("sessionList", "sessionList", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("quoteList", "quoteList", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("thoughtList", "thoughtList", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("definitionList", "definitionList", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("borrowed", "borrowed", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("borrowedToWhom", "borrowedToWhom", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("isBookFinsihed", "isBookFinsihed", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("isPercentageMode", "isPercentageMode", objectSchemaInfo);
            // isBookAbandoned is the 23rd column, so the letters move from lowercase z to capital
            // A here, just as they do in CalrenixModel.
            columnInfo.A = columnInfo.addColumnDetails("isBookAbandoned", "isBookAbandoned", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("lended", "lended", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("lendedToWhom", "lendedToWhom", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("basePages", "basePages", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
            columnInfo.F = columnInfo.addColumnDetails("isSaved", "isSaved", objectSchemaInfo);
            columnInfo.G = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.H = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.I = columnInfo.addColumnDetails("isAudioBook", "isAudioBook", objectSchemaInfo);
            columnInfo.J = columnInfo.addColumnDetails("manualFinishDate", "manualFinishDate", objectSchemaInfo);
            columnInfo.K = columnInfo.addColumnDetails("currentPage", "currentPage", objectSchemaInfo);
            columnInfo.L = columnInfo.addColumnDetails("dalmeFenInLong", "dalmeFenInLong", objectSchemaInfo);
            columnInfo.M = columnInfo.addColumnDetails("doNotFinish", "doNotFinish", objectSchemaInfo);
            columnInfo.N = columnInfo.addColumnDetails("defaultBook", "defaultBook", objectSchemaInfo);
            columnInfo.O = columnInfo.addColumnDetails("bookStartDate", "bookStartDate", objectSchemaInfo);
            columnInfo.P = columnInfo.addColumnDetails("readTimes", "readTimes", objectSchemaInfo);
            columnInfo.Q = columnInfo.addColumnDetails("review", "review", objectSchemaInfo);
            columnInfo.R = columnInfo.addColumnDetails("localPlaceHolderResource", "localPlaceHolderResource", objectSchemaInfo);
            columnInfo.S = columnInfo.addColumnDetails("genres", "genres", objectSchemaInfo);
            columnInfo.T = columnInfo.addColumnDetails("localImageName", "localImageName", objectSchemaInfo);
            columnInfo.U = columnInfo.addColumnDetails("parseImageUrl", "parseImageUrl", objectSchemaInfo);
            columnInfo.V = columnInfo.addColumnDetails("isOnSocial", "isOnSocial", objectSchemaInfo);
            columnInfo.W = columnInfo.addColumnDetails("isbn", "isbn", objectSchemaInfo);
            columnInfo.X = columnInfo.addColumnDetails("publisher", "publisher", objectSchemaInfo);
            columnInfo.Y = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.Z = columnInfo.addColumnDetails("publishedDate", "publishedDate", objectSchemaInfo);
            // After Z the field names restart at a with a 0 suffix. language at a0 is the 49th
            // column (22 + 26 + 1), and the run continues to f0.
            columnInfo.a0 = columnInfo.addColumnDetails("language", "language", objectSchemaInfo);
            columnInfo.b0 = columnInfo.addColumnDetails("editorsNote", "editorsNote", objectSchemaInfo);
            columnInfo.c0 = columnInfo.addColumnDetails("totalAudioBookTime", "totalAudioBookTime", objectSchemaInfo);
            columnInfo.d0 = columnInfo.addColumnDetails("currentAudioBookTime", "currentAudioBookTime", objectSchemaInfo);
            columnInfo.e0 = columnInfo.addColumnDetails("bookType", "bookType", objectSchemaInfo);
            // bookStartDateInLong at f0 is the 54th and last column, which closes the count passed
            // to the constructor.
            columnInfo.f0 = columnInfo.addColumnDetails("bookStartDateInLong", "bookStartDateInLong", objectSchemaInfo);
            return columnInfo;
        }
        // AchiModel has nine columns, e through m. Its unlockedDate column also appears in
        // EarnedAchiModel, where it sits at g rather than k.
        if (clazz.equals(AchiModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_book_AchiModelRealmProxy.c;
            q0_2 columnInfo = new q0_2(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AchiModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("imageName", "imageName", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("unlockedDate", "unlockedDate", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("order", "order", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("isUnlocked", "isUnlocked", objectSchemaInfo);
            return columnInfo;
        }
        // WordOfTheDayModel has four columns, e through h. Its word and definition columns share
        // names with DefinitionModel but are resolved only against this model's own schema.
        if (clazz.equals(WordOfTheDayModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_WordOfTheDayModelRealmProxy.c;
            p0_2 columnInfo = new p0_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WordOfTheDayModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("word", "word", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("definition", "definition", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("shownMillis", "shownMillis", objectSchemaInfo);
            return columnInfo;
        }
        // GoalModel has nineteen columns, e through w. w is the 23rd letter, so 23 − 5 + 1 = 19,
        // which matches the constructor argument.
        if (clazz.equals(GoalModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_GoalModelRealmProxy.c;
            o0_2 columnInfo = new o0_2(19, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GoalModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("numberGoal", "numberGoal", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("progress", "progress", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("finishDate", "finishDate", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("endDate", "endDate", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("isActive", "isActive", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("isFailed", "isFailed", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("isMonthlyGoal", "isMonthlyGoal", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("isHourGoal", "isHourGoal", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("isSaved", "isSaved", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("didInform", "didInform", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("goalType", "goalType", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("yearlyGoalType", "yearlyGoalType", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("monthlyGoalType", "monthlyGoalType", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("dailyGoalType", "dailyGoalType", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("addTime", "addTime", objectSchemaInfo);
            return columnInfo;
        }
        // FilterModel has fourteen columns, e through r. r is the 18th letter, so 18 − 5 + 1 = 14,
        // the value passed to the constructor.
        if (clazz.equals(FilterModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_FilterModelRealmProxy.c;
            n0_2 columnInfo = new n0_2(14, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FilterModel");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("sortByNewDate", "sortByNewDate", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("sortByOldDate", "sortByOldDate", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("azBookName", "azBookName", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("zaBookName", "zaBookName", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("azAuthorName", "azAuthorName", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("zaAuthorName", "zaAuthorName", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("hideUnstarted", "hideUnstarted", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("hideFinished", "hideFinished", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("hideDNF", "hideDNF", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("byStartDateNewest", "byStartDateNewest", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("byStartDateOldest", "byStartDateOldest", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("byFinishedDateNewest", "byFinishedDateNewest", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("byFinishedDateOldest", "byFinishedDateOldest", objectSchemaInfo);
            return columnInfo;
        }
        // EarnedAchiModel has six columns, e through j. It ends with the syncDate and isDeleted
        // pair that the book-related models also carry.
        if (clazz.equals(EarnedAchiModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_EarnedAchiModelRealmProxy.c;
            m0 columnInfo = new m0(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EarnedAchiModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("achiId", "achiId", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("unlockedDate", "unlockedDate", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("isSaved", "isSaved", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            return columnInfo;
        }
        // CollectionModel has eight columns, e through l. l is the 12th letter, so 12 − 5 + 1 = 8.
        // Its orderInList column also appears in RatingModel, at i.
        if (clazz.equals(CollectionModel.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = com_velrefen_draletra_models_CollectionModelRealmProxy.c;
            l0 columnInfo = new l0(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CollectionModel");
            columnInfo.e = columnInfo.addColumnDetails("localId", "localId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("bookCount", "bookCount", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("isSelected", "isSelected", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("isSaved", "isSaved", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("syncDate", "syncDate", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("orderInList", "orderInList", objectSchemaInfo);
            return columnInfo;
        }
        // Reached only when none of the thirty branches matched. Class.equals compares class
        // identity, so a subclass of a listed model, or any unlisted class, ends up here, and the
        // mediator's helper builds the exception that is thrown. The method has two exits without
        // a return: this throw and the null check at its start.
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

}
