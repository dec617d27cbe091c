/*
 * Pairs an identity object with an IdentityListener in two final fields set once by the
 * constructor; it has no behaviour.
 */
package app.purchase;

import app.core.IdentityListener;

public final class IdentityHolder {
    public final com.revenuecat.purchases.identity.b identity;
    public final IdentityListener handler;

    public IdentityHolder(com.revenuecat.purchases.identity.b identity, IdentityListener handler) {
        this.identity = identity;
        this.handler = handler;
    }
}
