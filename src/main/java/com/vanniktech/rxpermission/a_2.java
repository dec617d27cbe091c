/*
 * Value object pairing a permission name with its state; the constructor rejects a null name with
 * a NullPointerException.
 */
package com.vanniktech.rxpermission;

public final class a_2 extends Permission {
  public final String a;
  public final Permission.State b;

  public a_2(final String name, final Permission.State state) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.a = name;
    this.b = state;
  }

  @Override
  public final String a() {
    return a;
  }

  @Override
  public final Permission.State b() {
    return b;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o != this) {
      // Any Permission counts, not only this class, as long as its name and state match through
      // a() and b().
      if (o instanceof Permission) {
        final Permission permission = (Permission) o;
        if (a.equals(permission.a()) && b.equals(permission.b())) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The product may overflow int and wrap, which is harmless for a hash.
    return (a.hashCode() ^ 0xf4243) * 1000003 ^ b.hashCode();
  }

  @Override
  public final String toString() {
    return "Permission{name=" + a + ", state=" + b + "}";
  }
}
