/*
 * Click handler for onboarding buttons that either advances onboarding or finishes it, using the
 * same list in both cases. Type 0 calls continueOnboarding on the fragment. Any other type
 * launches an OnboardingFinisher in the fragment's lifecycle scope, so that work is tied to the
 * fragment's lifecycle.
 */
package onboarding;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velrefen.draletra.ui.onboarding.OnboardingFragment;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int type;
    public final OnboardingFragment fragment;
    /**
     * Passed unchanged to whichever branch runs. It is a raw list, so its element type is not
     * checked here.
     */
    public final ArrayList list;

    public OnboardingClickListener(OnboardingFragment onboardingFragment, ArrayList arrayList, int n) {
        this.type = n;
        this.fragment = onboardingFragment;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        OnboardingFragment onboardingFragment = this.fragment;
        ArrayList arrayList = this.list;
        switch (n) {
            default: {
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(onboardingFragment), null, null, new OnboardingFinisher(onboardingFragment, arrayList, null), 3);
                break;
            }
            case 0: {
                onboardingFragment.continueOnboarding(arrayList);
            }
        }
    }
}
