package app.assistant;

// Left out of the build (README): the cases of AssistantActions that nothing in this version
// constructs (0 and the fallback; only case 1 is built), written against another version's
// AssistantPresenter (scopeContext), AssistantActivityCoroutine and l_2's kind 15, which this
// version has none of.

import com.velrefen.draletra.ui.assistant.SuggestionAdapter;

import androidx.compose.runtime.l_2;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

final class OtherAssistantActions {
    public Object invoke() {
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
            default: {
                return new SuggestionAdapter(new l_2(this.fragment, 15));
            }
        }
    }
}
