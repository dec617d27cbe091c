/*
 * Runs as a timeout for a pending Amazon purchasing request, picking the handler kind by the type
 * code. The task takes the request registered under its RequestId off the handler while holding
 * the handler's monitor. If a request comes back, the task fails it through its onError callback
 * with an UnknownError PurchasesError. If nothing comes back, it does nothing.
 */
package amazon;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.RequestId;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.amazon.handler.ProductDataHandler;
import com.revenuecat.purchases.amazon.handler.UserDataHandler;

import kotlin.jvm.functions.Function1;

/**
 * Fails a pending Amazon request when it times out: type 0 for product data, any other type for user data.
 */
public final class RequestTimeoutTask implements Runnable {
    /**
     * 0 selects the product-data path; every other value selects the user-data path.
     */
    public final int type;
    /**
     * Cast to ProductDataHandler or UserDataHandler depending on type. A listener of the wrong
     * kind throws ClassCastException when run.
     */
    public final PurchasingListener listener;
    public final RequestId requestId;

    public RequestTimeoutTask(PurchasingListener listener, RequestId requestId, int type) {
        this.type = type;
        this.listener = listener;
        this.requestId = requestId;
    }

    /**
     * The error message embeds the SKU list's toString, so a timeout shows which SKUs were
     * requested.
     */
    private final void onProductDataTimeout() {
        ProductDataHandler handler = (ProductDataHandler) listener;
        RequestId id = requestId;
        // Static read; the value is not used.
        int unused = ProductDataHandler.e;
        ProductDataRequest request;
        // The removal runs inside synchronized on the handler, so it cannot interleave with other
        // code that locks the same handler.
        synchronized (handler) {
            request = (ProductDataRequest) handler.c.remove(id);
        }
        // With no request for this id, no callback is invoked.
        if (request == null) {
            return;
        }
        PurchasesErrorCode code = PurchasesErrorCode.UnknownError;
        String message = String.format("Timeout error trying to get Amazon product data for SKUs: %s. Please check that the SKUs are correct.",
                request.skuList.toString());
        PurchasesError error = new PurchasesError(code, message);
        request.onError.invoke(error);
    }

    /**
     * Only the exact value 0 reaches onProductDataTimeout. For example, type 1 or -1 both take the
     * user-data branch.
     */
    @Override public void run() {
        switch (type) {
            case 0:
                onProductDataTimeout();
                return;
            default:
                {
                    UserDataHandler handler = (UserDataHandler) listener;
                    RequestId id = requestId;
                    // Static read; the value is not used.
                    int unused = UserDataHandler.e;
                    UserDataRequest request;
                    synchronized (handler) {
                        request = (UserDataRequest) handler.d.remove(id);
                    }
                    // The user-data message is fixed text, because UserDataRequest gives no
                    // request detail to the error.
                    if (request != null) {
                        PurchasesError error = new PurchasesError(PurchasesErrorCode.UnknownError,
                                "Timeout error trying to get Amazon user data.");
                        ((Function1) request.onError).invoke(error);
                    }
                    return;
                }
        }
    }
}
