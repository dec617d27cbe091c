package com.velrefen.draletra.ui.galdeFen.di

/** Written from its one caller, galdeFenModule, which only builds it; nothing calls a member. */
class NotificationPermissionManager
