/*
 * Contract for a repository of one Realm object type: reads by callback or as an Observable, plus
 * save and delete that take an optional completion callback.
 */
package com.velrefen.draletra.base.repository

import io.reactivex.Observable
import io.realm.RealmObject

interface BaseRepository<T : RealmObject> {


    fun getList(response: (list: List<T>) -> Unit)
    fun getListAsObservable() : Observable<List<T>>
    fun getItem(itemId: String, response: (item:T?) -> Unit)
    fun getItemAsObservable(itemId: String) : Observable<T>

    fun saveItem(item: T, listener: (() -> Unit)? = null)
    fun deleteRemote(item: T, listener: (() -> Unit)?)

}
