/*
 * Click listener that runs its Function0 callback on every click.
 */
package bookshelf;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OptionClickListener implements View.OnClickListener {

    public final int kind;

    public final Function0 callback;

    public OptionClickListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Each kind value takes the same path: invoke the callback once, then return.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
