/*
 * Lists completed book actions as data-free objects. They range from adding or deleting a book to
 * ShowPro and ShowInterstitial, so a single type can carry every outcome.
 */
package com.velrefen.draletra.ui.main.carousel.models

sealed interface BookUserEventCompleted {

    object AddBook : BookUserEventCompleted

    object Delete : BookUserEventCompleted

    object Refresh : BookUserEventCompleted

    object ReadAgainBook : BookUserEventCompleted

    object ShowPro : BookUserEventCompleted

    object FinishBook : BookUserEventCompleted

    object ShowInterstitial : BookUserEventCompleted
}
