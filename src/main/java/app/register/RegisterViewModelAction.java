/*
 * A no-argument function that launches one of two coroutines in the register view model's scope,
 * chosen by the action code, and returns Unit at once without waiting for the coroutine to finish.
 */
package app.register;

import androidx.lifecycle.ViewModelKt;

import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel;
import com.velrefen.draletra.ui.register.viewmodel.RestartAfterClearLambdaKt;
import com.velrefen.draletra.ui.register.viewmodel.RestartAfterLogoutLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class RegisterViewModelAction implements Function0 {
    // Selects which coroutine is launched in the view model's scope.
    public final int action;
    public final RegisterViewModel viewModel;

    public RegisterViewModelAction(RegisterViewModel registerViewModel, int i) {
        this.action = i;
        this.viewModel = registerViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                RegisterViewModel registerViewModel = this.viewModel;
                // Action 0 runs restartAfterLogoutLambda, and any other code runs
                // restartAfterClearLambda. The empty context adds nothing to the scope's own
                // context, CoroutineStart.DEFAULT schedules the coroutine right away, and the
                // coroutine is cancelled when the view model's scope is cancelled on clear.
                BuildersKt.launch(ViewModelKt.getViewModelScope(registerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RestartAfterLogoutLambdaKt.restartAfterLogoutLambda(registerViewModel, continuation));
                return Unit.INSTANCE;
            default:
                RegisterViewModel registerViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(registerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RestartAfterClearLambdaKt.restartAfterClearLambda(registerViewModel2, continuation));
                return Unit.INSTANCE;
        }
    }
}
