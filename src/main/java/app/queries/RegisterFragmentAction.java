package app.queries;

import androidx.lifecycle.ViewModelKt;

import com.velrefen.draletra.ui.register.RegisterFragment;
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class RegisterFragmentAction implements Function0 {
    public final int action;
    public final RegisterFragment fragment;

    public RegisterFragmentAction(RegisterFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Action 0 deletes the account, 1 runs the sync logout, 2 shows the pro dialog, and 3 logs
     * out. Any other value resets bookRepository and then restarts main.
     */
    @Override
    public final Object invoke() {
        switch(this.action) {
            case 0:
                RegisterViewModel registerViewModel = this.fragment.getRegisterViewModel();
                // Throws on a null view model before anything is launched.
                registerViewModel.getClass();

                // Launched in the view model's scope, so the work is cancelled with the view
                // model.
                BuildersKt.c(ViewModelKt.getViewModelScope(registerViewModel),
                        null,
                        null,
                        new com.velrefen.draletra.ui.register.viewmodel.DeleteAccountAction(registerViewModel, null),
                        3);
                break;
            case 1:
                RegisterViewModel _registerViewModel = this.fragment.getRegisterViewModel();
                _registerViewModel.getClass();

                BuildersKt.c(ViewModelKt.getViewModelScope(_registerViewModel),
                        null,
                        null,
                        new com.velrefen.draletra.ui.register.viewmodel.SyncLogoutLambda(_registerViewModel, null),
                        3);
                break;
            case 2:
                RegisterFragment.showProDialog(this.fragment);
                break;
            case 3:
                RegisterViewModel __registerViewModel = this.fragment.getRegisterViewModel();
                __registerViewModel.getClass();

                BuildersKt.c(ViewModelKt.getViewModelScope(__registerViewModel),
                        null,
                        null,
                        new com.velrefen.draletra.ui.register.viewmodel.LogoutLambda(__registerViewModel, null),
                        3);
                break;
            default:
                RegisterViewModel ___registerViewModel = this.fragment.getRegisterViewModel();
                // reset() finishes before the restart coroutine is launched, so the restart sees
                // the reset repository.
                ___registerViewModel.bookRepository.reset();
                BuildersKt.c(ViewModelKt.getViewModelScope(___registerViewModel),
                        null,
                        null,
                        new com.velrefen.draletra.ui.register.viewmodel.RestartMainLambda(___registerViewModel, null),
                        3);
        }

        // Always returns Unit, whichever branch ran.
        return Unit.INSTANCE;
    }
}
