package com.velrefen.draletra.ui.galdeFen.di

import org.koin.dsl.module

val galdeFenModule =
    module {
        factory { NotificationPermissionManager() }
    }
