package app.assistant;

public final class AssistantClickListener implements android.view.View.OnClickListener {

    public final int switchingField;
    public final com.velrefen.draletra.databinding.FragmentAssistantBinding binding;
    public AssistantClickListener(com.velrefen.draletra.databinding.FragmentAssistantBinding binding, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.binding = binding;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Tag 0 hides the hint. Any other tag re-dispatches the click to
        // actionButton, so that button's own listener runs.
        switch (this.switchingField) {
            case 0: {
                this.binding.hintLayout.setVisibility(android.view.View.GONE);
                return;
            }
            default: {
                this.binding.actionButton.performClick();
                return;
            }
        }
    }
}
