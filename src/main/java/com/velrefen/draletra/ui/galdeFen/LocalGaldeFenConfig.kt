package com.velrefen.draletra.ui.galdeFen

class LocalGaldeFenConfig : GaldeFenConfig
