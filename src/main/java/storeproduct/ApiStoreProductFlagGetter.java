/*
 * Supplies one property of an ApiStoreProduct on demand as a Kotlin Function0. The index chosen at
 * construction picks which of five static ApiStoreProduct accessors is called, and the call is put
 * off until invoke.
 */
package storeproduct;

import com.dornetia.sdk.store.abstractions.product.ApiStoreProduct;

import kotlin.jvm.functions.Function0;

public final class ApiStoreProductFlagGetter implements Function0 {
    // Selects which property of the product is returned.
    public final int index;

    public final ApiStoreProduct product;

    public ApiStoreProductFlagGetter(ApiStoreProduct product, int index) {
        this.index = index;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ApiStoreProduct.H(product);
            case 1:
                return ApiStoreProduct.d(product);
            case 2:
                return ApiStoreProduct.n(product);
            case 3:
                return ApiStoreProduct.F(product);
            // Index 4 and any value outside 0 to 3 both reach this accessor.
            default:
                return ApiStoreProduct.B(product);
        }
    }
}
