/*
 * Runs the action behind a register-screen dialog button, chosen by the action code: 0 deletes the
 * account, 1 runs the sync logout, 2 shows the pro dialog, 3 logs out, and any other value reloads
 * books and then restarts main. The coroutine actions run in the register view model's scope, so
 * invoke returns before they finish and they are cancelled with that scope.
 */
package app.queries;

import androidx.lifecycle.ViewModelKt;

import com.velrefen.draletra.ui.register.RegisterFragment;
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterFragmentAction implements Function0 {
    public final int action;
    public final RegisterFragment fragment;

    public RegisterFragmentAction(RegisterFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    // Runs the suspending block in the view model's scope.
    private static void launch(RegisterViewModel viewModel, Function1<Continuation<? super Unit>, Object> block) {
        // The wrapper ignores the coroutine scope receiver and hands the block only its
        // continuation. CoroutineStart.DEFAULT schedules it at once, and EmptyCoroutineContext
        // adds nothing to the scope's context.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> block.invoke(continuation));
    }

    @Override
    public final Object invoke() {
        switch(this.action) {
            case 0:
                RegisterViewModel registerViewModel = this.fragment.getRegisterViewModel();
                // getClass fails with NullPointerException if no view model is returned, before
                // anything is launched.
                registerViewModel.getClass();

                launch(registerViewModel,
                        continuation -> com.velrefen.draletra.ui.register.viewmodel.DeleteAccountActionKt.deleteAccount(registerViewModel, continuation));
                break;
            case 1:
                RegisterViewModel _registerViewModel = this.fragment.getRegisterViewModel();
                _registerViewModel.getClass();

                launch(_registerViewModel,
                        continuation -> com.velrefen.draletra.ui.register.viewmodel.SyncLogoutLambdaKt.syncLogoutLambda(_registerViewModel, continuation));
                break;
            case 2:
                // Runs synchronously on the caller's thread, without a coroutine.
                RegisterFragment.showProDialog(this.fragment);
                break;
            case 3:
                RegisterViewModel __registerViewModel = this.fragment.getRegisterViewModel();
                __registerViewModel.getClass();

                launch(__registerViewModel,
                        continuation -> com.velrefen.draletra.ui.register.viewmodel.LogoutLambdaKt.logoutLambda(__registerViewModel, continuation));
                break;
            default:
                RegisterViewModel ___registerViewModel = this.fragment.getRegisterViewModel();
                // The reload finishes before the restart coroutine is launched, so the restart sees
                // the reloaded repository.
                ___registerViewModel.getBookRepository().reloadBooks();
                launch(___registerViewModel,
                        continuation -> com.velrefen.draletra.ui.register.viewmodel.RestartMainLambdaKt.restartMainLambda(___registerViewModel, continuation));
        }

        // Unit is returned whichever branch ran, since Function0 requires a value.
        return Unit.INSTANCE;
    }
}
