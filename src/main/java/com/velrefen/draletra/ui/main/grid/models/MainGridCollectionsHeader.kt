/*
 * Marker row with no data; the loader removes it together with collection rows.
 */
package com.velrefen.draletra.ui.main.grid.models

class MainGridCollectionsHeader : MainGridItemViewType
