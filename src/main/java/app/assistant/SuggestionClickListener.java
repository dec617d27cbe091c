package app.assistant;

import com.velrefen.draletra.ui.assistant.SuggestionAdapter;

public final class SuggestionClickListener implements android.view.View.OnClickListener {
    public final int switchingField;
    public final com.velrefen.draletra.models.SuggestionModel model;
    public final com.velrefen.draletra.ui.assistant.SuggestionAdapter adapter;
    public SuggestionClickListener(com.velrefen.draletra.ui.assistant.SuggestionAdapter adapter, com.velrefen.draletra.models.SuggestionModel model, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Every branch passes the model's id and book id to the same adapter clickListener. The
        // tag only selects which view holder's viewType (SuggestionAdapter's numbers) is read, which
        // does not affect the call.
        switch (this.switchingField) {
            case 0: {
                int viewType = 1;
                this.adapter.getClickListener().invoke(this.model.getId(), this.model.getBookId());
                return;
            }
            case 1: {
                int viewType2 = 2;
                this.adapter.getClickListener().invoke(this.model.getId(), this.model.getBookId());
                return;
            }
            default: {
                int viewType3 = 0;
                this.adapter.getClickListener().invoke(this.model.getId(), this.model.getBookId());
                return;
            }
        }
    }
}
