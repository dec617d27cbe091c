/*
 * Empty class whose meaning lies entirely in its type.
 */
package com.velrefen.draletra.events

class DownloadFinishedEvent
