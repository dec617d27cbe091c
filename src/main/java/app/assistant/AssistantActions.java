/*
 * Builds a plain-text send intent with a fixed subject and body and opens the system share chooser
 * from the held fragment, returning Unit so the object can serve as a Kotlin no-argument callback.
 * The switch holds a single default branch, so every switching value takes this path.
 */
package app.assistant;

import android.content.Intent;

import androidx.appcompat.widget.ShareActionProvider;

import kotlin.Unit;

/** Function0 whose action on [AssistantFragment] is chosen by the switching field. */
public final class AssistantActions implements kotlin.jvm.functions.Function0 {

    public final int switchingField;
    public final com.velrefen.draletra.ui.assistant.AssistantFragment fragment;

    public AssistantActions(com.velrefen.draletra.ui.assistant.AssistantFragment fragment, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Only tag 1 is built here (OtherAssistantActions holds the others).
        switch (switchingField) {
            default: {
                androidx.fragment.app.Fragment fragment = this.fragment;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject/Title");
                shareIntent.putExtra("android.intent.extra.TEXT", "https://reading-app.example/");

                androidx.fragment.app.FragmentActivity activity2 = fragment.getActivity();
                // The provider is built on the fragment's host activity and given the same intent
                // that the chooser receives below.
                ShareActionProvider activityShareAction = new ShareActionProvider(activity2);
                activityShareAction.setShareIntent(shareIntent);
                // Installs the provider's default chooser policy on its chooser model.
                activityShareAction.setOnShareTargetSelectedListener(null);

                // The share sheet the user sees comes from this createChooser call, started from
                // the fragment with its own title.
                fragment.startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                return Unit.INSTANCE;
            }
        }
    }
}
