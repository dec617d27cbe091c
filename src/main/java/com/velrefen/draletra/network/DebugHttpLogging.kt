package com.velrefen.draletra.network
