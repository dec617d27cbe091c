/*
 * Parameter handler that turns an argument into a header, a form field or a query parameter under
 * a fixed name; type 0, 1 or any other value chooses which.
 */
package app.http.params;

import j$.util.Objects;

/**
 * Adds a named value to the request. An argument with a null value will be ignored.
 */
public final class FieldParameter extends ParameterHandler {

    public final int type;
    public final String name;
    public final ParameterEncoding encoding;
    public final boolean encoded;

    public FieldParameter(String name, boolean encoded, int type) {
        this.type = type;
        ParameterEncoding encoding = ParameterEncoding.INSTANCE;
	    // A null name fails here with the message "name == null", when the handler is built rather
	    // than on each request.
	    Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.encoding = encoding;
        this.encoded = encoded;
    }

    @Override
	public final void apply(RequestBuilder2 builder, Object value) {
        if(value == null) return;

        String param = value.toString();

        // An argument whose toString returns null is skipped as well.
        if (param == null) return;

        // encoded is passed unchanged to each builder call.
        switch (this.type) {
            case 0:
                builder.addHeader(this.name, param, this.encoded);
                return;
            case 1:
                builder.addFormField(this.name, param, this.encoded);
                return;
            default:
                builder.addQueryParam(this.name, param, this.encoded);
                return;
        }
    }
}
