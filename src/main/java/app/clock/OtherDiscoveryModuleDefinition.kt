package app.clock

// The first commit's branches of DiscoveryModuleDefinition that need what this version does not hold; left
// out of the build (README): ProducerLibraryLauncher (left out itself), ObserveDiscoveryPreferencesUseCase,
// RefreshDiscoveryCatalogUseCase, RecycleSkippedDiscoveryBooksUseCase and PrepareDiscoverySaveUseCase
// are found nowhere in the tree; ObserveDiscoveryDeckUseCase here takes arguments this version's doesn't.
class OtherDiscoveryModuleDefinition {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        when (index) {
            5 -> with(dataModule) {
                // Returns the ProducerLibraryLauncher object itself; no new instance is created.
                ProducerLibraryLauncher
            }
            16 -> with(domainModule) {
                ObserveDiscoveryPreferencesUseCase(scope.get<DiscoveryRepository>())
            }
            18 -> with(domainModule) {
                ObserveDiscoveryDeckUseCase(
                    repository = scope.get<DiscoveryRepository>(),
                    eligibilityPolicy = scope.get<DiscoveryEligibilityPolicy>(),
                    defaultDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            }
            20 -> with(domainModule) {
                RefreshDiscoveryCatalogUseCase(scope.get<DiscoveryRepository>())
            }
            24 -> with(domainModule) {
                RecycleSkippedDiscoveryBooksUseCase(
                    repository = scope.get<DiscoveryRepository>(),
                    eligibilityPolicy = scope.get<DiscoveryEligibilityPolicy>(),
                    defaultDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    operationCoordinator = scope.get<DiscoveryOperationCoordinator>(),
                )
            }
            25 -> with(domainModule) {
                PrepareDiscoverySaveUseCase(
                    repository = scope.get<DiscoveryRepository>(),
                    identityPolicy = scope.get<DiscoveryIdentityPolicy>(),
                    defaultDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            }
        }
}
