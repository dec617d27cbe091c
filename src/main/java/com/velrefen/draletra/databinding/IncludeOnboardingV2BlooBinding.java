/*
 * Wraps a root view and its required title TextView. Here bind is the only way to build the
 * binding, and it keeps the root as a plain View, so any root type is accepted. It throws if title
 * is not found.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

/** Binding of include_onboarding_v2_bloo: Bloo's speech text on an onboarding screen. */
public final class IncludeOnboardingV2BlooBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView title;

  public IncludeOnboardingV2BlooBinding(@NonNull View rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOnboardingV2BlooBinding bind(@NonNull View rootView) {
    // findChildViewById looks for the id among the descendants of rootView. A null result stops
    // binding at once, in the check below.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
    }
    // No cast is made, so the constructor accepts whatever View was passed in as the root.
    return new IncludeOnboardingV2BlooBinding(rootView, title);
  }
}
