/*
 * Bundles one Amazon product-data request: the SKU list, the marketplace, and the success and
 * error callbacks. It gives value equality over all four fields. RequestTimeoutTask takes an
 * instance back from its product-data handler and calls onError when the request times out.
 */
package amazon;

import java.util.List;

import app.core.FormatDrawUtilsKt;

import callback.ResultCallback;

/**
 * Holds the data for an individual request to Amazon.
 */
public final class ProductDataRequest {
    public final List skuList;
    public final String marketplace;
    public final ResultCallback onReceive;
    public final ResultCallback onError;

    public ProductDataRequest(List skuList, String marketplace, ResultCallback onReceive, ResultCallback onError) {
        this.skuList = skuList;
        this.marketplace = marketplace;
        this.onReceive = onReceive;
        this.onError = onError;
    }

    /**
     * Two requests are equal only when all four fields match by equals. The fields are
     * dereferenced directly, so equals, hashCode and toString all need every field to be non-null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProductDataRequest) {
                ProductDataRequest other = (ProductDataRequest) o;
                if (skuList.equals(other.skuList) && marketplace.equals(other.marketplace)
                        && onReceive.equals(other.onReceive) && onError.equals(other.onError)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in order. The skuList hash times 31 goes with 31 and marketplace into
     * combineHash. onReceive's hash is added to that, and the sum is multiplied by 31. onError's
     * hash is added last.
     */
    @Override
    public final int hashCode() {
        int result = FormatDrawUtilsKt.combineHash(skuList.hashCode() * 31, 31, marketplace);
        int withReceive = (onReceive.hashCode() + result) * 31;
        return onError.hashCode() + withReceive;
    }

    @Override
    public final String toString() {
        return "Request(skuList=" + skuList + ", marketplace=" + marketplace + ", onReceive=" + onReceive
                + ", onError=" + onError + ")";
    }
}
