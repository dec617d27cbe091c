/*
 * No properties and no behaviour, serving purely as a type.
 */
package com.velrefen.draletra.events

class RefreshCostumes
