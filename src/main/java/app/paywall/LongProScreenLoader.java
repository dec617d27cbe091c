/*
 * Supplies the values LongProDialogFragment needs on demand, picked by kind: 0 gives the yearly
 * price, 1 the lifetime price, and 2 the offer price, all from the fragment's lazily created
 * AppBillingApi. Any other kind loads the screen's layout model instead. It reads the remote
 * config entry keyed long_pro_screen_json and parses it with Gson into a
 * LongProScreenFirebaseModel. If anything in that read or parse throws, the error goes to
 * Crashlytics and null is returned, so callers must handle a missing model.
 */
package app.paywall;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrefen.draletra.helpers.billingclient.AppBillingApi;
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient;
import com.velrefen.draletra.network.remoteconfig.models.LongProScreenFirebaseModel;
import com.velrefen.draletra.ui.pro.LongProDialogFragment;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LongProScreenLoader implements Function0 {
    public final int kind;
    public final LongProDialogFragment fragment;

    public LongProScreenLoader(LongProDialogFragment longProDialogFragment, int i) {
        this.kind = i;
        this.fragment = longProDialogFragment;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.kind) {
            // The index order here, lifetime before offer, differs from BillingApiValueGetter,
            // where 1 is the offer price.
            case 0:
                AppBillingApi appBillingApi = (AppBillingApi) ((Lazy) this.fragment.billingApi).getValue();
                return appBillingApi.getYearlyPrice();
            case 1:
                AppBillingApi appBillingApi2 = (AppBillingApi) ((Lazy) this.fragment.billingApi).getValue();
                return appBillingApi2.getLifetimePrice();
            case 2:
                AppBillingApi appBillingApi3 = (AppBillingApi) ((Lazy) this.fragment.billingApi).getValue();
                return appBillingApi3.getOfferPrice();
            default:
                FirebaseRemoteConfigClient firebaseRemoteConfigClient = (FirebaseRemoteConfigClient) ((Lazy) this.fragment.remoteConfigClient).getValue();
                try {
                    // The key long_pro_screen_json goes to c on the client's remoteConfig, and the
                    // returned string is the JSON parsed on the next line.
                    String json = firebaseRemoteConfigClient.remoteConfig.c("long_pro_screen_json");
                    Gson gson = firebaseRemoteConfigClient.gson;
                    // TypeToken.get on the plain class gives Gson the target type; a JSON shape
                    // that does not fit the model throws and lands in the catch.
                    obj = (LongProScreenFirebaseModel) gson.fromJson(json, TypeToken.get(LongProScreenFirebaseModel.class));
                } catch (Throwable error) {
                    // The text passed to b joins the error's message and its localized message;
                    // recordException then sends the throwable itself, with its stack trace.
                    FirebaseCrashlytics.getInstance().b("Error fetching long pro json: " + error.getMessage() + " + " + error.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(error);
                    obj = null;
                }
                return obj;
        }
    }
}
