/*
 * Base repository over the default Realm: the Observable reads wrap the subclass's callback
 * getters, and each write runs in a transaction on a Realm opened and closed per call. Saving a
 * book or a goal adds extra steps, and isInternetAvailable can warn with a toast when there is no
 * connection.
 */
package com.velrefen.draletra.base.repository

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.helpers.AppPreferences
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.tryToAddUserTagToMailChimp
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.realm.Realm
import io.realm.RealmObject

abstract class BaseRepositoryImplementation<T : RealmObject> : BaseRepository<T> {

    private var realm: Realm? = null
    val appPrefferences = AppPreferences(DraletraApp.context)


    override fun deleteRemote(item: T, listener: (() -> Unit)?) {
        // deleteFromRealm needs a managed object, so item must come from a Realm query; the
        // listener runs only after the Realm is closed.
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            item?.deleteFromRealm()
        }
        realm.close()
        if (listener != null) {
            listener()
        }
    }

    override fun getListAsObservable(): Observable<List<T>> {
        return Observable.create(object : ObservableOnSubscribe<List<T>> {
            override fun subscribe(emitter: ObservableEmitter<List<T>>) {
                // Each subscription calls getList again and forwards every list it delivers;
                // nothing here completes the emitter.
                getList {
                    emitter.onNext(it)
                }
            }
        })
    }

    override fun getItemAsObservable(itemId: String): Observable<T> {
        return Observable.create(object : ObservableOnSubscribe<T> {
            override fun subscribe(emitter: ObservableEmitter<T>) {
                getItem(itemId) {
                    // RxJava 2 rejects null values, so a missing item produces no emission at all.
                    if (it != null) {
                        emitter.onNext(it)
                    }
                }
            }
        })
    }

    override fun saveItem(
        item: T,
        listener: (() -> Unit)?
    ) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            item?.also {
                if (it is BookModel) {
                    if (appPrefferences.wasABookAlreadyFinished() == false && it.isBookFinsihed()) {
                        appPrefferences.saveFirstDalmeFen()
                        DraletraApp.context?.tryToAddUserTagToMailChimp("BOOK_FINISHED_ORIGIN")
                    }
                    // Every saved book, finished or not, has syncDate reset to 0 before it is
                    // written.
                    it.syncDate = 0
                }

                // Replaces the stored object with the same primary key, or inserts it when none
                // exists.
                realm.copyToRealmOrUpdate(item)
            }
        }
        realm.close()
        listener?.invoke()
    }

    fun saveActiveGoal(
        item: GoalModel?,
        listener: (() -> Unit)? = null
    ) {
        // A null goal does nothing, and the listener is not called. Example: with two stored
        // active goals of type X, saving a new X goal sets both inactive, then writes the new one.
        item?.also { goal ->
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { realmInstance ->
                val sameGoalTypeList =
                    realmInstance.where(GoalModel::class.java).equalTo(
                        "goalType",
                        goal.goalType
                    )
                        .findAll()

                sameGoalTypeList.forEach {
                    it.active = false
                }

                realmInstance.copyToRealmOrUpdate(sameGoalTypeList)

                // Written after the reset so that a goal already stored keeps its own active value
                // rather than the false set above.
                realmInstance.copyToRealmOrUpdate(goal)

                // Runs inside the transaction, before the commit and before the Realm is closed.
                listener?.invoke()
            }
            realm.close()
        }
    }

    /**
     * The caller owns realm and its open transaction; nothing is opened, committed or closed here,
     * and the listener runs even for a null item.
     */
    fun saveItemInTransaction(
        realm: Realm,
        item: T?,
        listener: (() -> Unit)?
    ) {
        item?.also {
            realm.copyToRealmOrUpdate(it)
        }
        listener?.invoke()
    }


    fun isInternetAvailable(showMessage: Boolean = true): Boolean {
        var result = false
        val connectivityManager =
            DraletraApp.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.let { cm ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ any active network with capabilities counts as available; an early
                // return leaves result false.
                val networkCapabilities = cm.activeNetwork ?: return@let
                cm.getNetworkCapabilities(networkCapabilities) ?: return@let
                result = true
            } else {
                cm.activeNetworkInfo?.run {
                    if (isConnectedOrConnecting) {
                        result = true
                    }
                }
            }
        }

        if (showMessage && !result) {
            // Posted to the main looper so that calls from background threads can still show the
            // toast.
            Handler(Looper.getMainLooper()).post(Runnable {
                Toast.makeText(
                    DraletraApp.context,
                    R.string.turn_on_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()
            })
        }

        return result
    }
}
