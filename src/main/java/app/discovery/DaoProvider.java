/*
 * Supplies a data-access object for the discovery database on demand: switching value 0 builds a
 * catalog DAO and any other value builds a state DAO, each bound to the same database instance.
 * Each invoke call creates a new DAO, and nothing is cached here.
 */
package app.discovery;

public final class DaoProvider implements kotlin.jvm.functions.Function0 {

    public final int switchingField;
    public final com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase_Impl database;
    public DaoProvider(com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase_Impl database, int switchingField) {
        this.switchingField = switchingField;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0: {
                return new com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl(this.database);
            }
            default: {
                return new com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao_Impl(this.database);
            }
        }
    }
}
