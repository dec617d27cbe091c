/*
 * No constructor parameters or properties; meaning comes from the type.
 */
package com.velrefen.draletra.events

class RefreshThemes
