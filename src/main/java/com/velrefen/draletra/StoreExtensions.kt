package com.velrefen.draletra

import android.view.View
import android.widget.ImageView
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

/** Runs onClick with the tapped view. */
fun View.setClickHandler(onClick: (View) -> Any?) = setOnClickListener { onClick(it) }

/** The costume's picture: its drawable when it names one, else its image URL. */
fun ImageView.bindCostumeImage(costume: StoreBlooCostumeModel) {
    if (costume.costumeIcon != null) loadDrawableByName(costume.costumeIcon) else loadImageUrl(costume.imageUrl)
}
