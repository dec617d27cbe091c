/*
 * Adapts the characters view model to a callback that takes two strings. Invoking it hands the
 * name and description to deleteCharacter and returns Unit. The stored action code only picks a
 * branch, and every branch, default included, makes that same call.
 */
package adapter;

import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LansaLixPairAction implements Function2<String, String, Unit> {
    public final int action;
    public final LansaLixViewModel viewModel;

    public LansaLixPairAction(LansaLixViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(String name_, String description_) {
        int action = this.action;
        switch(action) {
            case 0:
                this.viewModel.deleteCharacter(name_, description_);
                break;
            case 1:
                this.viewModel.deleteCharacter(name_, description_);
                break;
            default:
                this.viewModel.deleteCharacter(name_, description_);
        }
        return Unit.INSTANCE;
    }
}
