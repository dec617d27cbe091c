/*
 * Puts off reading one of thirty ApiStoreProduct properties until invoke, as a Kotlin Function0
 * that keeps a product and an index from construction. Each invoke calls the static accessor the
 * index selects and returns its result as Object, so callers must cast to the type that accessor
 * returns. Because the accessor runs at call time, the result reflects the product's state at that
 * moment rather than at construction.
 */
package storeproduct;

import com.dornetia.sdk.store.abstractions.product.ApiStoreProduct;

import kotlin.jvm.functions.Function0;

public final class ApiStoreProductGetter implements Function0 {
    // Selects which property of the product is returned.
    public final int index;

    /**
     * Held by reference and passed to the selected accessor on every call.
     */
    public final ApiStoreProduct product;

    public ApiStoreProductGetter(ApiStoreProduct product, int index) {
        this.index = index;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        // The index is final, so one instance calls the same accessor on every invoke. For
        // example, an instance built with index 12 calls v each time.
        switch(this.index) {
            case 0:
                return ApiStoreProduct.j(this.product);
            case 1:
                return ApiStoreProduct.t(this.product);
            case 2:
                return ApiStoreProduct.o(this.product);
            case 3:
                return ApiStoreProduct.w(this.product);
            case 4:
                return ApiStoreProduct.s(this.product);
            case 5:
                return ApiStoreProduct.A(this.product);
            case 6:
                return ApiStoreProduct.h(this.product);
            case 7:
                return ApiStoreProduct.u(this.product);
            case 8:
                return ApiStoreProduct.D(this.product);
            case 9:
                return ApiStoreProduct.y(this.product);
            case 10:
                return ApiStoreProduct.q(this.product);
            case 11:
                return ApiStoreProduct.e(this.product);
            case 12:
                return ApiStoreProduct.v(this.product);
            case 13:
                return ApiStoreProduct.a(this.product);
            case 14:
                return ApiStoreProduct.x(this.product);
            case 15:
                return ApiStoreProduct.K(this.product);
            case 16:
                return ApiStoreProduct.I(this.product);
            case 17:
                return ApiStoreProduct.c(this.product);
            case 18:
                return ApiStoreProduct.l(this.product);
            case 19:
                return ApiStoreProduct.J(this.product);
            case 20:
                return ApiStoreProduct.i(this.product);
            case 21:
                return ApiStoreProduct.r(this.product);
            case 22:
                return ApiStoreProduct.L(this.product);
            case 23:
                return ApiStoreProduct.m(this.product);
            case 24:
                return ApiStoreProduct.z(this.product);
            case 25:
                return ApiStoreProduct.p(this.product);
            case 26:
                return ApiStoreProduct.f(this.product);
            case 27:
                return ApiStoreProduct.E(this.product);
            case 28:
                return ApiStoreProduct.g(this.product);
            // Index 29 and every value outside 0 to 28, including negatives, fall through to b, so
            // an out-of-range index still returns a property instead of failing.
            default:
                return ApiStoreProduct.b(this.product);
        }
    }
}
