package com.vanniktech.rxpermission;

public final class R {
  public static final class style {
  }
}
