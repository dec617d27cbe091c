@file:JvmName("CheckpointResponseKt")

package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.builtins.ListSerializer

/**
 * Plain list serializer for [CheckpointRule] elements.
 */
internal val rulesSerializer = ListSerializer(CheckpointRule.serializer())
