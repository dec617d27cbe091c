/*
 * Declares one method that takes any number of permission strings and returns an Observable.
 */
package com.vanniktech.rxpermission

import io.reactivex.Observable

interface RxPermission {

  fun a(vararg permissions: String): Observable<*>
}
