// Stand-in for com.facebook.stetho:stetho-okhttp3 (StethoInterceptor), whose jar Maven Central
// refuses. Stetho only mirrors each network call into Chrome DevTools; here the call passes
// through unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
