/*
 * An empty marker interface that gives main-screen entry types such as HeaderBookModel one common
 * type.
 */
package com.velrefen.draletra.models.mainScreen

interface MainScreenItem
