/*
 * Maps the 30 model classes of this Realm schema to their simple names and back, supplies the
 * schema info object for each class, and reports whether a class belongs to the schema. Apart from
 * g, which hands out the shared static modelClasses set, every method keeps no state, so they can
 * be called in any order. d and j are inverses over the same 30 entries: j(d("GoalModel")) gives
 * "GoalModel" and d(j(GoalModel.class)) gives GoalModel.class. k is looser than j, since it also
 * accepts subclasses of a model.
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
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import unnamed.CommonHelpers;

/**
 * Mediator between the schema's model classes, their simple names and their schema info. The same
 * model list appears in modelClasses, d, e, j and k, so a model added to or removed from one must
 * change in all five, or name lookup, schema info and class checks will disagree.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    // Model classes of this schema
    public static final Set modelClasses = new HashSet(Arrays.asList(FenleTraRepairFreeze.class, RatingModel.class, ProgressScreenViewsPosition.class, ProgressScreenUserProperties.class, ReminderSettings.class, BookCharacterModel.class, BookGenreModel.class, UserProperties.class, UserPreferences.class, UserDataCollectionModel.class, StoreThemeModel.class, StorePrefsModel.class, StoreBlooCostumeModel.class, DiamondDebitModel.class, CalrenixRegisterUserRealm.class, CalrenixPrompt.class, CalrenixModel.class, NotificationsModel.class, ReadAgainBook.class, ThoughtModel.class, ReadingSessionModel.class, QuoteModel.class, DefinitionModel.class, BookModel.class, AchiModel.class, WordOfTheDayModel.class, GoalModel.class, FilterModel.class, EarnedAchiModel.class, CollectionModel.class));

    // Resolves a model class from its simple name
    @Override
    public final Class d(String className) {
        // A null or empty name fails here with NullPointerException rather than the RealmException
        // used for other unknown names, so callers catching only RealmException will not catch
        // this case. The null check comes first, so isEmpty and the equals calls below never run
        // on null.
        if (className == null || className.isEmpty()) throw new NullPointerException("A class extending RealmObject must be provided");
        // String.equals is exact and case-sensitive, so d("bookModel") or d(" BookModel") matches
        // nothing and reaches the final throw. Because the 30 names are all distinct, the order of
        // these checks never changes which class is returned; it only sets how many comparisons
        // run before a match.
        if (className.equals("FenleTraRepairFreeze")) return FenleTraRepairFreeze.class;
        if (className.equals("RatingModel")) return RatingModel.class;
        if (className.equals("ProgressScreenViewsPosition")) return ProgressScreenViewsPosition.class;
        if (className.equals("ProgressScreenUserProperties")) return ProgressScreenUserProperties.class;
        if (className.equals("ReminderSettings")) return ReminderSettings.class;
        if (className.equals("BookCharacterModel")) return BookCharacterModel.class;
        if (className.equals("BookGenreModel")) return BookGenreModel.class;
        if (className.equals("UserProperties")) return UserProperties.class;
        if (className.equals("UserPreferences")) return UserPreferences.class;
        if (className.equals("UserDataCollectionModel")) return UserDataCollectionModel.class;
        if (className.equals("StoreThemeModel")) return StoreThemeModel.class;
        if (className.equals("StorePrefsModel")) return StorePrefsModel.class;
        if (className.equals("StoreBlooCostumeModel")) return StoreBlooCostumeModel.class;
        if (className.equals("DiamondDebitModel")) return DiamondDebitModel.class;
        if (className.equals("CalrenixRegisterUserRealm")) return CalrenixRegisterUserRealm.class;
        if (className.equals("CalrenixPrompt")) return CalrenixPrompt.class;
        if (className.equals("CalrenixModel")) return CalrenixModel.class;
        if (className.equals("NotificationsModel")) return NotificationsModel.class;
        if (className.equals("ReadAgainBook")) return ReadAgainBook.class;
        if (className.equals("ThoughtModel")) return ThoughtModel.class;
        if (className.equals("ReadingSessionModel")) return ReadingSessionModel.class;
        if (className.equals("QuoteModel")) return QuoteModel.class;
        if (className.equals("DefinitionModel")) return DefinitionModel.class;
        if (className.equals("BookModel")) return BookModel.class;
        if (className.equals("AchiModel")) return AchiModel.class;
        if (className.equals("WordOfTheDayModel")) return WordOfTheDayModel.class;
        if (className.equals("GoalModel")) return GoalModel.class;
        if (className.equals("FilterModel")) return FilterModel.class;
        if (className.equals("EarnedAchiModel")) return EarnedAchiModel.class;
        if (className.equals("CollectionModel")) return CollectionModel.class;
        // Any non-empty name that matched none of the 30 checks ends here. The message passed to
        // RealmException is built by CommonHelpers.concatThree from a quote, the given name, and
        // the text saying the name is not part of the schema.
        throw new RealmException(CommonHelpers.concatThree("'", className, "' is not part of the schema for this Realm."));
    }

    // Object schema info of each model class
    @Override
    public final HashMap e() {
        // Builds a new map on every call, so callers get their own map, but its values are the
        // static fields of each proxy class and are not copied. Each of the 30 model classes gets
        // exactly one put; a model missing here has no schema info entry even if d, j and k accept
        // it.
        HashMap hashMap = new HashMap(30);
        hashMap.put(FenleTraRepairFreeze.class, com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy.c);
        hashMap.put(RatingModel.class, com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy.c);
        hashMap.put(ProgressScreenViewsPosition.class, com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy.c);
        hashMap.put(ProgressScreenUserProperties.class, com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy.c);
        // The field read from the proxy class is not named the same way in every proxy (j here, c
        // for most, e, d_2 or i for others). An added model must use the field its own proxy class
        // exposes rather than copy a neighbouring line.
        hashMap.put(ReminderSettings.class, com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy.j);
        hashMap.put(BookCharacterModel.class, com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy.c);
        hashMap.put(BookGenreModel.class, com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy.e);
        // UserProperties reads d_2 from its proxy, unlike the single-letter fields used by the
        // other proxy classes.
        hashMap.put(UserProperties.class, com_velrefen_draletra_models_user_UserPropertiesRealmProxy.d_2);
        hashMap.put(UserPreferences.class, com_velrefen_draletra_models_user_UserPreferencesRealmProxy.c);
        hashMap.put(UserDataCollectionModel.class, com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxy.c);
        hashMap.put(StoreThemeModel.class, com_velrefen_draletra_models_store_StoreThemeModelRealmProxy.c);
        hashMap.put(StorePrefsModel.class, com_velrefen_draletra_models_store_StorePrefsModelRealmProxy.c);
        hashMap.put(StoreBlooCostumeModel.class, com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxy.c);
        hashMap.put(DiamondDebitModel.class, com_velrefen_draletra_models_store_DiamondDebitModelRealmProxy.c);
        hashMap.put(CalrenixRegisterUserRealm.class, com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxy.c);
        hashMap.put(CalrenixPrompt.class, com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy.c);
        hashMap.put(CalrenixModel.class, com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxy.e);
        hashMap.put(NotificationsModel.class, com_velrefen_draletra_models_notifications_NotificationsModelRealmProxy.c);
        hashMap.put(ReadAgainBook.class, com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxy.c);
        hashMap.put(ThoughtModel.class, com_velrefen_draletra_models_book_ThoughtModelRealmProxy.c);
        hashMap.put(ReadingSessionModel.class, com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy.c);
        hashMap.put(QuoteModel.class, com_velrefen_draletra_models_book_QuoteModelRealmProxy.c);
        hashMap.put(DefinitionModel.class, com_velrefen_draletra_models_book_DefinitionModelRealmProxy.c);
        hashMap.put(BookModel.class, com_velrefen_draletra_models_book_BookModelRealmProxy.i);
        hashMap.put(AchiModel.class, com_velrefen_draletra_models_book_AchiModelRealmProxy.c);
        hashMap.put(WordOfTheDayModel.class, com_velrefen_draletra_models_WordOfTheDayModelRealmProxy.c);
        hashMap.put(GoalModel.class, com_velrefen_draletra_models_GoalModelRealmProxy.c);
        hashMap.put(FilterModel.class, com_velrefen_draletra_models_FilterModelRealmProxy.c);
        hashMap.put(EarnedAchiModel.class, com_velrefen_draletra_models_EarnedAchiModelRealmProxy.c);
        hashMap.put(CollectionModel.class, com_velrefen_draletra_models_CollectionModelRealmProxy.c);
        // The map holds one key per model class, so its size is 30 when every put above uses a
        // distinct class.
        return hashMap;
    }

    /**
     * Returns the static modelClasses set itself, not a copy. Since it is a plain mutable HashSet,
     * a caller that adds or removes classes changes what every later call to g returns.
     */
    @Override
    public final Set g() {
        return modelClasses;
    }

    // Simple name of a model class
    @Override
    public final String j(Class clazz) {
        // Matching uses Class.equals, so only the exact model class gets a name. A subclass of
        // BookModel passes k but reaches the throw below here. A null clazz throws
        // NullPointerException on this first equals call. As in d, the order of checks affects
        // only how many comparisons run.
        if (clazz.equals(FenleTraRepairFreeze.class)) return "FenleTraRepairFreeze";
        if (clazz.equals(RatingModel.class)) return "RatingModel";
        if (clazz.equals(ProgressScreenViewsPosition.class)) return "ProgressScreenViewsPosition";
        if (clazz.equals(ProgressScreenUserProperties.class)) return "ProgressScreenUserProperties";
        if (clazz.equals(ReminderSettings.class)) return "ReminderSettings";
        if (clazz.equals(BookCharacterModel.class)) return "BookCharacterModel";
        if (clazz.equals(BookGenreModel.class)) return "BookGenreModel";
        if (clazz.equals(UserProperties.class)) return "UserProperties";
        if (clazz.equals(UserPreferences.class)) return "UserPreferences";
        if (clazz.equals(UserDataCollectionModel.class)) return "UserDataCollectionModel";
        if (clazz.equals(StoreThemeModel.class)) return "StoreThemeModel";
        if (clazz.equals(StorePrefsModel.class)) return "StorePrefsModel";
        if (clazz.equals(StoreBlooCostumeModel.class)) return "StoreBlooCostumeModel";
        if (clazz.equals(DiamondDebitModel.class)) return "DiamondDebitModel";
        if (clazz.equals(CalrenixRegisterUserRealm.class)) return "CalrenixRegisterUserRealm";
        if (clazz.equals(CalrenixPrompt.class)) return "CalrenixPrompt";
        if (clazz.equals(CalrenixModel.class)) return "CalrenixModel";
        if (clazz.equals(NotificationsModel.class)) return "NotificationsModel";
        if (clazz.equals(ReadAgainBook.class)) return "ReadAgainBook";
        if (clazz.equals(ThoughtModel.class)) return "ThoughtModel";
        if (clazz.equals(ReadingSessionModel.class)) return "ReadingSessionModel";
        if (clazz.equals(QuoteModel.class)) return "QuoteModel";
        if (clazz.equals(DefinitionModel.class)) return "DefinitionModel";
        if (clazz.equals(BookModel.class)) return "BookModel";
        if (clazz.equals(AchiModel.class)) return "AchiModel";
        if (clazz.equals(WordOfTheDayModel.class)) return "WordOfTheDayModel";
        if (clazz.equals(GoalModel.class)) return "GoalModel";
        if (clazz.equals(FilterModel.class)) return "FilterModel";
        if (clazz.equals(EarnedAchiModel.class)) return "EarnedAchiModel";
        // The returned name is the plain simple name without package, for example
        // "CollectionModel". This is the same string d accepts, which keeps the two lookups
        // symmetric.
        if (clazz.equals(CollectionModel.class)) return "CollectionModel";
        // Reached for any class not equal to one of the 30 models. What is thrown is the Throwable
        // the base class's f returns for clazz, not a RealmException built here.
        throw RealmProxyMediator.f(clazz);
    }

    // True when the class is, or extends, one of the model classes
    @Override
    public final boolean k(Class clazz) {
        // isAssignableFrom makes the test pass for a model class and for any class that extends
        // it. For example, k(BookModel.class) is true, and so is k for a subclass of QuoteModel,
        // while k(String.class) is false after all 30 checks. Short-circuit || stops at the first
        // match, so the order affects only speed, not the result. A null clazz makes the first
        // isAssignableFrom throw NullPointerException. A model added to modelClasses but not here
        // would be rejected by this check even though d and j know it.
        return FenleTraRepairFreeze.class.isAssignableFrom(clazz) || RatingModel.class.isAssignableFrom(clazz) || ProgressScreenViewsPosition.class.isAssignableFrom(clazz) || ProgressScreenUserProperties.class.isAssignableFrom(clazz) || ReminderSettings.class.isAssignableFrom(clazz) || BookCharacterModel.class.isAssignableFrom(clazz) || BookGenreModel.class.isAssignableFrom(clazz) || UserProperties.class.isAssignableFrom(clazz) || UserPreferences.class.isAssignableFrom(clazz) || UserDataCollectionModel.class.isAssignableFrom(clazz) || StoreThemeModel.class.isAssignableFrom(clazz) || StorePrefsModel.class.isAssignableFrom(clazz) || StoreBlooCostumeModel.class.isAssignableFrom(clazz) || DiamondDebitModel.class.isAssignableFrom(clazz) || CalrenixRegisterUserRealm.class.isAssignableFrom(clazz) || CalrenixPrompt.class.isAssignableFrom(clazz) || CalrenixModel.class.isAssignableFrom(clazz) || NotificationsModel.class.isAssignableFrom(clazz) || ReadAgainBook.class.isAssignableFrom(clazz) || ThoughtModel.class.isAssignableFrom(clazz) || ReadingSessionModel.class.isAssignableFrom(clazz) || QuoteModel.class.isAssignableFrom(clazz) || DefinitionModel.class.isAssignableFrom(clazz) || BookModel.class.isAssignableFrom(clazz) || AchiModel.class.isAssignableFrom(clazz) || WordOfTheDayModel.class.isAssignableFrom(clazz) || GoalModel.class.isAssignableFrom(clazz) || FilterModel.class.isAssignableFrom(clazz) || EarnedAchiModel.class.isAssignableFrom(clazz) || CollectionModel.class.isAssignableFrom(clazz);
    }
}
