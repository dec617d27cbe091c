/*
 * Parameter handler for two kinds of argument. For type 0, it copies every entry of an OkHttp
 * Headers argument into the request's headers builder. For any other type, it sets the request's
 * relative URL from the argument's string form.
 */
package app.http.params;

import java.lang.reflect.Method;

import okhttp3.Headers;

/**
 * Adds a Headers argument to the request headers (type 0), or sets the relative URL from a @Url argument.
 */
public final class HeadersParameter extends ParameterHandler {

    public final int type;
    public final Method method;
    public final int index;

    public HeadersParameter(Method method, int index, int type) {
        this.type = type;
        this.method = method;
        this.index = index;
    }

    @Override
	public final void apply(RequestBuilder2 builder, Object value) {
        switch (this.type) {
            case 0: {
                Headers headers = (Headers) value;
                if (headers == null) {
                    // The error names the method and the parameter index, so the failing argument
                    // can be found.
                    throw ParameterHandler.parameterError(this.method, this.index, "Headers parameter must not be null.", new Object[0]);
                }

                Headers.Builder headersBuilder = builder.headersBuilder;
                int lengthOf = headers.size();
                // Entries are copied by position, from 0 to size() - 1, each through the builder's
                // b.
                for (int i = 0; i < lengthOf; i++) {
                    String name = headers.e(i);
                    String value1 = headers.i(i);
                    headersBuilder.b(name, value1);
                }
                return;
            }
            default:
                if (value == null) {
                    throw ParameterHandler.parameterError(this.method, this.index, "@Url parameter is null.", new Object[0]);
                }
                // A later call overwrites any relative URL set before.
                builder.relativeUrl = value.toString();
                return;
        }
    }
}
