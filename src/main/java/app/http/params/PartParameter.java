/*
 * Stateless handler, shared through INSTANCE, that appends a non-null MultipartBody.Part argument
 * to the multipart builder's collection c and skips null arguments.
 */
package app.http.params;

import okhttp3.MultipartBody;

/** Adds multipart parts to the request. */
public final class PartParameter extends ParameterHandler {

	public static final PartParameter INSTANCE = new PartParameter();

    @Override
	public final void apply(RequestBuilder2 builder, Object value) {
        MultipartBody.Part part = (MultipartBody.Part) value;
        if (part != null) {
            MultipartBody.Builder multipartBuilder = builder.multipartBuilder;
            multipartBuilder.c.add(part);
        }
    }
	
}
