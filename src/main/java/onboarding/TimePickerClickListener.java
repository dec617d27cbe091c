/*
 * Click handler whose constructor fixes its behaviour: the onboarding constructor sets type 0, and
 * the new-year dialog constructor sets type 1. Type 0 builds a MaterialTimePicker preset to the
 * calendar's current hour and minute and registers a type-0 StatusMonitorCollector, so a confirmed
 * choice writes back into the same calendar, fragment and text view. Type 1 posts a
 * NewYearPurchaseTask to the UI thread of the dialog's activity, passing the origin, the flag and
 * both packages.
 */
package onboarding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.paywall.NewYearPurchaseTask;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.dialog.ProDialogOrigin;
import com.velrefen.draletra.ui.onboarding.OnboardingFragment4;
import com.velrefen.draletra.ui.pro.NewYearDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    /**
     * In type 0 this flag goes to the picker builder as 1 or 0. In type 1 it is forwarded to the
     * purchase task.
     */
    public final boolean flag;
    public final Object third;
    public final Object fourth;

    public TimePickerClickListener(NewYearDialog newYearDialog, ProDialogOrigin proDialogOrigin, boolean bl,
            com.revenuecat.purchases.Package firstPackage, com.revenuecat.purchases.Package secondPackage) {
        this.type = 1;
        this.first = newYearDialog;
        this.second = proDialogOrigin;
        this.flag = bl;
        this.third = firstPackage;
        this.fourth = secondPackage;
    }

    public TimePickerClickListener(Calendar calendar, boolean bl, TextView textView, OnboardingFragment4 onboardingFragment4, SimpleDateFormat simpleDateFormat) {
        this.type = 0;
        this.first = calendar;
        this.flag = bl;
        this.second = textView;
        this.third = onboardingFragment4;
        this.fourth = simpleDateFormat;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        boolean bl = this.flag;
        switch (n) {
            default: {
                NewYearDialog newYearDialog = (NewYearDialog) this.first;
                ProDialogOrigin origin = (ProDialogOrigin) this.second;
                com.revenuecat.purchases.Package firstPackage = (com.revenuecat.purchases.Package) this.third;
                com.revenuecat.purchases.Package secondPackage = (com.revenuecat.purchases.Package) this.fourth;
                Activity activity = newYearDialog.getActivity();
                // With no attached activity the click does nothing, and no purchase task is
                // posted.
                if (activity == null) break;
                activity.runOnUiThread(new NewYearPurchaseTask(newYearDialog, origin, bl, firstPackage, secondPackage));
                break;
            }
            case 0: {
                Calendar calendar = (Calendar) this.first;
                TextView textView = (TextView) this.second;
                OnboardingFragment4 onboardingFragment4 = (OnboardingFragment4) this.third;
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) this.fourth;
                // 11 = HOUR_OF_DAY, 12 = MINUTE
                int n2 = calendar.get(11);
                int n3 = calendar.get(12);
                MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                builder.d(bl ? 1 : 0);
                builder.b(n2);
                builder.c(n3);
                builder.c = textView.getContext().getString(R.string.select_reading_time);
                builder.d = R.style.Widget_App_TimePicker;
                MaterialTimePicker picker = builder.a();
                // The argument order here (calendar, picker, fragment, text view, format) matches
                // the casts in the collector's type 0 branch. Reordering these arguments breaks
                // the collector at click time.
                StatusMonitorCollector onSelectTime = new StatusMonitorCollector(calendar, picker, onboardingFragment4, textView, simpleDateFormat, 0);
                picker.a.add(onSelectTime);
                // The picker is shown through the fragment's child fragment manager, so it belongs
                // to the onboarding fragment.
                picker.show(onboardingFragment4.getChildFragmentManager(), "MATERIAL_TIME_PICKER");
            }
        }
    }
}
