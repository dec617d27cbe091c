/*
 * Puts off reading one of thirty RawStoreProduct properties until invoke, as a Kotlin Function0
 * that keeps a product and an index from construction. Each invoke calls the static accessor the
 * index selects and returns its result as Object, so callers must cast to the type that accessor
 * returns. Because the accessor runs at call time, the result reflects the product's state at that
 * moment rather than at construction.
 */
package storeproduct;

import com.dornetia.sdk.store.abstractions.product.RawStoreProduct;

import kotlin.jvm.functions.Function0;

public final class RawStoreProductGetter implements Function0 {
    // Selects which property of the product is returned.
    public final int index;

    /**
     * Held by reference and passed to the selected accessor on every call.
     */
    public final RawStoreProduct product;

    public RawStoreProductGetter(RawStoreProduct product, int index) {
        this.index = index;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        // The index is final, so one instance calls the same accessor on every invoke. For
        // example, an instance built with index 6 calls M each time.
        switch(this.index) {
            case 0:
                return RawStoreProduct.o(this.product);
            case 1:
                return RawStoreProduct.x(this.product);
            case 2:
                return RawStoreProduct.u(this.product);
            case 3:
                return RawStoreProduct.p(this.product);
            case 4:
                return RawStoreProduct.a(this.product);
            case 5:
                return RawStoreProduct.n(this.product);
            case 6:
                return RawStoreProduct.M(this.product);
            case 7:
                return RawStoreProduct.g(this.product);
            case 8:
                return RawStoreProduct.k(this.product);
            case 9:
                return RawStoreProduct.f(this.product);
            case 10:
                return RawStoreProduct.L(this.product);
            case 11:
                return RawStoreProduct.r(this.product);
            case 12:
                return RawStoreProduct.d(this.product);
            case 13:
                return RawStoreProduct.K(this.product);
            case 14:
                return RawStoreProduct.e(this.product);
            case 15:
                return RawStoreProduct.j(this.product);
            case 16:
                return RawStoreProduct.B(this.product);
            case 17:
                return RawStoreProduct.N(this.product);
            case 18:
                return RawStoreProduct.c(this.product);
            case 19:
                return RawStoreProduct.i(this.product);
            case 20:
                return RawStoreProduct.b(this.product);
            case 21:
                return RawStoreProduct.D(this.product);
            case 22:
                return RawStoreProduct.w(this.product);
            case 23:
                return RawStoreProduct.S(this.product);
            case 24:
                return RawStoreProduct.v(this.product);
            case 25:
                return RawStoreProduct.F(this.product);
            case 26:
                return RawStoreProduct.z(this.product);
            case 27:
                return RawStoreProduct.q(this.product);
            case 28:
                return RawStoreProduct.h(this.product);
            // Index 29 and every value outside 0 to 28, including negatives, fall through to A, so
            // an out-of-range index still returns a property instead of failing.
            default:
                return RawStoreProduct.A(this.product);
        }
    }
}
