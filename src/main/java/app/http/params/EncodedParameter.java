package app.http.params;

/**
 * Adds the argument as a query name without a value.
 */
public final class EncodedParameter extends ParameterHandler {

    public final boolean encoded;

    public EncodedParameter(boolean encoded) {
        this.encoded = encoded;
    }

    @Override
	public final void apply(RequestBuilder2 builder, Object value) {
        if (value == null) return;

        // A null value is passed so that only the name is added.
        builder.addQueryParam(value.toString(), null, this.encoded);

    }
}
