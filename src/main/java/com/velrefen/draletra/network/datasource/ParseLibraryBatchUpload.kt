package com.velrefen.draletra.network.datasource
