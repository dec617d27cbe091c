package com.velrefen.draletra.ui.bookDetails.generatePdf

// The summary's list items as PdfSummaryDataBuilder builds them and BookSummaryPdfRenderer
// destructures them: (page, thought), (page, quote) and (word, definition).
typealias BookReviewModel = Pair<String?, String>
typealias QuoteModel = Pair<String?, String>
typealias NewWordModel = Pair<String, String>
