package adapter;

import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LansaLixPairAction implements Function2 {
    public final int action;
    public final LansaLixViewModel viewModel;

    public LansaLixPairAction(LansaLixViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object name, Object description) {
        int action = this.action;
        String name_ =  (String) name;
        String description_ =  (String)description;
        switch(action) {
            case 0:
                LansaLixViewModel.deleteCharacter(this.viewModel, name_, description_);
                break;
            case 1:
                LansaLixViewModel.deleteCharacter(this.viewModel, name_, description_);
                break;
            default:
                LansaLixViewModel.deleteCharacter(this.viewModel, name_, description_);
        }
        // Always returns Unit.
        return Unit.INSTANCE;
    }
}
