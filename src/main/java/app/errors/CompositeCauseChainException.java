/*
 * Exception whose message is always the fixed heading text, whatever cause or state it carries.
 */
package app.errors;

public final class CompositeCauseChainException extends RuntimeException {

    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }
}
