/*
 * Copies model objects into a Realm, or updates matching rows, for thirty model classes. The
 * method picks the branch by comparing the object's model class with each class in turn. Seven
 * classes are handled inline: an object already managed by this Realm is returned as is, one
 * already in the cache reuses its proxy, and otherwise an existing row is found by primary key
 * when updating or a new row is built and wrapped in a fresh proxy. The other twenty-three are
 * passed with their ColumnInfo to the static copyOrUpdate of their generated proxy class. Any
 * other class ends in the exception from RealmProxyMediator.f.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Marked as a RealmModule and extends RealmProxyMediator, so it is reached through the base type.
 * It keeps no instance state; only the static class set is shared.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the thirty model classes this mediator knows. It is filled once in the static block
     * and exposed only through an unmodifiable view, so callers cannot add or remove entries.
     */
    public static final Set modelClasses;

    static {
        // The initial capacity of 30 equals the number of classes added below. A HashSet keeps no
        // insertion order, so nothing may depend on the order in which this set is iterated.
        HashSet set = new HashSet(30);
        // Each class listed here also needs a matching equals branch in copyOrUpdate. A listed
        // class with no branch would reach the final else and throw when it is copied.
        set.add(FenleTraRepairFreeze.class);
        set.add(RatingModel.class);
        set.add(ProgressScreenViewsPosition.class);
        set.add(ProgressScreenUserProperties.class);
        set.add(ReminderSettings.class);
        set.add(BookCharacterModel.class);
        set.add(BookGenreModel.class);
        set.add(UserProperties.class);
        set.add(UserPreferences.class);
        set.add(UserDataCollectionModel.class);
        set.add(StoreThemeModel.class);
        set.add(StorePrefsModel.class);
        set.add(StoreBlooCostumeModel.class);
        set.add(DiamondDebitModel.class);
        set.add(CalrenixRegisterUserRealm.class);
        set.add(CalrenixPrompt.class);
        set.add(CalrenixModel.class);
        set.add(NotificationsModel.class);
        set.add(ReadAgainBook.class);
        set.add(ThoughtModel.class);
        set.add(ReadingSessionModel.class);
        set.add(QuoteModel.class);
        set.add(DefinitionModel.class);
        set.add(BookModel.class);
        set.add(AchiModel.class);
        set.add(WordOfTheDayModel.class);
        set.add(GoalModel.class);
        set.add(FilterModel.class);
        set.add(EarnedAchiModel.class);
        set.add(CollectionModel.class);
        // The local HashSet is referenced only inside this block, so once it is wrapped the
        // contents of modelClasses cannot change through any other path.
        modelClasses = DesugarCollections.unmodifiableSet(set);
    }

    /**
     * No-argument constructor. With no fields to set, every instance behaves the same.
     */
    public DefaultRealmModuleMediator() {
    }

    /**
     * Returns the managed counterpart of obj in realm. update asks for an existing row with the
     * same primary key to be reused. cache maps source objects already handled in this copy to
     * their proxies. flags is passed unchanged to every OsObjectBuilder and delegated call. The
     * result is cast back to the resolved model class.
     */
    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // configuration, threadId and schema are read once from the target realm and shared by
        // every branch below. The same-realm and thread checks compare against these values.
        RealmConfiguration configuration = realm.c;
        long threadId = realm.b;
        RealmSchema schema = realm.k;
        // A managed object is an instance of a generated proxy subclass, so its superclass is the
        // model class. An unmanaged object is already of the model class. Example: a RatingModel
        // proxy resolves to RatingModel, so managed and unmanaged ratings take the same branch.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // FenleTraRepairFreeze uses the String localId as its lookup key and writes four columns:
        // localId, date, isRepair and wasUploaded.
        if (clazz.equals(FenleTraRepairFreeze.class)) {
            // The cast to FenleTraRepairFreezeColumnInfo gives access to the per-column keys, such
            // as localIdColKey, used for the lookup and for every builder call in this branch.
            FenleTraRepairFreezeColumnInfo columnInfo = (FenleTraRepairFreezeColumnInfo) schema.d(FenleTraRepairFreeze.class);
            FenleTraRepairFreeze freeze = (FenleTraRepairFreeze) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy.objectSchemaInfo;
            // Only live proxies are checked here. A frozen object, or a plain unmanaged one, skips
            // this block and goes on to the cache and copy steps, even if it came from this same
            // Realm.
            if (freeze instanceof RealmObjectProxy && !RealmObject.isFrozen(freeze)) {
                RealmObjectProxy proxy = (RealmObjectProxy) freeze;
                // When proxy.e().e is null, the object is handled as unmanaged and copied.
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A mismatch with threadId throws before any table is read or written, so a
                    // cross-thread object leaves nothing behind in the target.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // When the source realm's configuration matches this one, the object already
                    // lives here. It is returned unchanged, with no cache entry and no write.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(freeze);
                    }
                }
            }
            // The context comes from a ThreadLocal, so each thread sees its own value. It is
            // fetched once here for the existing-row lookup.
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // A hit means this source object was already copied earlier in the same call, so its
            // proxy is reused and no second row is made.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(freeze);
            if (cachedProxy != null) {
                freeze = (FenleTraRepairFreeze) cachedProxy;
            } else {
                com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy existingProxy;
                // Only with update set is the primary key used to look for an existing row.
                // Without it, the object always goes to the insert path.
                if (update) {
                    Table table = schema.g(FenleTraRepairFreeze.class);
                    long pkColumn = columnInfo.localIdColKey;
                    String primaryKey = freeze.realmGet$localId();
                    long rowKey;
                    // A null localId is matched through nativeFindFirstNull on table.a and the key
                    // column. Any other value is looked up with table.h.
                    if (primaryKey == null) {
                        rowKey = Table.nativeFindFirstNull(table.a, pkColumn);
                    } else {
                        rowKey = table.h(pkColumn, primaryKey);
                    }
                    // -1 means no row matched. Example: update is true and localId "a1" is absent,
                    // so rowKey is -1, update is cleared and the object is inserted as a new row
                    // below.
                    if (rowKey != -1L) {
                        // The finally pairs every context.b call on this path with context.a, even
                        // if fetching the row or constructing the proxy throws.
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy();
                            // The cache entry is made as soon as the proxy exists, so any later
                            // visit to the same source object within this copy returns this proxy.
                            cache.put(freeze, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // Clearing the local update flag sends this call down the insert path. The
                        // caller's value is unaffected because booleans are passed by value.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: all four columns are written from the source object, including
                // localId itself, and the builder is finished with p(). What is returned is
                // existingProxy, the proxy made for the matched row.
                if (update) {
                    Table table = schema.g(FenleTraRepairFreeze.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Each builder call pairs a column key with the getter for that same field.
                    // Swapping keys would write a value into the wrong column without any error
                    // here.
                    builder.f(columnInfo.localIdColKey, freeze.realmGet$localId());
                    builder.f(columnInfo.dateColKey, freeze.realmGet$date());
                    builder.a(columnInfo.isRepairColKey, freeze.realmGet$isRepair());
                    builder.a(columnInfo.wasUploadedColKey, freeze.realmGet$wasUploaded());
                    builder.p();
                    freeze = existingProxy;
                } else {
                    // Insert path: a cached proxy for this object is returned as is. Otherwise a
                    // new row is built.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(freeze);
                    if (copiedProxy != null) {
                        freeze = (FenleTraRepairFreeze) copiedProxy;
                    } else {
                        Table table = schema.g(FenleTraRepairFreeze.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.f(columnInfo.localIdColKey, freeze.realmGet$localId());
                        builder.f(columnInfo.dateColKey, freeze.realmGet$date());
                        builder.a(columnInfo.isRepairColKey, freeze.realmGet$isRepair());
                        builder.a(columnInfo.wasUploadedColKey, freeze.realmGet$wasUploaded());
                        // builder.o() returns the UncheckedRow for the newly built row. That row
                        // is then bound through newContext and wrapped in a fresh proxy.
                        UncheckedRow row = builder.o();
                        // The context is read again from the same ThreadLocal instead of reusing
                        // the context variable fetched above.
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(FenleTraRepairFreeze.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy newProxy = new com_velrefen_draletra_ui_fenleTra_models_FenleTraRepairFreezeRealmProxy();
                        // newContext.a() closes the newContext.b call two lines up. The new proxy
                        // is then cached under the source object and becomes the value returned.
                        newContext.a();
                        cache.put(freeze, newProxy);
                        freeze = newProxy;
                    }
                }
            }
            // clazz.cast checks at run time that the result is an instance of the resolved model
            // class, and gives the declared RealmModel return type.
            return (RealmModel) clazz.cast(freeze);
        }
        else if (clazz.equals(RatingModel.class)) {
            RatingModelColumnInfo columnInfo = (RatingModelColumnInfo) schema.d(RatingModel.class);
            RatingModel rating = (RatingModel) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy.objectSchemaInfo;
            // Frozen or unmanaged ratings skip the ownership checks and are always copied into
            // this Realm.
            if (rating instanceof RealmObjectProxy && !RealmObject.isFrozen(rating)) {
                RealmObjectProxy proxy = (RealmObjectProxy) rating;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A live rating from another thread is rejected here with
                    // IllegalArgumentException. No cache entry or row is created.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // A rating from a realm with an equal configuration is handed back untouched,
                    // so calling this method on an object already stored here costs no write.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(rating);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // Keying the cache by the source object means the same unmanaged rating, passed twice
            // in one call, yields one row and one proxy.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(rating);
            if (cachedProxy != null) {
                rating = (RatingModel) cachedProxy;
            } else {
                com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(RatingModel.class);
                    long pkColumn = columnInfo.localIdColKey;
                    String primaryKey = rating.realmGet$localId();
                    long rowKey;
                    // A null localId looks for the row whose key column is null. A non-null
                    // localId such as "r7" is looked up with table.h.
                    if (primaryKey == null) {
                        rowKey = Table.nativeFindFirstNull(table.a, pkColumn);
                    } else {
                        rowKey = table.h(pkColumn, primaryKey);
                    }
                    // A found row is reused and its proxy is cached. A miss falls through to the
                    // insert path with update cleared.
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy();
                            // Caching here, inside the try, means a row that is found is recorded
                            // before the columns are rewritten below.
                            cache.put(rating, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // With no row for this key, the object is treated as new, even though the
                        // caller asked for an update.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // All five rating columns are rewritten from the source object, so a field left at
                // its default on the source replaces the stored value.
                if (update) {
                    Table table = schema.g(RatingModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.f(columnInfo.localIdColKey, rating.realmGet$localId());
                    builder.f(columnInfo.bookIdColKey, rating.realmGet$bookId());
                    builder.c(columnInfo.ratingTypeColKey, rating.realmGet$ratingType());
                    builder.b(columnInfo.ratingColKey, rating.realmGet$rating());
                    builder.c(columnInfo.orderInListColKey, rating.realmGet$orderInList());
                    builder.p();
                    // The matched row's proxy is what the caller receives, not the unmanaged
                    // object passed in.
                    rating = existingProxy;
                } else {
                    // Insert path for ratings: a cached proxy wins, otherwise a new row is written
                    // with the same five columns as the update path.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(rating);
                    if (copiedProxy != null) {
                        rating = (RatingModel) copiedProxy;
                    } else {
                        Table table = schema.g(RatingModel.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.f(columnInfo.localIdColKey, rating.realmGet$localId());
                        builder.f(columnInfo.bookIdColKey, rating.realmGet$bookId());
                        builder.c(columnInfo.ratingTypeColKey, rating.realmGet$ratingType());
                        builder.b(columnInfo.ratingColKey, rating.realmGet$rating());
                        builder.c(columnInfo.orderInListColKey, rating.realmGet$orderInList());
                        // The row returned by builder.o() is bound through newContext and given a
                        // fresh RatingModelRealmProxy.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(RatingModel.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy newProxy = new com_velrefen_draletra_ui_ratings_models_RatingModelRealmProxy();
                        newContext.a();
                        // Mapping the source rating to newProxy lets later references to the same
                        // object within this copy reuse the row just made.
                        cache.put(rating, newProxy);
                        rating = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(rating);
        }
        else if (clazz.equals(ProgressScreenViewsPosition.class)) {
            ProgressScreenViewsPositionColumnInfo columnInfo = (ProgressScreenViewsPositionColumnInfo) schema.d(ProgressScreenViewsPosition.class);
            ProgressScreenViewsPosition position = (ProgressScreenViewsPosition) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy.objectSchemaInfo;
            // Only a live proxy can short-circuit here. Frozen and unmanaged positions continue to
            // the copy logic.
            if (position instanceof RealmObjectProxy && !RealmObject.isFrozen(position)) {
                RealmObjectProxy proxy = (RealmObjectProxy) position;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // Thread mismatch aborts the whole call with IllegalArgumentException before
                    // any lookup.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An equal configuration means the position already belongs to this Realm, so
                    // it is returned without a write.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(position);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // Reusing a cached proxy keeps one source object mapped to exactly one row for this
            // call.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(position);
            if (cachedProxy != null) {
                position = (ProgressScreenViewsPosition) cachedProxy;
            } else {
                com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(ProgressScreenViewsPosition.class);
                    long pkColumn = columnInfo.idColKey;
                    // The id is a primitive long, so there is no null branch. Zero is looked up
                    // like any other value, so an id of 0 matches a stored row with id 0.
                    long primaryKey = position.realmGet$id();
                    // nativeFindFirstInt searches the id column for the first row with this value.
                    // Example: id 3 with no stored row gives -1 and the insert path.
                    long rowKey = Table.nativeFindFirstInt(table.a, pkColumn, primaryKey);
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // context.b receives the realm, the found row and this class's column
                            // info. context.a in the finally always follows it.
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy();
                            cache.put(position, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // A miss turns this call into an insert with the given id, so a later
                        // update with the same id finds this new row.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: all seventeen columns, from id through calendar, are rewritten, so
                // the stored row ends up mirroring the source object.
                if (update) {
                    Table table = schema.g(ProgressScreenViewsPosition.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.c(columnInfo.idColKey, position.realmGet$id());
                    builder.c(columnInfo.pagesReadColKey, position.realmGet$pagesRead());
                    builder.c(columnInfo.timeReadColKey, position.realmGet$timeRead());
                    builder.c(columnInfo.booksReadColKey, position.realmGet$booksRead());
                    builder.c(columnInfo.bookRatingColKey, position.realmGet$bookRating());
                    builder.c(columnInfo.bookTypesColKey, position.realmGet$bookTypes());
                    builder.c(columnInfo.bestDayColKey, position.realmGet$bestDay());
                    builder.c(columnInfo.longestStreakColKey, position.realmGet$longestStreak());
                    builder.c(columnInfo.readingDaysColKey, position.realmGet$readingDays());
                    builder.c(columnInfo.readingSpeedColKey, position.realmGet$readingSpeed());
                    builder.c(columnInfo.lastSessionColKey, position.realmGet$lastSession());
                    builder.c(columnInfo.bookGenresColKey, position.realmGet$bookGenres());
                    builder.c(columnInfo.readathonsColKey, position.realmGet$readathons());
                    builder.c(columnInfo.achievementsColKey, position.realmGet$achievements());
                    builder.c(columnInfo.readingStatsColKey, position.realmGet$readingStats());
                    builder.c(columnInfo.periodSelectorColKey, position.realmGet$periodSelector());
                    builder.c(columnInfo.calendarColKey, position.realmGet$calendar());
                    builder.p();
                    // The caller receives the proxy bound to the matched row.
                    position = existingProxy;
                } else {
                    // Insert path: a cached proxy for this position is reused, otherwise the
                    // seventeen columns are written into a new row.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(position);
                    if (copiedProxy != null) {
                        position = (ProgressScreenViewsPosition) copiedProxy;
                    } else {
                        Table table = schema.g(ProgressScreenViewsPosition.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.c(columnInfo.idColKey, position.realmGet$id());
                        builder.c(columnInfo.pagesReadColKey, position.realmGet$pagesRead());
                        builder.c(columnInfo.timeReadColKey, position.realmGet$timeRead());
                        builder.c(columnInfo.booksReadColKey, position.realmGet$booksRead());
                        builder.c(columnInfo.bookRatingColKey, position.realmGet$bookRating());
                        builder.c(columnInfo.bookTypesColKey, position.realmGet$bookTypes());
                        builder.c(columnInfo.bestDayColKey, position.realmGet$bestDay());
                        builder.c(columnInfo.longestStreakColKey, position.realmGet$longestStreak());
                        builder.c(columnInfo.readingDaysColKey, position.realmGet$readingDays());
                        builder.c(columnInfo.readingSpeedColKey, position.realmGet$readingSpeed());
                        builder.c(columnInfo.lastSessionColKey, position.realmGet$lastSession());
                        builder.c(columnInfo.bookGenresColKey, position.realmGet$bookGenres());
                        builder.c(columnInfo.readathonsColKey, position.realmGet$readathons());
                        builder.c(columnInfo.achievementsColKey, position.realmGet$achievements());
                        builder.c(columnInfo.readingStatsColKey, position.realmGet$readingStats());
                        builder.c(columnInfo.periodSelectorColKey, position.realmGet$periodSelector());
                        builder.c(columnInfo.calendarColKey, position.realmGet$calendar());
                        // The new row from builder.o() backs the new proxy created three lines
                        // later.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(ProgressScreenViewsPosition.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy newProxy = new com_velrefen_draletra_ui_progress_models_ProgressScreenViewsPositionRealmProxy();
                        newContext.a();
                        // Caching the new proxy under the source position makes repeat visits in
                        // this copy return it.
                        cache.put(position, newProxy);
                        position = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(position);
        }
        else if (clazz.equals(ProgressScreenUserProperties.class)) {
            ProgressScreenUserPropertiesColumnInfo columnInfo = (ProgressScreenUserPropertiesColumnInfo) schema.d(ProgressScreenUserProperties.class);
            ProgressScreenUserProperties properties = (ProgressScreenUserProperties) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy.objectSchemaInfo;
            // Frozen or unmanaged properties objects skip the ownership checks and are copied.
            if (properties instanceof RealmObjectProxy && !RealmObject.isFrozen(properties)) {
                RealmObjectProxy proxy = (RealmObjectProxy) properties;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A live object from another thread throws here, leaving the target untouched.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Same configuration means already stored here, so the object is returned
                    // without being written again.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(properties);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // A cached proxy means this properties object was copied earlier in the same call.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(properties);
            if (cachedProxy != null) {
                properties = (ProgressScreenUserProperties) cachedProxy;
            } else {
                com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(ProgressScreenUserProperties.class);
                    long pkColumn = columnInfo.idColKey;
                    // With a primitive long key there is no null case. Example: id 1 searches the
                    // id column for 1, and a stored row with that id is reused.
                    long primaryKey = properties.realmGet$id();
                    long rowKey = Table.nativeFindFirstInt(table.a, pkColumn, primaryKey);
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // The finally ensures context.a runs after this context.b call even if
                            // the row lookup or proxy construction fails.
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy();
                            cache.put(properties, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // No row with this id, so the update request becomes an insert.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: every one of the twenty-two columns, including the two stats dates
                // and selectedCollectionId, is overwritten from the source object.
                if (update) {
                    Table table = schema.g(ProgressScreenUserProperties.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.c(columnInfo.idColKey, properties.realmGet$id());
                    builder.a(columnInfo.showGraphColKey, properties.realmGet$showGraph());
                    builder.a(columnInfo.showPagesReadColKey, properties.realmGet$showPagesRead());
                    builder.a(columnInfo.showTimeReadColKey, properties.realmGet$showTimeRead());
                    builder.a(columnInfo.showBooksReadColKey, properties.realmGet$showBooksRead());
                    builder.a(columnInfo.showBookRatingColKey, properties.realmGet$showBookRating());
                    builder.a(columnInfo.showBookTypesColKey, properties.realmGet$showBookTypes());
                    builder.a(columnInfo.showBestDayColKey, properties.realmGet$showBestDay());
                    builder.a(columnInfo.showLongestStreakColKey, properties.realmGet$showLongestStreak());
                    builder.a(columnInfo.showTotalReadingDaysColKey, properties.realmGet$showTotalReadingDays());
                    builder.a(columnInfo.showReadingSpeedColKey, properties.realmGet$showReadingSpeed());
                    builder.a(columnInfo.showSinceLastSessionColKey, properties.realmGet$showSinceLastSession());
                    builder.a(columnInfo.showBookGenresColKey, properties.realmGet$showBookGenres());
                    builder.a(columnInfo.showReadathonsColKey, properties.realmGet$showReadathons());
                    builder.a(columnInfo.showAchievementsColKey, properties.realmGet$showAchievements());
                    builder.a(columnInfo.customStatsTimeSelectedColKey, properties.realmGet$customStatsTimeSelected());
                    builder.c(columnInfo.statsSelectedYearColKey, properties.realmGet$statsSelectedYear());
                    builder.d(columnInfo.statsStartDateColKey, properties.realmGet$statsStartDate());
                    builder.d(columnInfo.statsEndDateColKey, properties.realmGet$statsEndDate());
                    builder.f(columnInfo.selectedCollectionIdColKey, properties.realmGet$selectedCollectionId());
                    builder.a(columnInfo.readingStatsWeekSelectedColKey, properties.realmGet$readingStatsWeekSelected());
                    builder.a(columnInfo.readingStatsPagesSelectedColKey, properties.realmGet$readingStatsPagesSelected());
                    builder.p();
                    // The proxy over the matched row is returned in place of the source object.
                    properties = existingProxy;
                } else {
                    // Insert path: a cached proxy is reused, otherwise a new row gets the same
                    // twenty-two columns.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(properties);
                    if (copiedProxy != null) {
                        properties = (ProgressScreenUserProperties) copiedProxy;
                    } else {
                        Table table = schema.g(ProgressScreenUserProperties.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.c(columnInfo.idColKey, properties.realmGet$id());
                        builder.a(columnInfo.showGraphColKey, properties.realmGet$showGraph());
                        builder.a(columnInfo.showPagesReadColKey, properties.realmGet$showPagesRead());
                        builder.a(columnInfo.showTimeReadColKey, properties.realmGet$showTimeRead());
                        builder.a(columnInfo.showBooksReadColKey, properties.realmGet$showBooksRead());
                        builder.a(columnInfo.showBookRatingColKey, properties.realmGet$showBookRating());
                        builder.a(columnInfo.showBookTypesColKey, properties.realmGet$showBookTypes());
                        builder.a(columnInfo.showBestDayColKey, properties.realmGet$showBestDay());
                        builder.a(columnInfo.showLongestStreakColKey, properties.realmGet$showLongestStreak());
                        builder.a(columnInfo.showTotalReadingDaysColKey, properties.realmGet$showTotalReadingDays());
                        builder.a(columnInfo.showReadingSpeedColKey, properties.realmGet$showReadingSpeed());
                        builder.a(columnInfo.showSinceLastSessionColKey, properties.realmGet$showSinceLastSession());
                        builder.a(columnInfo.showBookGenresColKey, properties.realmGet$showBookGenres());
                        builder.a(columnInfo.showReadathonsColKey, properties.realmGet$showReadathons());
                        builder.a(columnInfo.showAchievementsColKey, properties.realmGet$showAchievements());
                        builder.a(columnInfo.customStatsTimeSelectedColKey, properties.realmGet$customStatsTimeSelected());
                        builder.c(columnInfo.statsSelectedYearColKey, properties.realmGet$statsSelectedYear());
                        builder.d(columnInfo.statsStartDateColKey, properties.realmGet$statsStartDate());
                        builder.d(columnInfo.statsEndDateColKey, properties.realmGet$statsEndDate());
                        builder.f(columnInfo.selectedCollectionIdColKey, properties.realmGet$selectedCollectionId());
                        builder.a(columnInfo.readingStatsWeekSelectedColKey, properties.realmGet$readingStatsWeekSelected());
                        builder.a(columnInfo.readingStatsPagesSelectedColKey, properties.realmGet$readingStatsPagesSelected());
                        // builder.o() yields the new row that the new proxy is made for.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(ProgressScreenUserProperties.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy newProxy = new com_velrefen_draletra_ui_progress_models_ProgressScreenUserPropertiesRealmProxy();
                        newContext.a();
                        // The source object is mapped to newProxy so the same object is not
                        // inserted twice in this copy.
                        cache.put(properties, newProxy);
                        properties = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(properties);
        }
        else if (clazz.equals(ReminderSettings.class)) {
            ReminderSettingsColumnInfo columnInfo = (ReminderSettingsColumnInfo) schema.d(ReminderSettings.class);
            ReminderSettings settings = (ReminderSettings) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy.objectSchemaInfo;
            // Only live proxies are checked for ownership. Frozen or unmanaged settings are always
            // copied.
            if (settings instanceof RealmObjectProxy && !RealmObject.isFrozen(settings)) {
                RealmObjectProxy proxy = (RealmObjectProxy) settings;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A thread mismatch throws at once, before any table access.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An equal configuration returns the settings object unchanged, with no write.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(settings);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // A cached proxy stands for a copy already made in this call and is reused.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(settings);
            if (cachedProxy != null) {
                settings = (ReminderSettings) cachedProxy;
            } else {
                com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(ReminderSettings.class);
                    long pkColumn = columnInfo.idColKey;
                    Number primaryKey = settings.realmGet$id();
                    long rowKey;
                    // A null id is matched through nativeFindFirstNull. Otherwise the Number is
                    // turned into a long. Example: an Integer 42 becomes 42L and is searched for
                    // with nativeFindFirstInt.
                    if (primaryKey == null) {
                        rowKey = Table.nativeFindFirstNull(table.a, pkColumn);
                    } else {
                        long primaryKeyValue = primaryKey.longValue();
                        rowKey = Table.nativeFindFirstInt(table.a, pkColumn, primaryKeyValue);
                    }
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // context.b and the finally's context.a bracket the proxy construction
                            // for the found row.
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy();
                            cache.put(settings, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // No row for this id, so the object is inserted instead of updated.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: id, enabled, reminderTime, reminderDays, reminderText and
                // reminderType are all rewritten from the source object's accessors.
                if (update) {
                    Table table = schema.g(ReminderSettings.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.c(columnInfo.idColKey, settings.realmGet$id());
                    builder.a(columnInfo.enabledColKey, settings.isEnabled());
                    builder.d(columnInfo.reminderTimeColKey, settings.getReminderTime());
                    builder.g(columnInfo.reminderDaysColKey, settings.getReminderDays());
                    builder.f(columnInfo.reminderTextColKey, settings.getReminderText());
                    builder.c(columnInfo.reminderTypeColKey, settings.getReminderType());
                    builder.p();
                    // The returned value is the proxy for the matched row.
                    settings = existingProxy;
                } else {
                    // Insert path: a cached proxy is reused, otherwise a new row is built from the
                    // same six accessors.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(settings);
                    if (copiedProxy != null) {
                        settings = (ReminderSettings) copiedProxy;
                    } else {
                        Table table = schema.g(ReminderSettings.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.c(columnInfo.idColKey, settings.realmGet$id());
                        builder.a(columnInfo.enabledColKey, settings.isEnabled());
                        builder.d(columnInfo.reminderTimeColKey, settings.getReminderTime());
                        builder.g(columnInfo.reminderDaysColKey, settings.getReminderDays());
                        builder.f(columnInfo.reminderTextColKey, settings.getReminderText());
                        builder.c(columnInfo.reminderTypeColKey, settings.getReminderType());
                        // The new row from builder.o() is then bound through newContext and
                        // wrapped in a new proxy.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(ReminderSettings.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy newProxy = new com_velrefen_draletra_ui_goals_reminders_models_ReminderSettingsRealmProxy();
                        newContext.a();
                        // Recording newProxy in cache ties this source object to its single new
                        // row for the rest of the copy.
                        cache.put(settings, newProxy);
                        settings = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(settings);
        }
        else if (clazz.equals(BookCharacterModel.class)) {
            BookCharacterModelColumnInfo columnInfo = (BookCharacterModelColumnInfo) schema.d(BookCharacterModel.class);
            BookCharacterModel character = (BookCharacterModel) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy.objectSchemaInfo;
            // Frozen and unmanaged characters skip these checks and are copied.
            if (character instanceof RealmObjectProxy && !RealmObject.isFrozen(character)) {
                RealmObjectProxy proxy = (RealmObjectProxy) character;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A character from another thread's realm is rejected with
                    // IllegalArgumentException.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An equal configuration means the character is already here, so it is
                    // returned without a write.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(character);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // Reuse of a cached proxy prevents a second row for the same source character.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(character);
            if (cachedProxy != null) {
                character = (BookCharacterModel) cachedProxy;
            } else {
                com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(BookCharacterModel.class);
                    long pkColumn = columnInfo.localIdColKey;
                    String primaryKey = character.realmGet$localId();
                    long rowKey;
                    // A null localId is matched against the row whose key is null. A non-null one,
                    // such as "c12", goes through table.h.
                    if (primaryKey == null) {
                        rowKey = Table.nativeFindFirstNull(table.a, pkColumn);
                    } else {
                        rowKey = table.h(pkColumn, primaryKey);
                    }
                    // Only a found row keeps the update path. A miss of -1 clears update below.
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy();
                            cache.put(character, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // Without a stored row for this key, the character is inserted as new.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: all sixteen columns, from localId through interactWithMain, are
                // overwritten from the source character.
                if (update) {
                    Table table = schema.g(BookCharacterModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.f(columnInfo.localIdColKey, character.realmGet$localId());
                    builder.f(columnInfo.bookIdColKey, character.realmGet$bookId());
                    builder.f(columnInfo.nameColKey, character.realmGet$name());
                    builder.f(columnInfo.aliasColKey, character.realmGet$alias());
                    builder.f(columnInfo.typeColKey, character.realmGet$type());
                    builder.f(columnInfo.genderColKey, character.realmGet$gender());
                    builder.c(columnInfo.ageColKey, character.realmGet$age());
                    builder.f(columnInfo.descriptionColKey, character.realmGet$description());
                    builder.f(columnInfo.importanceColKey, character.realmGet$importance());
                    builder.f(columnInfo.deathColKey, character.realmGet$death());
                    builder.f(columnInfo.appearanceColKey, character.realmGet$appearance());
                    builder.f(columnInfo.traitsColKey, character.realmGet$traits());
                    builder.f(columnInfo.flawsColKey, character.realmGet$flaws());
                    builder.f(columnInfo.changeOverTimeColKey, character.realmGet$changeOverTime());
                    builder.f(columnInfo.challengesColKey, character.realmGet$challenges());
                    builder.f(columnInfo.interactWithMainColKey, character.realmGet$interactWithMain());
                    builder.p();
                    // The proxy for the matched row replaces the source object as the result.
                    character = existingProxy;
                } else {
                    // Insert path: a cached proxy is returned, otherwise a new row is written with
                    // all sixteen columns.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(character);
                    if (copiedProxy != null) {
                        character = (BookCharacterModel) copiedProxy;
                    } else {
                        Table table = schema.g(BookCharacterModel.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.f(columnInfo.localIdColKey, character.realmGet$localId());
                        builder.f(columnInfo.bookIdColKey, character.realmGet$bookId());
                        builder.f(columnInfo.nameColKey, character.realmGet$name());
                        builder.f(columnInfo.aliasColKey, character.realmGet$alias());
                        builder.f(columnInfo.typeColKey, character.realmGet$type());
                        builder.f(columnInfo.genderColKey, character.realmGet$gender());
                        builder.c(columnInfo.ageColKey, character.realmGet$age());
                        builder.f(columnInfo.descriptionColKey, character.realmGet$description());
                        builder.f(columnInfo.importanceColKey, character.realmGet$importance());
                        builder.f(columnInfo.deathColKey, character.realmGet$death());
                        builder.f(columnInfo.appearanceColKey, character.realmGet$appearance());
                        builder.f(columnInfo.traitsColKey, character.realmGet$traits());
                        builder.f(columnInfo.flawsColKey, character.realmGet$flaws());
                        builder.f(columnInfo.changeOverTimeColKey, character.realmGet$changeOverTime());
                        builder.f(columnInfo.challengesColKey, character.realmGet$challenges());
                        builder.f(columnInfo.interactWithMainColKey, character.realmGet$interactWithMain());
                        // builder.o() gives the new row that the fresh proxy is made for.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(BookCharacterModel.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy newProxy = new com_velrefen_draletra_ui_lansaLix_domain_models_BookCharacterModelRealmProxy();
                        newContext.a();
                        // The source character maps to newProxy in cache for any later reference
                        // within this copy.
                        cache.put(character, newProxy);
                        character = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(character);
        }
        else if (clazz.equals(BookGenreModel.class)) {
            BookGenreModelColumnInfo columnInfo = (BookGenreModelColumnInfo) schema.d(BookGenreModel.class);
            BookGenreModel genre = (BookGenreModel) obj;
            // Reading the schema info makes sure the proxy class is initialised.
            OsObjectSchemaInfo schemaInfo = com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy.objectSchemaInfo;
            // Frozen and unmanaged genres go straight to the cache and copy steps.
            if (genre instanceof RealmObjectProxy && !RealmObject.isFrozen(genre)) {
                RealmObjectProxy proxy = (RealmObjectProxy) genre;
                if (proxy.e().e != null) {
                    d sourceRealm = proxy.e().e;
                    // A genre from another thread throws before any lookup.
                    if (sourceRealm.b != threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An equal configuration returns the genre unchanged.
                    if (sourceRealm.c.c.equals(configuration.c)) {
                        return (RealmModel) clazz.cast(genre);
                    }
                }
            }
            ThreadLocal objectContext = d.j;
            BaseRealm$RealmObjectContext context = (BaseRealm$RealmObjectContext) objectContext.get();
            // A cached proxy is reused so the same genre object gives one row.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(genre);
            if (cachedProxy != null) {
                genre = (BookGenreModel) cachedProxy;
            } else {
                com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy existingProxy;
                if (update) {
                    Table table = schema.g(BookGenreModel.class);
                    // Unlike the String-keyed branches above, the id goes to table.h with no
                    // separate null branch.
                    long rowKey = table.h(columnInfo.idColKey, genre.realmGet$id());
                    if (rowKey != -1L) {
                        try {
                            UncheckedRow row = table.s(rowKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // The finally pairs this context.b call with context.a.
                            context.b(realm, row, columnInfo, false);
                            existingProxy = new com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy();
                            cache.put(genre, existingProxy);
                        } finally {
                            context.a();
                        }
                    } else {
                        // A genre id not found in the table leads to an insert.
                        update = false;
                        existingProxy = null;
                    }
                } else {
                    existingProxy = null;
                }
                // Update path: id and name are rewritten, and the matched row's proxy is returned.
                if (update) {
                    Table table = schema.g(BookGenreModel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.f(columnInfo.idColKey, genre.realmGet$id());
                    builder.f(columnInfo.nameColKey, genre.getName());
                    builder.p();
                    genre = existingProxy;
                } else {
                    // Insert path: a cached proxy is reused, otherwise a two-column row is built.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(genre);
                    if (copiedProxy != null) {
                        genre = (BookGenreModel) copiedProxy;
                    } else {
                        Table table = schema.g(BookGenreModel.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.f(columnInfo.idColKey, genre.realmGet$id());
                        builder.f(columnInfo.nameColKey, genre.getName());
                        // The new row from builder.o() is what the fresh BookGenreModelRealmProxy
                        // is made for.
                        UncheckedRow row = builder.o();
                        BaseRealm$RealmObjectContext newContext = (BaseRealm$RealmObjectContext) objectContext.get();
                        ColumnInfo info = schema.d(BookGenreModel.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        newContext.b(realm, row, info, false);
                        com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy newProxy = new com_velrefen_draletra_ui_addBook_genres_models_BookGenreModelRealmProxy();
                        newContext.a();
                        // The cache maps the source genre to its new proxy for the rest of this
                        // copy.
                        cache.put(genre, newProxy);
                        genre = newProxy;
                    }
                }
            }
            return (RealmModel) clazz.cast(genre);
        }
        else if (clazz.equals(UserProperties.class)) {
            // The ColumnInfo cast must match the model class passed to schema.d. Pairing
            // UserPropertiesColumnInfo with another class would fail with ClassCastException here.
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_user_UserPropertiesRealmProxy.copyOrUpdate(realm, (UserPropertiesColumnInfo) schema.d(UserProperties.class), (UserProperties) obj, update, cache, flags));
        }
        else if (clazz.equals(UserPreferences.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_user_UserPreferencesRealmProxy.copyOrUpdate(realm, (UserPreferencesColumnInfo) schema.d(UserPreferences.class), (UserPreferences) obj, update, cache, flags));
        }
        else if (clazz.equals(UserDataCollectionModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_user_UserDataCollectionModelRealmProxy.copyOrUpdate(realm, (UserDataCollectionModelColumnInfo) schema.d(UserDataCollectionModel.class), (UserDataCollectionModel) obj, update, cache, flags));
        }
        else if (clazz.equals(StoreThemeModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_store_StoreThemeModelRealmProxy.copyOrUpdate(realm, (StoreThemeModelColumnInfo) schema.d(StoreThemeModel.class), (StoreThemeModel) obj, update, cache, flags));
        }
        else if (clazz.equals(StorePrefsModel.class)) {
            // The shared cache is passed through, so an object reached from several delegated
            // classes in one copy maps to one proxy, as long as each proxy method uses the map.
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_store_StorePrefsModelRealmProxy.copyOrUpdate(realm, (StorePrefsModelColumnInfo) schema.d(StorePrefsModel.class), (StorePrefsModel) obj, update, cache, flags));
        }
        else if (clazz.equals(StoreBlooCostumeModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_store_StoreBlooCostumeModelRealmProxy.copyOrUpdate(realm, (StoreBlooCostumeModelColumnInfo) schema.d(StoreBlooCostumeModel.class), (StoreBlooCostumeModel) obj, update, cache, flags));
        }
        else if (clazz.equals(DiamondDebitModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_store_DiamondDebitModelRealmProxy.copyOrUpdate(realm, (DiamondDebitModelColumnInfo) schema.d(DiamondDebitModel.class), (DiamondDebitModel) obj, update, cache, flags));
        }
        else if (clazz.equals(CalrenixRegisterUserRealm.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_calrenix_CalrenixRegisterUserRealmRealmProxy.copyOrUpdate(realm, (CalrenixRegisterUserRealmColumnInfo) schema.d(CalrenixRegisterUserRealm.class), (CalrenixRegisterUserRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(CalrenixPrompt.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_calrenix_CalrenixPromptRealmProxy.copyOrUpdate(realm, (CalrenixPromptColumnInfo) schema.d(CalrenixPrompt.class), (CalrenixPrompt) obj, update, cache, flags));
        }
        else if (clazz.equals(CalrenixModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_calrenix_CalrenixModelRealmProxy.copyOrUpdate(realm, (CalrenixModelColumnInfo) schema.d(CalrenixModel.class), (CalrenixModel) obj, update, cache, flags));
        }
        else if (clazz.equals(NotificationsModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_notifications_NotificationsModelRealmProxy.copyOrUpdate(realm, (NotificationsModelColumnInfo) schema.d(NotificationsModel.class), (NotificationsModel) obj, update, cache, flags));
        }
        else if (clazz.equals(ReadAgainBook.class)) {
            // Only the branch bodies differ. The equals tests compare exact classes, so
            // ReadAgainBook is matched only when clazz is exactly that class.
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_readagain_ReadAgainBookRealmProxy.copyOrUpdate(realm, (ReadAgainBookColumnInfo) schema.d(ReadAgainBook.class), (ReadAgainBook) obj, update, cache, flags));
        }
        else if (clazz.equals(ThoughtModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_ThoughtModelRealmProxy.copyOrUpdate(realm, (ThoughtModelColumnInfo) schema.d(ThoughtModel.class), (ThoughtModel) obj, update, cache, flags));
        }
        else if (clazz.equals(ReadingSessionModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_ReadingSessionModelRealmProxy.copyOrUpdate(realm, (ReadingSessionModelColumnInfo) schema.d(ReadingSessionModel.class), (ReadingSessionModel) obj, update, cache, flags));
        }
        else if (clazz.equals(QuoteModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_QuoteModelRealmProxy.copyOrUpdate(realm, (QuoteModelColumnInfo) schema.d(QuoteModel.class), (QuoteModel) obj, update, cache, flags));
        }
        else if (clazz.equals(DefinitionModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_DefinitionModelRealmProxy.copyOrUpdate(realm, (DefinitionModelColumnInfo) schema.d(DefinitionModel.class), (DefinitionModel) obj, update, cache, flags));
        }
        else if (clazz.equals(BookModel.class)) {
            // BookModel is passed the same update flag it was given. Unlike the inline branches,
            // this method does not clear it here on a missed key.
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_BookModelRealmProxy.copyOrUpdate(realm, (BookModelColumnInfo) schema.d(BookModel.class), (BookModel) obj, update, cache, flags));
        }
        else if (clazz.equals(AchiModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_book_AchiModelRealmProxy.copyOrUpdate(realm, (AchiModelColumnInfo) schema.d(AchiModel.class), (AchiModel) obj, update, cache, flags));
        }
        else if (clazz.equals(WordOfTheDayModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_WordOfTheDayModelRealmProxy.copyOrUpdate(realm, (WordOfTheDayModelColumnInfo) schema.d(WordOfTheDayModel.class), (WordOfTheDayModel) obj, update, cache, flags));
        }
        else if (clazz.equals(GoalModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_GoalModelRealmProxy.copyOrUpdate(realm, (GoalModelColumnInfo) schema.d(GoalModel.class), (GoalModel) obj, update, cache, flags));
        }
        else if (clazz.equals(FilterModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_FilterModelRealmProxy.copyOrUpdate(realm, (FilterModelColumnInfo) schema.d(FilterModel.class), (FilterModel) obj, update, cache, flags));
        }
        else if (clazz.equals(EarnedAchiModel.class)) {
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_EarnedAchiModelRealmProxy.copyOrUpdate(realm, (EarnedAchiModelColumnInfo) schema.d(EarnedAchiModel.class), (EarnedAchiModel) obj, update, cache, flags));
        }
        else if (clazz.equals(CollectionModel.class)) {
            // The tests use equals, not isAssignableFrom. A non-proxy subclass of any listed model
            // therefore matches none of them and reaches the final else.
            return (RealmModel) clazz.cast(com_velrefen_draletra_models_CollectionModelRealmProxy.copyOrUpdate(realm, (CollectionModelColumnInfo) schema.d(CollectionModel.class), (CollectionModel) obj, update, cache, flags));
        }
        else {
            // Reached for every class without a branch above. The exception from
            // RealmProxyMediator.f is thrown before anything is written.
            throw RealmProxyMediator.f(clazz);
        }
    }

}
