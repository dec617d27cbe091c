/*
 * Keeps one shared instance built from the application context and turns permission requests into
 * an Observable. a checks whether every requested name is already a key in the map b. It then
 * builds a two-source array holding the marker c, plus a second emission of c only in that case,
 * and passes the array through c(Functions.a, 2) and a PermissionRequestMapper.
 */
package com.vanniktech.rxpermission;

import android.app.Application;
import android.content.ContextWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFromArray;
import io.reactivex.internal.operators.observable.ObservableJust;

import java.util.HashMap;

import permissions.PermissionRequestMapper;

public final class RealRxPermission implements RxPermission {

  public static final Object c = new Object();
  public static RealRxPermission d;

  public final Application a;

  /**
   * Contains all the already requested permissions.
   */
  public final HashMap b = new HashMap<>();

  public RealRxPermission(final Application application) {
    this.a = application;
  }

  public static RealRxPermission b(final ContextWrapper contextWrapper) {
    synchronized (RealRxPermission.class) {
      // The instance is created once under the class lock; the cast fails with ClassCastException
      // if the application context is not an Application.
      if (d == null) {
        d = new RealRxPermission((Application) contextWrapper.getApplicationContext());
      }
    }

    return d;
  }

  @Override
  public final Observable a(final String... permissions) {
    final ObservableJust trigger = Observable.d(c);

    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException("permissions are null or empty");
    }

    boolean requestedBefore = true;
    for (final String permission : permissions) {
      // Example: for names A and B with only A in b, the loop stops at B and requestedBefore is
      // false.
      if (!b.containsKey(permission)) {
        requestedBefore = false;
        break;
      }
    }

    // The second source emits only when every permission was requested before.
    final ObservableSource[] sources = {trigger, requestedBefore ? Observable.d(c) : ObservableEmpty.INSTANCE};
    return new ObservableFromArray<>(sources).c(Functions.a, 2).c(new PermissionRequestMapper(2, this, permissions, false), Integer.MAX_VALUE);
  }
}
