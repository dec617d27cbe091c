/*
 * Bundles a product and start time with success and error callbacks for a pending purchase.
 */
package amazon

import com.revenuecat.purchases.models.StoreProduct
import lazygrid.ProductCallback
import java.util.Date
import callbacks.ConstraintsCallback

data class PurchaseRequest(
    val storeProduct: StoreProduct,
    val startTime: Date,
    val onSuccess: ConstraintsCallback,
    val onError: ProductCallback,
)
