/*
 * Field-less marker whose instances differ only by reference identity.
 */
package com.velrefen.draletra.events

class RefreshDiamonds
