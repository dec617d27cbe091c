package com.velrefen.draletra.bookshelf.domain.layout
