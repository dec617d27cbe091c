package app.assistant;

import android.content.Intent;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.j2_2;
import androidx.appcompat.widget.r_2;
import androidx.compose.runtime.l_2;

import com.velrefen.draletra.ui.assistant.SuggestionAdapter;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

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
        // Tags 0 and 1 return Unit; any other tag returns a new SuggestionAdapter instead.
        switch (switchingField) {
            case 0: {
                com.velrefen.draletra.ui.assistant.AssistantFragment assistantFragment = this.fragment;
                androidx.fragment.app.FragmentActivity activity = assistantFragment.getActivity();
                // The coroutine is launched only while the fragment is attached to an activity;
                // otherwise this tag does nothing.
                if (activity != null) {
                    com.velrefen.draletra.ui.assistant.AssistantPresenter presenter = assistantFragment.getPresenter();
                    BuildersKt.c(kotlinx.coroutines.CoroutineScopeKt.a(presenter.scopeContext), null, null, new AssistantActivityCoroutine(activity, presenter, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.fragment.app.Fragment fragment = this.fragment;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject/Title");
                shareIntent.putExtra("android.intent.extra.TEXT", "https://reading-app.example/");

                androidx.fragment.app.FragmentActivity activity2 = fragment.getActivity();
                ShareActionProvider activityShareAction = new ShareActionProvider(activity2);
                activityShareAction.i(shareIntent);
                // activityShareAction.e is replaced only when it is null, so an existing value is
                // kept.
                if(activityShareAction.e == null) {
                    activityShareAction.e = new j2_2();
                }
                r_2 warehouse = r_2.d(activity2);
                java.lang.Object obj = warehouse.a;
                // warehouse.m is written only while holding the lock on warehouse.a.
                synchronized(obj) {
                    warehouse.m = activityShareAction.e;
                }

                // The chooser asks for a target app on every share instead of reusing a default.
                fragment.startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                return Unit.INSTANCE;
            }
            default: {
                return new SuggestionAdapter(new l_2(this.fragment, 15));
            }
        }
    }
}
