/*
 * Turns each of the thirty model classes imported above into a per-class answer, using chains of
 * class-equality tests that l, m and o repeat in the same order. m is the only method that builds
 * anything. It passes the realm, row, column info and flag to the object context taken from
 * BaseRealm.j, creates the proxy that matches the class, and calls a() on that context in a
 * finally block. l answers false and o throws for each listed class, and n answers true for any
 * call. In l, m and o a class outside the list ends by throwing whatever f returns for it, so a
 * new model needs an import and a branch in each of the three methods.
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
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Returns false for every model class of this module and throws for any other class.
    @Override
    public final boolean l(Class paramClass) {
        // Each nesting level negates one equality test. When a class matches, control leaves its
        // own if and lands on the return false that closes that level. Example: for
        // RatingModel.class this first test is true, the next test is false, and the method
        // returns from the return just below the inner block. A null argument throws
        // NullPointerException right here, because equals is called on it, and no test is made
        // first as in m.
        if (!paramClass.equals(FenleTraRepairFreeze.class)) {
            if (!paramClass.equals(RatingModel.class)) {
                if (!paramClass.equals(ProgressScreenViewsPosition.class)) {
                    if (!paramClass.equals(ProgressScreenUserProperties.class)) {
                        if (!paramClass.equals(ReminderSettings.class)) {
                            if (!paramClass.equals(BookCharacterModel.class)) {
                                if (!paramClass.equals(BookGenreModel.class)) {
                                    if (!paramClass.equals(UserProperties.class)) {
                                        if (!paramClass.equals(UserPreferences.class)) {
                                            if (!paramClass.equals(UserDataCollectionModel.class)) {
                                                if (!paramClass.equals(StoreThemeModel.class)) {
                                                    if (!paramClass.equals(StorePrefsModel.class)) {
                                                        if (!paramClass.equals(StoreBlooCostumeModel.class)) {
                                                            if (!paramClass.equals(DiamondDebitModel.class)) {
                                                                if (!paramClass.equals(CalrenixRegisterUserRealm.class)) {
                                                                    if (!paramClass.equals(CalrenixPrompt.class)) {
                                                                        if (!paramClass.equals(CalrenixModel.class)) {
                                                                            if (!paramClass.equals(NotificationsModel.class)) {
                                                                                if (!paramClass.equals(ReadAgainBook.class)) {
                                                                                    if (!paramClass.equals(ThoughtModel.class)) {
                                                                                        if (!paramClass.equals(ReadingSessionModel.class)) {
                                                                                            if (!paramClass.equals(QuoteModel.class)) {
                                                                                                if (!paramClass.equals(DefinitionModel.class)) {
                                                                                                    if (!paramClass.equals(BookModel.class)) {
                                                                                                        if (!paramClass.equals(AchiModel.class)) {
                                                                                                            if (!paramClass.equals(WordOfTheDayModel.class)) {
                                                                                                                if (!paramClass.equals(GoalModel.class)) {
                                                                                                                    if (!paramClass.equals(FilterModel.class)) {
                                                                                                                        if (!paramClass.equals(EarnedAchiModel.class)) {
                                                                                                                            // Only the innermost test is written the positive
                                                                                                                            // way. A match on the last class returns false, and
                                                                                                                            // anything else falls through to the throw.
                                                                                                                            if (paramClass.equals(CollectionModel.class)) {
                                                                                                                                return false;
                                                                                                                            }
                                                                                                                            // Reached only after all thirty comparisons have
                                                                                                                            // failed, so this is the single exit of l that does
                                                                                                                            // not return false. The object f builds for the
                                                                                                                            // class is thrown as it is.
                                                                                                                            throw f(paramClass);
                                                                                                                        }
                                                                                                                        return false;
                                                                                                                    }
                                                                                                                    return false;
                                                                                                                }
                                                                                                                return false;
                                                                                                            }
                                                                                                            return false;
                                                                                                        }
                                                                                                        return false;
                                                                                                    }
                                                                                                    return false;
                                                                                                }
                                                                                                return false;
                                                                                            }
                                                                                            return false;
                                                                                        }
                                                                                        return false;
                                                                                    }
                                                                                    return false;
                                                                                }
                                                                                return false;
                                                                            }
                                                                            return false;
                                                                        }
                                                                        return false;
                                                                    }
                                                                    return false;
                                                                }
                                                                return false;
                                                            }
                                                            return false;
                                                        }
                                                        return false;
                                                    }
                                                    return false;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        // Answer for the first class tested. The long ladder of identical returns above it unwinds
        // the nesting for each of the other twenty-nine classes.
        return false;
    }

    // Creates the proxy object for the given model class while the thread's object context is set.
    @Override
    public final RealmModel m(Class paramClass, Object paramObject, Row paramRow, ColumnInfo paramColumnInfo, boolean paramBoolean) {
        List list = Collections.EMPTY_LIST;
        // The context is fetched before the try. If this line throws, the finally block never
        // runs, and it never calls a() on a context that b has not yet seen.
        BaseRealm$RealmObjectContext baseRealm$RealmObjectContext = (BaseRealm$RealmObjectContext) BaseRealm.j.get();
        try {
            // The cast of paramObject to BaseRealm happens inside the try. A wrong argument type
            // throws ClassCastException, yet a() still runs. b is always called before the class
            // is checked.
            baseRealm$RealmObjectContext.b((BaseRealm) paramObject, paramRow, paramColumnInfo, paramBoolean);
            // The null check comes after b. A null class therefore still gets a matched b and a()
            // pair, and it fails with the message below rather than with a bare
            // NullPointerException from equals.
            if (paramClass != null) {
                // The proxy is built only after b has received the realm, row, column info and
                // flag. paramClass.cast then checks at run time that the new proxy is an instance
                // of the requested class and throws ClassCastException if it is not. Example: for
                // BookModel.class the tests fall through to the BookModel branch, a new BookModel
                // proxy is returned, and a() runs before the caller receives it.
                if (paramClass.equals(FenleTraRepairFreeze.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy());
                }
                if (paramClass.equals(RatingModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy());
                }
                if (paramClass.equals(ProgressScreenViewsPosition.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy());
                }
                if (paramClass.equals(ProgressScreenUserProperties.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy());
                }
                if (paramClass.equals(ReminderSettings.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy());
                }
                if (paramClass.equals(BookCharacterModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy());
                }
                if (paramClass.equals(BookGenreModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy());
                }
                if (paramClass.equals(UserProperties.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_user_UserPropertiesRealmProxy());
                }
                if (paramClass.equals(UserPreferences.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_user_UserPreferencesRealmProxy());
                }
                if (paramClass.equals(UserDataCollectionModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxy());
                }
                if (paramClass.equals(StoreThemeModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_store_StoreThemeModelRealmProxy());
                }
                if (paramClass.equals(StorePrefsModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_store_StorePrefsModelRealmProxy());
                }
                if (paramClass.equals(StoreBlooCostumeModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxy());
                }
                if (paramClass.equals(DiamondDebitModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_store_DiamondDebitModelRealmProxy());
                }
                if (paramClass.equals(CalrenixRegisterUserRealm.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxy());
                }
                if (paramClass.equals(CalrenixPrompt.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy());
                }
                if (paramClass.equals(CalrenixModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxy());
                }
                if (paramClass.equals(NotificationsModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_notifications_NotificationsModelRealmProxy());
                }
                if (paramClass.equals(ReadAgainBook.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxy());
                }
                if (paramClass.equals(ThoughtModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_ThoughtModelRealmProxy());
                }
                if (paramClass.equals(ReadingSessionModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy());
                }
                if (paramClass.equals(QuoteModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_QuoteModelRealmProxy());
                }
                if (paramClass.equals(DefinitionModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_DefinitionModelRealmProxy());
                }
                // The order of these branches matches the order in l and o. Each class can equal
                // only one of them, so a new model can go anywhere in the chain, but keeping the
                // same order makes the three methods easy to compare.
                if (paramClass.equals(BookModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_BookModelRealmProxy());
                }
                if (paramClass.equals(AchiModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_book_AchiModelRealmProxy());
                }
                if (paramClass.equals(WordOfTheDayModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_WordOfTheDayModelRealmProxy());
                }
                if (paramClass.equals(GoalModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_GoalModelRealmProxy());
                }
                if (paramClass.equals(FilterModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_FilterModelRealmProxy());
                }
                if (paramClass.equals(EarnedAchiModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_EarnedAchiModelRealmProxy());
                }
                if (paramClass.equals(CollectionModel.class)) {
                    return (RealmModel) paramClass.cast(new com_velrefen_draletra_models_CollectionModelRealmProxy());
                }
                // An unknown class ends here with whatever f returns. The finally block still runs
                // first, so the context is handed to a() even on this path.
                throw f(paramClass);
            }
            // Only a null class reaches this line, because every non-null class either matches a
            // branch or hits the throw above.
            throw new NullPointerException("A class extending RealmObject must be provided");
        } finally {
            // Runs on every way out of the try: a return from any branch, the throw from f, the
            // NullPointerException for a null class, or an exception from the cast, from b or from
            // a proxy constructor. Each call to b made above is therefore followed by exactly one
            // call to a().
            baseRealm$RealmObjectContext.a();
        }
    }

    /**
     * Takes no arguments and reads no field, so every caller gets true no matter which realm or
     * model class is involved.
     */
    @Override
    public final boolean n() {
        return true;
    }

    // Every model class of this module is rejected here with its class name; any other class is unknown.
    @Override
    public final void o(Realm paramRealm, RealmModel paramRealmModel1, RealmModel paramRealmModel2, HashMap paramHashMap) {
        // Only the second model is inspected. The realm, the first model and the map are not read.
        // The class tested is the parent of the object's run-time class, not the class itself. An
        // instance made directly from a listed model class reports that model's parent instead, so
        // it matches here only if that parent is itself on the list. Otherwise it reaches the
        // final throw. A null second model throws NullPointerException on this line.
        Class clazz = paramRealmModel2.getClass().getSuperclass();
        // Example: for an object whose class directly extends FenleTraRepairFreeze,
        // getSuperclass() returns FenleTraRepairFreeze.class. This first test matches and the
        // object h returns for that class's qualified name is thrown.
        if (clazz.equals(FenleTraRepairFreeze.class)) {
            // Each branch passes h the fully qualified name of the class it matched, written out
            // as a literal. A moved or renamed model needs both its equality test and this string
            // changed together.
            throw h("com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze");
        }
        if (clazz.equals(RatingModel.class)) {
            throw h("com.velrefen.draletra.ui.ratings.models.RatingModel");
        }
        if (clazz.equals(ProgressScreenViewsPosition.class)) {
            throw h("com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition");
        }
        if (clazz.equals(ProgressScreenUserProperties.class)) {
            throw h("com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties");
        }
        if (clazz.equals(ReminderSettings.class)) {
            throw h("com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings");
        }
        if (clazz.equals(BookCharacterModel.class)) {
            throw h("com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel");
        }
        if (clazz.equals(BookGenreModel.class)) {
            throw h("com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel");
        }
        if (clazz.equals(UserProperties.class)) {
            throw h("com.velrefen.draletra.models.user.UserProperties");
        }
        if (clazz.equals(UserPreferences.class)) {
            throw h("com.velrefen.draletra.models.user.UserPreferences");
        }
        if (clazz.equals(UserDataCollectionModel.class)) {
            throw h("com.velrefen.draletra.models.user.UserDataCollectionModel");
        }
        if (clazz.equals(StoreThemeModel.class)) {
            throw h("com.velrefen.draletra.models.store.StoreThemeModel");
        }
        if (clazz.equals(StorePrefsModel.class)) {
            throw h("com.velrefen.draletra.models.store.StorePrefsModel");
        }
        if (clazz.equals(StoreBlooCostumeModel.class)) {
            throw h("com.velrefen.draletra.models.store.StoreBlooCostumeModel");
        }
        if (clazz.equals(DiamondDebitModel.class)) {
            throw h("com.velrefen.draletra.models.store.DiamondDebitModel");
        }
        if (clazz.equals(CalrenixRegisterUserRealm.class)) {
            throw h("com.velrefen.draletra.models.calrenix.CalrenixRegisterUserRealm");
        }
        if (clazz.equals(CalrenixPrompt.class)) {
            throw h("com.velrefen.draletra.models.calrenix.CalrenixPrompt");
        }
        if (clazz.equals(CalrenixModel.class)) {
            throw h("com.velrefen.draletra.models.calrenix.CalrenixModel");
        }
        if (clazz.equals(NotificationsModel.class)) {
            throw h("com.velrefen.draletra.models.notifications.NotificationsModel");
        }
        if (clazz.equals(ReadAgainBook.class)) {
            throw h("com.velrefen.draletra.models.book.readagain.ReadAgainBook");
        }
        if (clazz.equals(ThoughtModel.class)) {
            throw h("com.velrefen.draletra.models.book.ThoughtModel");
        }
        if (clazz.equals(ReadingSessionModel.class)) {
            throw h("com.velrefen.draletra.models.book.ReadingSessionModel");
        }
        if (clazz.equals(QuoteModel.class)) {
            throw h("com.velrefen.draletra.models.book.QuoteModel");
        }
        if (clazz.equals(DefinitionModel.class)) {
            throw h("com.velrefen.draletra.models.book.DefinitionModel");
        }
        // Every listed class leaves o by a throw; no branch returns normally. A caller reaches
        // code after o only if o throws nothing, and as written that never happens.
        if (clazz.equals(BookModel.class)) {
            throw h("com.velrefen.draletra.models.book.BookModel");
        }
        if (clazz.equals(AchiModel.class)) {
            throw h("com.velrefen.draletra.models.book.AchiModel");
        }
        if (clazz.equals(WordOfTheDayModel.class)) {
            throw h("com.velrefen.draletra.models.WordOfTheDayModel");
        }
        if (clazz.equals(GoalModel.class)) {
            throw h("com.velrefen.draletra.models.GoalModel");
        }
        if (clazz.equals(FilterModel.class)) {
            throw h("com.velrefen.draletra.models.FilterModel");
        }
        if (clazz.equals(EarnedAchiModel.class)) {
            throw h("com.velrefen.draletra.models.EarnedAchiModel");
        }
        // Last of the thirty checks, in the same position as in l and m, so the three chains line
        // up for comparison when a model is added or removed.
        if (clazz.equals(CollectionModel.class)) {
            throw h("com.velrefen.draletra.models.CollectionModel");
        }
        // The parent class that matched nothing is passed to f, and the result is thrown. The
        // value is the parent, not the run-time class of the second model, so the class f receives
        // is one level up from the object that was passed in.
        throw f(clazz);
    }
}
