/*
 * Returns one of twelve RawStoreProduct properties on demand as a Kotlin Function0. The product
 * and an index are fixed at construction, and each invoke sends the index to its matching static
 * accessor and returns the result as an untyped Object.
 */
package storeproduct;

import com.dornetia.sdk.store.abstractions.product.RawStoreProduct;

import kotlin.jvm.functions.Function0;

public final class RawStoreProductFlagGetter implements Function0 {
    // Selects which property of the product is returned.
    public final int index;

    public final RawStoreProduct product;

    public RawStoreProductFlagGetter(RawStoreProduct product, int index) {
        this.index = index;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        // Dispatch runs on each invoke, so the accessor sees the product as it is at call time.
        switch(this.index) {
            case 0:
                return RawStoreProduct.R(this.product);
            case 1:
                return RawStoreProduct.J(this.product);
            case 2:
                return RawStoreProduct.O(this.product);
            case 3:
                return RawStoreProduct.t(this.product);
            case 4:
                return RawStoreProduct.C(this.product);
            case 5:
                return RawStoreProduct.H(this.product);
            case 6:
                return RawStoreProduct.P(this.product);
            case 7:
                return RawStoreProduct.Q(this.product);
            case 8:
                return RawStoreProduct.I(this.product);
            case 9:
                return RawStoreProduct.s(this.product);
            case 10:
                return RawStoreProduct.E(this.product);
            // Index 11 and any out-of-range index, including negatives, end here.
            default:
                return RawStoreProduct.m(this.product);
        }
    }
}
