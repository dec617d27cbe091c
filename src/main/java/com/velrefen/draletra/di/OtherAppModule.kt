package com.velrefen.draletra.di

// The first commit's definitions of appModule that need what this version does not hold; left out of
// the build (README).
class OtherAppModule {
    // CloudSyncManagerImpl is written against sync tasks found nowhere in the tree (README)
    fun part1() {
    single<CloudSyncManager> { CloudSyncManagerImpl(get(), get()) }
    }
}
