package com.velrefen.draletra.bookshelf.rendering
