/*
 * Gathers top-level helpers used across the app: view visibility and fade or twinkle animations,
 * click-listener wiring, Glide image loading for book, CalrenixModel and costume models, duration
 * and date formatting, dialog display on a FragmentManager, and small store-product and
 * entitlement accessors. Most functions keep no state of their own. What they do share lives on
 * the views or the FragmentManager: a view tag holds the pulse animator, self-removing layout
 * listeners wait for a size, and fragment tags keep a dialog from being added twice. Book and
 * costume loaders walk a fixed order of image sources, and some end on a placeholder drawable. The
 * JvmName and JvmMultifileClass annotations put these functions in one ExtensionsKt facade class
 * for Java callers.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package com.velrefen.draletra

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.mailchimp.sdk.api.model.Contact
import com.mailchimp.sdk.api.model.ContactStatus
import com.mailchimp.sdk.main.Mailchimp
import com.parse.ParseQuery
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.googleProduct
import com.velrefen.draletra.databinding.GetProStarsBinding
import com.velrefen.draletra.databinding.ReportBookItemLayoutBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding
import com.velrefen.draletra.helpers.FastClicksHandlerHelper
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.vanniktech.rxpermission.Permission
import com.vanniktech.rxpermission.RxPermission
import com.willy.ratingbar.BaseRatingBar
import io.realm.Realm
import io.realm.RealmObject
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Month
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaMonth
import kotlinx.datetime.toLocalDateTime

/**
 * A null argument is read as 0, so `5 isLessThan null` is false and `-1 isLessThan null` is true.
 */
infix fun Int.isLessThan(integer: Int?): Boolean {
    return this < (integer ?: 0)
}

/**
 * The listener checks the keyboard again on every layout pass and is never removed here. The
 * caller must keep the returned listener and pass it to removeOnGlobalLayoutListener to stop the
 * callbacks.
 */
fun View.addKeyboardVisibilityListener(listener: (isVisible: Boolean, heightDiff: Int) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val l = ViewTreeObserver.OnGlobalLayoutListener {
        this.checkKeyboardVisibility(listener)
    }
    viewTreeObserver.addOnGlobalLayoutListener(l)
    return l
}

/**
 * The gap between the root height and the bottom of the visible frame is the hidden area. For
 * example, a 2000 px root with a frame bottom of 1200 px gives heightDiff 800, which is above the
 * 300 px threshold, so isVisible is true.
 */
private fun View.checkKeyboardVisibility(listener: (isVisible: Boolean, heightDiff: Int) -> Unit) {
    val r = Rect()
    this.getWindowVisibleDisplayFrame(r)
    val rootHeight = this.rootView?.height
    val heightDiff = rootHeight?.let { abs(it - r.bottom) }!!
    // The keyboard is considered open when it covers more than 15% of the root view
    val keyboardOpen = heightDiff > rootHeight * 0.15
    listener(keyboardOpen, heightDiff)
}


/**
 * The condition reduces to "not VISIBLE", so an already visible view is left alone with no
 * animation. An INVISIBLE or GONE view fades from 0 to 1 and is marked VISIBLE.
 */
fun View.fadeIn(duration: Long) {
    if (this.visibility == View.INVISIBLE || this.visibility != View.VISIBLE) {
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            this.duration = duration
            fillAfter = true // Keeps the view visible after animation
        }
        startAnimation(fadeIn)
        visibility = View.VISIBLE
    }
}

/** Animates this view's alpha to [alpha] over [duration] ms. */
fun View.fadeTo(alpha: Float, duration: Long) = animate().alpha(alpha).setDuration(duration).start()

/**
 * This uses the R.anim.fade_in resource instead of a built alpha animation. It runs whatever the
 * current visibility is, so a visible view replays the fade.
 */
fun View.fadeInAnimated() {
    val anim = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
        fillAfter = true
    }
    startAnimation(anim)
    visibility = View.VISIBLE
}

/**
 * This plays the animation with that resource id and keeps its end state through fillAfter. Unlike
 * fadeInAnimated, it never changes visibility.
 */
fun View.animateWithFillAfter() {
    val anim = AnimationUtils.loadAnimation(context, 2130837552).apply {
        fillAfter = true
    }
    startAnimation(anim)
}


/**
 * Both animation systems are cancelled first, so an earlier fade cannot raise alpha while the text
 * changes. Alpha is then reset to 0 before the new text is set.
 */
fun TextView.setFadingText(newText: String?) {
    animate().cancel()
    clearAnimation()
    alpha = 0f
    text = newText
    // Posting defers the fade to a later message-loop pass, after the new text has been applied.
    post { fadeInText() }
}

private fun TextView.fadeInText() {
    animate().alpha(1f).setDuration(300).start()
}



/**
 * One animator per view is kept in the pulse_animator_extensions tag. A repeated call cancels the
 * stored animator before starting a new one, so pulses never stack.
 */
fun TextView.setPulsingText(text: String) {
    this.text = text
    val previous = getTag(R.id.pulse_animator_extensions) as? ObjectAnimator
    previous?.cancel()
    // Alpha goes from 0.2 to 1 in 1 s and reverses each cycle. A full dim-and-bright cycle
    // therefore takes 2 s, and it runs until cancelled.
    val animator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f).apply {
        duration = 1_000
        repeatMode = ObjectAnimator.REVERSE
        repeatCount = ObjectAnimator.INFINITE
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
    setTag(R.id.pulse_animator_extensions, animator)
    // The detach listener is added only on the first call, when the tag is still empty. At detach
    // it cancels whichever animator the tag holds by then, so later replacements are covered too.
    if (previous == null) addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            noOp()
        }

        override fun onViewDetachedFromWindow(v: View) {
            (v.getTag(R.id.pulse_animator_extensions) as? ObjectAnimator)?.cancel()
        }
    })
}

/**
 * "Smith, John" gives "Smith", and "Plato" (no comma) gives "Plato". Null stays null.
 */
fun String?.trimmedBeforeComma(): String? {
    if (this == null) return null
    return try {
        substringBefore(",").trim()
    } catch (e: Throwable) {
        this
    }
}

/**
 * "Smith, John" gives "John". A string with no comma, such as "Plato", gives the literal "0".
 */
fun String.trimmedAfterComma(): String {
    try {
        if (contains(",")) return substringAfter(",").trim()
    } catch (e: Throwable) {
    }
    return "0"
}

/**
 * sizes holds two dimension resource ids, width first, which are resolved to pixels here.
 * drawableResources supplies the empty-star drawable id first and the filled-star id second.
 */
fun BaseRatingBar.setupRatingBar(
    ratingModel: RatingModel,
    sizes: Pair<Int, Int>
) {
    setStarWidth(resources.getDimensionPixelSize(sizes.first))
    setStarHeight(resources.getDimensionPixelSize(sizes.second))
    setRating(ratingModel.rating)
    setEmptyDrawable(ContextCompat.getDrawable(context, ratingModel.drawableResources().first))
    setFilledDrawable(ContextCompat.getDrawable(context, ratingModel.drawableResources().second))
}


/**
 * Glide decodes the bytes into an image. A malformed string makes Base64.decode throw
 * IllegalArgumentException, and the placeholder is shown instead.
 */
fun ImageView.loadBase64Image(base64: String?, blur: Boolean = false) {
    try {
        val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
        val request = Glide.with(this)
            .load(decodedBytes)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        if (blur) {
            request.transform(BlurTransformation(6, 6))
        }
        request.into(this)
    } catch (e: IllegalArgumentException) {
        // Invalid Base64 string
        setImageResource(R.drawable.placeholder)
    }
}

/**
 * The first non-blank source wins, in this order: imageUrl, coverUrl, localImageName,
 * parseImageUrl, imageBytes, then the placeholder resource id. With none of them set, the generic
 * placeholder appears only when showPlaceholder is true.
 */
fun ImageView.loadBookCover(model: BookModel?, showPlaceholder: Boolean = true, blurImage: Boolean = false) {
    try {
        // A null model throws here. The catch below records the exception and falls back to the
        // placeholder.
        model!!
        when {
            !model.imageUrl.isNullOrBlank() -> loadImageUrl(model.imageUrl, blurImage, showPlaceholder)
            !model.coverUrl.isNullOrBlank() -> loadImageUrl(model.coverUrl, blurImage, showPlaceholder)
            // blurImage is not passed on for local files, so they always load unblurred.
            !model.localImageName.isNullOrBlank() -> loadLocalImage(model.localImageName!!)
            !model.parseImageUrl.isNullOrBlank() -> loadImageUrl(model.parseImageUrl, blurImage, showPlaceholder)
            !model.imageBytes.isNullOrBlank() -> loadBase64Image(model.imageBytes, blurImage)
            model.localPlaceHolderResource != null -> {
                val request = Glide.with(this)
                    .load(ContextCompat.getDrawable(context, model.localPlaceHolderResource!!))

                if (blurImage) {
                    request.transform(BlurTransformation(6, 6))
                }
                request.into(this)

            }
            showPlaceholder -> setImageResource(R.drawable.placeholder)
        }
    } catch (e: Exception) {
        Firebase.crashlytics.recordException(e)
        if (showPlaceholder) setImageResource(R.drawable.placeholder)
    }
}

/** A book cover by Glide: a BookModel goes through loadBookCover, anything else leaves the image as it is. */
fun ImageView.glide(book: Any?) = (book as? BookModel)?.let { loadBookCover(it) }

/**
 * Same as loadBookCover with its defaults: placeholder shown and no blur.
 */
fun ImageView.loadCover(book: BookModel?) = loadBookCover(book)

/** Lays [child] out again inside this container after its siblings changed visibility. */
fun View.updateConstraint(child: View) = child.requestLayout()

fun TextView.updateText(value: CharSequence?) { text = value }

/** The listener first, then the views it is set on (the form the switchboards call). */
fun onClick(onClick: (View) -> Unit, vararg views: View) = setClickAction(onClick, *views)

/**
 * Like onClick, this gives each view a plain, unthrottled listener through setupHandler.
 */
fun setOnClick(onClick: (View) -> Unit, vararg views: View) = setClickAction(onClick, *views)

/**
 * Each view gets its own FastClicksHandlerHelper instance, so throttling is tracked per view.
 */
fun setOnSingleClickListener(onClick: (View) -> Unit, vararg views: View) = views.forEach { it.onSingleClick(onClick) }

/** A stored name such as "rain_drops" as the user reads it: "Rain drops". */
fun String.toUserFriendlyString(): String = replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }

/**
 * A null or blank url returns at once and leaves the current image. Otherwise a 100 px
 * center-cropped thumbnail of the same url shows first, then the full image sized to the view's
 * current width and height.
 */
fun ImageView.loadImageUrl(url: String?, blurImage: Boolean = false, showPlaceholderOnError: Boolean = true) {
    if (url.isNullOrBlank()) return
    val builder = Glide.with(this).load(url)
        .thumbnail(Glide.with(this).load(url).override(100).centerCrop())
        .override(this.width, this.height)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
    // Blurred images decode as RGB_565, 2 bytes per pixel instead of 4. Unblurred images skip
    // every transformation.
    var request = if (blurImage) {
        builder.transform(BlurTransformation(6, 6)).format(DecodeFormat.PREFER_RGB_565)
    } else {
        builder.dontTransform()
    }
    // The placeholder serves both while loading and on error. With the flag off, no placeholder or
    // error drawable is set.
    if (showPlaceholderOnError) {
        request = request.placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
    }
    request.into(this)
}

/**
 * The file is looked up by name in the app's internal filesDir. A missing file ends in the error
 * drawable, which is the placeholder.
 */
fun ImageView.loadLocalImage(imageName: String, blurImage: Boolean = false) {
    val file = File(context.filesDir, imageName)
    val builder = Glide.with(this).load(file).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
    if (blurImage) {
        builder.transform(BlurTransformation(6, 6))
    }
    builder.into(this)
}


/**
 * Sources are tried in this order: localImageName, parseImageUrl, imageBytes, imageName. Images
 * are never blurred and get no placeholder. With none set, the view keeps its current image, and
 * failures go to Crashlytics.
 */
fun ImageView.loadCalrenixImage(calrenixModel: CalrenixModel) {
    try {
        when {
            !calrenixModel.localImageName.isNullOrBlank() -> loadLocalImage(calrenixModel.localImageName!!)
            !calrenixModel.parseImageUrl.isNullOrBlank() -> loadImageUrl(calrenixModel.parseImageUrl, false, false)
            !calrenixModel.imageBytes.isNullOrBlank() -> loadBase64Image(calrenixModel.imageBytes, false)
            // imageName is handed to Glide as a url-or-path string, just like parseImageUrl.
            !calrenixModel.imageName.isNullOrBlank() -> loadImageUrl(calrenixModel.imageName, false, false)

        }
    } catch (e: Exception) {
        Firebase.crashlytics.recordException(e)
    }
}

/** The edit-rating callout shows the mascot in the given costume when the container is its image. */
fun View.setupEditRatingCallout(costume: StoreBlooCostumeModel) {
    (this as? ImageView)?.loadCostumeImage(costume)
}

/**
 * A null model leaves the view unchanged. A remote imageUrl wins over a stored absolute path, and
 * with neither, costumeIcon is resolved as a drawable resource name.
 */
fun ImageView.loadCostumeImage(model: StoreBlooCostumeModel?) {
    model?.let {
        when {

            !model.imageUrl.isNullOrBlank() -> {
                Glide.with(context).load(model.imageUrl).into(this)
            }
            !model.imageAbsPath.isNullOrBlank() -> {
                Glide.with(context).load(model.imageAbsPath).into(this)
            }
            else -> {
                loadDrawableByName(model.costumeIcon)
            }
        }
    }
}

/**
 * getIdentifier looks the drawable up by name at runtime. An unknown name yields id 0, which is
 * still handed to Glide.
 */
fun ImageView.loadDrawableByName(drawableName: String?) {
    drawableName?.let {
        try {
            val resId = context.resources.getIdentifier(it, "drawable", context.packageName)
            val request = Glide.with(this)
                .load(resId)
                .override(this.width, this.height)

            request.into(this)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}

/**
 * Divides as Float and rounds to nearest, so 7 over 2 is 3.5, which becomes 4. A zero denominator
 * gives Int.MAX_VALUE for positive values. For 0 over 0, roundToInt throws on NaN and the result
 * is 0.
 */
fun Int.roundedRatio(denominator: Int): Int {
    return try {
        (this.toFloat()/denominator).roundToInt()
    } catch (e: Exception) {
        0
    }
}

/**
 * Whole hours, padded to width 2 with a space: 3 h 40 min gives " 3h", and 12 h gives "12h".
 */
fun formatHours(durationMillis: Long): String {
    return String.format(
        "%2dh",
        TimeUnit.MILLISECONDS.toHours(durationMillis)
    )
}

/**
 * Minutes are not wrapped at 60. For example, 3,725,000 ms is 62 minutes and 5 seconds, giving
 * "62:05".
 */
fun formatMinutesSeconds(durationMillis: Long): String {
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(durationMillis),
        TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(
                durationMillis
            )
        )
    )
}

/**
 * Each unit comes from the remainder of the larger one, and zero units are dropped. 3,725,000 ms
 * gives "1 hr 2 min 5 sec", 60,000 ms gives "1 min", and anything under a second gives "0 sec".
 */
fun formatDurationVerbose(durationMillis: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
    val remaining = durationMillis % TimeUnit.HOURS.toMillis(1)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(remaining)
    val remainingAfterMinutes = remaining % TimeUnit.MINUTES.toMillis(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingAfterMinutes)

    val parts = mutableListOf<String>()
    if (hours > 0) parts.add("$hours hr")
    if (minutes > 0) parts.add("$minutes min")
    if (seconds > 0) parts.add("$seconds sec")

    return if (parts.isEmpty()) "0 sec" else parts.joinToString(" ")
}

fun Context.getNotificationManager(): NotificationManager {
    return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

fun Long?.toDate(): Date? {
    return this?.let { Date(it) }
}

/** The millis as a date in formatDate's default pattern. */
fun Long.toDateString(): String = Date(this).formatDate()

/** Now, as a Date. */
fun currentDate(): Date = Date()

/**
 * The default locale supplies the month names. An invalid pattern makes SimpleDateFormat throw,
 * and the result is then an empty string.
 */
fun Date.formatDate(pattern: String = "MMMM dd, yyyy"): String {
    return try {
        SimpleDateFormat(pattern, Locale.getDefault()).format(this)
    } catch (e: Exception) {
        ""
    }
}

/**
 * The target is built as a "package:" URI from this app's packageName, which opens its system
 * details screen.
 */
fun Activity.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

/**
 * The receiver is in minutes: 135 gives "2h 15m", and 5 gives "0h 05m".
 */
fun Int.toHoursAndMinutes(): String {
    val hours = this / 60
    val remainingMinutes = this % 60
    return String.format("%dh %02dm", hours, remainingMinutes)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showView() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.hideView() = hide()

fun View.setActive(active: Boolean) {
    isEnabled = active
}

/**
 * The box's touchListener (the first commit calls its setter): a finger lifted on the box while it
 * is disabled runs [action]; an enabled box toggles as a switch does.
 */
fun com.velrefen.draletra.ui.customViews.EventReceiverCheckBox.setTouchListener(action: Function0<*>) {
    // The wrapper calls action and discards its result.
    touchListener = { action() }
}

/** Runs [block] once, when the view has been laid out with a size. */
inline fun <T : View> T.afterMeasured(crossinline block: T.() -> Unit) {
    // The listener stays registered until a layout pass yields a non-zero size. It removes itself
    // before running block, so block runs only once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}

fun View.gone() = hide()

fun View.visible() = show()

fun View.makeVisible() = show()

fun View.makeGone() = hide()

/**
 * INVISIBLE keeps the view's space in the layout. hide and gone use GONE, which frees that space.
 */
fun View.invisible() = makeInvisible()

fun View.onClickListener(onClick: (View) -> Unit) = setOnClickListener(onClick)

// The listener first, then the view (the form the callers are written in).
fun setOnClick(onClick: (View) -> Any?, view: View) = view.setOnClickListener { onClick(it) }

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

/**
 * duration is converted to Long and becomes the FastClicksHandlerHelper interval, in ms.
 */
fun View.setOnFastClick(duration: Int = 500, onFastClick: (v: View) -> Unit) {
    setOnClickListener(FastClicksHandlerHelper(duration.toLong()) { onFastClick(it) })
}

fun View.setOnSafeClickListener(duration: Int = 500, onSafeClick: (v: View) -> Unit) = setOnFastClick(duration, onSafeClick)

/**
 * No interval is passed, so the helper's own default applies.
 */
fun setSafeClickListener(onClick: (View) -> Unit, vararg views: View) =
    views.forEach { it.setOnClickListener(FastClicksHandlerHelper(onClick = onClick)) }

/**
 * A plain listener with no throttling. setClickAction and setClickCallback both route here.
 */
fun setupHandler(onClick: (View) -> Unit, vararg views: View) = views.forEach { v -> v.setOnClickListener { onClick(it) } }

fun setClickAction(onClick: (View) -> Unit, vararg views: View) = setupHandler(onClick, *views)

fun setClickCallback(onClick: (View) -> Unit, vararg views: View) = setupHandler(onClick, *views)

infix fun View.setClickListener(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

fun View.onClick(onClick: (View) -> Unit) = onClickListener(onClick)

fun View.setOnClick(onClick: (View) -> Unit) = onClickListener(onClick)

fun View.onSingleClick(onClick: (View) -> Unit) = setOnClickListener(FastClicksHandlerHelper(onClick = onClick))

/**
 * doOnLayout runs action at once when the view is already laid out and not requesting layout.
 * Otherwise it waits for the next layout.
 */
fun runWhenLaidOut(action: () -> Unit, view: View) = view.doOnLayout { action() }

/** Pads the view by the system bars' insets. */
fun Context.applyInsets(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
    insets.getInsets(WindowInsetsCompat.Type.systemBars()).let { v.setPadding(it.left, it.top, it.right, it.bottom) }
    // The insets are returned unconsumed, so child views still receive them.
    insets
}

/**
 * requestEach emits one result per permission, so onResult runs once for each entry in the array.
 * An error in the stream reports false.
 */
fun RxPermission.requestPermissions(permissions: Array<String>, onResult: (Boolean) -> Unit) {
    requestEach(*permissions).subscribe(
        { permission -> onResult(permission.state() == Permission.State.GRANTED) },
        { onResult(false) }
    )
}

fun RxPermission.onRequestPermissions(permissions: Array<String>, onResult: (Boolean) -> Any?) = requestPermissions(permissions) { onResult(it) }

/**
 * Alpha is set 31 times (steps 0 to 30), with a pause of duration/30 ms after each. A 1500 ms fade
 * pauses 50 ms per step and takes about 1550 ms. Integer division drops any remainder, so 1000
 * gives 33 ms.
 */
private suspend fun fadeImageView(view: ImageView, fromAlpha: Float, toAlpha: Float, duration: Long) {
    val steps = 30
    val stepDelay = duration / steps
    for (step in 0..steps) {
        val fraction = step.toFloat() / steps
        // Linear interpolation: going from 1 to 0 at fraction 0.5 gives alpha 0.5.
        view.alpha = (toAlpha - fromAlpha) * fraction + fromAlpha
        delay(stepDelay)
    }
}

/** The twinkle and star views of the bindings are image views: they blink as [blinkRandomly]. */
fun View.animateTwinkle(scope: CoroutineScope) = (this as ImageView).blinkRandomly(scope)

/**
 * A random 0 to 399 ms start delay puts the stars out of phase. Each view then gets one fade
 * duration from 1000 to 1699 ms and fades out and back in while it stays attached to a window.
 */
fun ImageView.blinkRandomly(scope: CoroutineScope) {
    scope.launch {
        delay(Random.nextLong(0, 400))
        val duration = Random.nextInt(700) + 1000L
        // Cancelling scope also ends the loop, since the delay inside fadeImageView is a
        // cancellable suspension point.
        while (isAttachedToWindow) {
            fadeImageView(this@blinkRandomly, 1f, 0f, duration)
            fadeImageView(this@blinkRandomly, 0f, 1f, duration)
        }
    }
}

/**
 * After 500 ms the root shows and twinkles one and three start. After another 350 ms, four and two
 * start. The blink coroutines are children of this launch, and each loop ends once its view
 * detaches.
 */
fun GetProStarsBinding.animateProStars() {
    CoroutineScope(Dispatchers.Main).launch {
        delay(500)
        root.show()

        twinkleOne.blinkRandomly(this)
        twinkleOne.show()

        twinkleThree.blinkRandomly(this)
        twinkleThree.show()


        delay(350)

        twinkleFour.blinkRandomly(this)
        twinkleFour.show()

        twinkleTwo.blinkRandomly(this)
        twinkleTwo.show()

    }
}

/**
 * Same pattern with a 1800 ms lead-in: twinkles one, three and six start first, then four, five
 * and two after 350 ms.
 */
fun TwinklesLayoutBinding.animateTwinkles() {
    CoroutineScope(Dispatchers.Main).launch {
        delay(1800)
        root.visibility = View.VISIBLE

        twinkleOne.blinkRandomly(this)
        twinkleOne.visibility = View.VISIBLE

        twinkleThree.blinkRandomly(this)
        twinkleThree.visibility = View.VISIBLE

        twinkleSix.blinkRandomly(this)
        twinkleSix.visibility = View.VISIBLE

        delay(350)

        twinkleFour.blinkRandomly(this)
        twinkleFour.visibility = View.VISIBLE

        twinkleFive.blinkRandomly(this)
        twinkleFive.visibility = View.VISIBLE

        twinkleTwo.blinkRandomly(this)
        twinkleTwo.visibility = View.VISIBLE

    }
}

/**
 * Only afterTextChanged reports, passing the full current text. A null Editable gives null.
 */
fun EditText.onTextChanged2(listener: (String?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            listener(s?.toString())
        }
    })
}

/**
 * Blank text is false without parsing. Otherwise the text must parse as an Int: "12" gives true,
 * "0" gives false, and "1.5" makes toInt throw NumberFormatException.
 */
fun Editable.isPositiveNumber(): Boolean {
    return !isBlank() && toString().toInt() > 0
}

/**
 * With no adapter nothing happens. Otherwise it jumps, without smooth scrolling, to position
 * itemCount - 1.
 */
fun RecyclerView.scrollToLast() {
    if (adapter?.itemCount != null) {
        scrollToPosition(adapter!!.itemCount - 1)
    }
}

/**
 * Clone-and-apply changes only the start and end links and keeps the child's other constraints.
 * The child needs an id and must be a direct child of this layout.
 */
fun ConstraintLayout.centerHorizontally(child: View) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // Link start of child to start of parent
    constraintSet.connect(
        child.id,
        ConstraintSet.START,
        ConstraintSet.PARENT_ID,
        ConstraintSet.START,
        0
    )

    // Link end of child to end of parent
    constraintSet.connect(
        child.id,
        ConstraintSet.END,
        ConstraintSet.PARENT_ID,
        ConstraintSet.END,
        0
    )

    // Apply changes to the layout
    constraintSet.applyTo(this)
}

/**
 * Only a lowercase ".mp3" suffix is removed: "rain_drops.mp3" gives "rain drops", but "Song.MP3"
 * keeps its extension.
 */
fun String.cleanMp3Name(): String {
    val nameWithoutExtension = this.removeSuffix(".mp3")
    return nameWithoutExtension.replace("_", " ")
}

/**
 * Only the top link is added. All other constraints of the child survive the clone-and-apply.
 */
fun ConstraintLayout.constrainToTop(child: View) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // Constrain the top of the child to the top of the parent
    constraintSet.connect(
        child.id,
        ConstraintSet.TOP,
        ConstraintSet.PARENT_ID,
        ConstraintSet.TOP,
        0
    )

    // Apply changes to the layout
    constraintSet.applyTo(this)
}

/**
 * Mirror of constrainToTop for the bottom edge.
 */
fun ConstraintLayout.constrainToBottom(child: View) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // Constrain the bottom of the child to the bottom of the parent
    constraintSet.connect(
        child.id,
        ConstraintSet.BOTTOM,
        ConstraintSet.PARENT_ID,
        ConstraintSet.BOTTOM,
        0
    )

    // Apply changes to the layout
    constraintSet.applyTo(this)
}

/**
 * The tag check runs once, before any retry. The dialog is added only while
 * DraletraApp.isProActive returns true. While it returns false, the check repeats every 300 ms on
 * the main thread up to 20 more times (about 6 s) and then stops without showing anything.
 */
fun FragmentManager.showProDialog(dialogFragment: DialogFragment) {
    if (findFragmentByTag("ProDialogTag") != null) return

    val maxRetries = 20
    val delayMillis = 300L // 0.3 seconds
    var currentRetry = 0

    // A local function, so every delayed retry shares and increments the same currentRetry.
    fun tryShowDialog() {
        if (DraletraApp.isProActive()) {
            val transaction = beginTransaction()
            transaction.add(dialogFragment, "ProDialogTag")
            // commitAllowingStateLoss lets the add go through after the host has saved its state,
            // where commit would throw.
            transaction.commitAllowingStateLoss()
        } else if (currentRetry < maxRetries) {
            currentRetry++
            Handler(Looper.getMainLooper()).postDelayed({
                tryShowDialog()
            }, delayMillis)
        }
    }

    tryShowDialog()
}

/**
 * The input is "h:m:s", and any part that is not a number counts as 0. "1:02:03" gives 3,723,000
 * ms, while "02:03" has two parts and gives 0.
 */
fun String.parseDurationMillis(): Long {
    return try {
        val parts = this.split(":").map { it.toLongOrNull() ?: 0L }
        if (parts.size != 3) return 0

        val (hours, minutes, seconds) = parts
        val totalSeconds = hours * 3600 + minutes * 60 + seconds
        totalSeconds * 1000
    } catch (e: Exception) {
        0
    }
}

/**
 * Only the first case-insensitive match is colored. Its index comes from fullText, so fullText
 * must match the text this SpannableString holds. No match leaves it unchanged.
 */
fun SpannableString.highlightWord(fullText: String, word: String, color: Int) {
    val startIndex = fullText.indexOf(word, ignoreCase = true)
    if (startIndex < 0) return
    val endIndex = startIndex + word.length
    setSpan(
        ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * A key that is present but mapped to null also yields default, because the elvis operator treats
 * a missing key and a null value alike.
 */
fun <K, V> Map<K, V>.getOrDefault(key: K, default: V): V {
    return this[key] ?: default
}

/**
 * On API 30 and up, content draws behind the bars, both bars hide, and a swipe shows them briefly.
 * Older versions get the same effect from the deprecated immersive-sticky flags.
 */
fun Window.hideSystemBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setDecorFitsSystemWindows(false)
        insetsController?.let {
            it.hide(WindowInsets.Type.systemBars())
            it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}

/**
 * The calendar is changed in place to 23:59:59.999 of its current day. Date and time zone are
 * kept.
 */
fun Calendar.setEndOfDay() {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/**
 * The calendar is changed in place to midnight of its current day.
 */
fun Calendar.setStartOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun StoreProduct.getCurrencyCode(): String {
    return price.currencyCode
}

fun StoreProduct.getFormattedPrice(): String {
    return price.formatted
}

fun StoreProduct.getAmountMicros(): Long {
    return price.amountMicros
}

/**
 * Null when the package's product is not a Google Play product.
 */
fun Package.getProductId(): String? {
    return product.googleProduct?.productId
}

/**
 * An exact, case-sensitive match against these four ids.
 */
fun String.isDiamondsProduct(): Boolean {
    return listOf(
        "chest_of_diamonds_3000",
        "diamonds_bag_package",
        "diamonds_chest_package",
        "small_diamonds_package"
    ).contains(this)
}

/**
 * The user counts as pro when any active entitlement comes from a product other than
 * "chest_of_diamonds_3000". No active entitlements gives false.
 */
fun CustomerInfo.hasProEntitlement(): Boolean {
    return entitlements.active.any { it.value.productIdentifier != "chest_of_diamonds_3000" }
}

/**
 * Divides by 12,000,000 micros and rounds up to at most two decimals. For example, 9,990,000 gives
 * 0.8325, shown as "0.84", and 24,000,000 gives "2". The decimal separator follows the default
 * locale.
 */
fun Long.formatMicrosRatio(): String? {
    val df = DecimalFormat("#.##")
    df.roundingMode = RoundingMode.CEILING
    val productPrice: Long = this
    val baseProductPrice: Int = 12_000_000
    val divLong: Double = productPrice / baseProductPrice.toDouble()
    return try {
        df.format(divLong)
    } catch (e: Exception) {
        null
    }
}

// Returns 0 when the list has at most one item or nothing matches
fun <T> List<T>.indexOfFirstMatch(predicator: (T) -> Boolean): Int {
    // For example, the list [a, b, c] with a predicate matching b gives 1.
    if (size > 1) {
        var index = 0
        for (item in this) {
            if (predicator(item)) return index
            index++
        }
    }
    return 0
}

/**
 * Built from the enum name, so it is always English: MONDAY gives "Mon".
 */
fun LocalDate.formatShortDayName(): String {
    val dayName = dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
    return dayName
}

/**
 * Characters outside letters, digits, dot, underscore and hyphen become "_", and the name is cut
 * to 50 characters. Then "_" and the UUID's 32 hex digits are appended, so "my book.png" gives
 * "my_book.png_" followed by 32 hex digits.
 */
fun String.toUniqueFileName(): String {
    val safeName = Regex("[^a-zA-Z0-9._-]").replace(this, "_").take(50)
    val uuid = UUID.randomUUID().toString()
    return safeName + "_" + uuid.replace("-", "").take(50)
}

/**
 * The receiver goes to Contact.Builder as the contact, which is tagged "user_paid" or "user_free".
 * Any exception is printed and swallowed.
 */
fun String.subscribeMailchimpContact(isPaid: Boolean) {
    try {
        val contact = Contact.Builder(this)
            .setContactStatus(ContactStatus.SUBSCRIBED)
            .addTag(if (isPaid) "user_paid" else "user_free")
            .build()
        Mailchimp.sharedInstance().createOrUpdateContact(contact)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Adds the zone offset at that instant, so the UTC reading of the result equals the local wall
 * clock. At UTC+2, local midnight (22:00 UTC the day before) becomes 00:00 UTC of the local date.
 */
fun Calendar.toLocalMillis(): Long {
    return timeInMillis + java.util.TimeZone.getDefault().getOffset(timeInMillis)
}

/**
 * The default selection is UTC midnight of today's local date, through startOfTodayMillis.
 */
fun FragmentManager.showDatePicker(
    constraints: CalendarConstraints,
    initialSelection: Long = startOfTodayMillis(),
    onDateSelected: (Long) -> Unit
) {
    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setSelection(initialSelection)
        .setCalendarConstraints(constraints)
        .setTitleText(R.string.oval_pause_button)
        .build()

    datePicker.addOnPositiveButtonClickListener { selectedDate ->
        val offset = java.util.TimeZone.getDefault().getOffset(selectedDate!!)
        // The selection is UTC midnight of the chosen day, and subtracting the local offset gives
        // local midnight of that day. At UTC+2 that is 22:00 UTC of the day before.
        val utcMillis = selectedDate - offset
        // Keep the picked day and add the current time of day
        val now = Calendar.getInstance()
        // Adds the current local time of day, so 14:30:00.000 adds 52,200,000 ms and the result is
        // the picked day at the current time.
        onDateSelected(
            utcMillis + (now.get(Calendar.HOUR_OF_DAY) * 3600000L + now.get(Calendar.MINUTE) * 60000L +
                    now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND))
        )
    }

    showDialogOnce(datePicker)
}

fun showDatePickerWithConstraints(fm: FragmentManager, constraints: CalendarConstraints, onDateSelected: (Long) -> Any?) =
    fm.showDatePicker(constraints) { onDateSelected(it) }

/**
 * The tag is the dialog's class name, so another instance of the same class is ignored while one
 * is present, even if its arguments differ.
 */
fun FragmentManager.showDialogOnce(dialog: DialogFragment) {
    val fragmentName = dialog::class.java.name
    val existingFragment = findFragmentByTag(fragmentName)
    if (existingFragment == null) {
        beginTransaction()
            .add(dialog, fragmentName)
            .commitAllowingStateLoss()
    }
}

/** [showDialogOnce] under the names and forms its callers use. */
fun FragmentManager.showDialog(dialog: DialogFragment) = showDialogOnce(dialog)

fun FragmentManager.showFragment(dialog: DialogFragment) = showDialogOnce(dialog)

fun FragmentManager.addFragment(dialog: DialogFragment) = showDialogOnce(dialog)

/**
 * Both this extension and the top-level showDialogFragment compile to a static method taking
 * (FragmentManager, DialogFragment). The JvmName keeps the two from clashing.
 */
@JvmName("showDialogFragmentOn")
fun FragmentManager.showDialogFragment(dialog: DialogFragment) = showDialogOnce(dialog)

fun showDialogFragment(manager: FragmentManager, dialog: DialogFragment) = manager.showDialogOnce(dialog)

/**
 * 0 leaves the query unfiltered. Any other value keeps only objects whose updatedAt is strictly
 * later than that instant.
 */
fun ParseQuery<*>.whereUpdatedAfter(updatedAfterMillis: Long) {
    if (updatedAfterMillis != 0L) {
        val date = Date()
        date.time = updatedAfterMillis
        whereGreaterThan("updatedAt", date)
    }
}

/**
 * No start call is needed: ViewPropertyAnimator starts on its own at the next frame.
 */
fun View.scale(scaleValue: Float, duration: Long) {
    animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(duration)
}

/**
 * Fades from opaque to clear over durationMs, then fades back in over 300 ms once the first
 * animation ends.
 */
fun View.blink(durationMs: Long) {
    val blinkAnim = AlphaAnimation(1.0f, 0.0f).apply {
        duration = durationMs
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                noOp()
            }

            override fun onAnimationEnd(animation: Animation) {
                val fadeInAnim = AlphaAnimation(0.0f, 1.0f).apply {
                    duration = 300
                }
                this@blink.startAnimation(fadeInAnim)
            }

            override fun onAnimationRepeat(animation: Animation) {
                noOp()
            }
        })
    }
    startAnimation(blinkAnim)
}

/**
 * Recognition runs on-device, with the bitmap at rotation 0. A blank result shows a toast and
 * calls onDismissClicked, and other text goes to showAddQuoteDialog.
 */
fun Bitmap.recognizeTextFromBitmap(
    activity: Activity,
    showAddQuoteDialog: (String) -> Unit,
    onDismissClicked: () -> Unit
) {
    val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    val image = InputImage.fromBitmap(this, 0)

    recognizer.process(image)
        .addOnSuccessListener { text ->
            if (text.text.isBlank()) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                onDismissClicked()
            } else {
                showAddQuoteDialog(text.text)
            }
        }
        .addOnFailureListener {
            // On failure only the stack trace is printed, so neither callback runs.
            it.printStackTrace()
        }
        .addOnCompleteListener {
            recognizer.close()
        }
}

/**
 * Up to two decimals with DecimalFormat's default HALF_EVEN rounding and no trailing zeros: 2.5
 * gives "2.5" and 3.0 gives "3". The separator follows the default locale.
 */
fun formatDecimal(value: Double): String {
    val format = DecimalFormat("#.##")
    return format.format(value)
}

/**
 * This extension and formatDecimal(Double) both compile to a static method taking a double. The
 * JvmName keeps the two apart.
 */
@JvmName("formatDecimalOf")
fun Double.formatDecimal(): String = formatDecimal(this)

/**
 * Each book gets one report row, inflated without a parent and appended here in list order. Unlike
 * loadBookCover, coverUrl is tried before imageUrl, and with no source the cover stays empty.
 */
fun ViewGroup.fillBooksAndCovers(
    coverDim: Pair<Int, Int>,
    finishedBooks: List<BookModel>,
    layoutInflater: LayoutInflater,
) {
    finishedBooks.forEach { book ->
        val bookBinding = ReportBookItemLayoutBinding.inflate(layoutInflater, null, false).apply {
            // A missing rating shows 0 stars.
            bookRating.rating = book.ratingFloat ?: 0f
            with(cover) {
                this.layoutParams = ViewGroup.LayoutParams(
                    this.resources.getDimensionPixelSize(coverDim.first),
                    this.resources.getDimensionPixelSize(coverDim.second),
                )
                when {
                    !book.coverUrl.isNullOrBlank() -> loadImageUrl(book.coverUrl)
                    !book.imageUrl.isNullOrBlank() -> loadImageUrl(book.imageUrl)
                    !book.localImageName.isNullOrBlank() -> loadLocalImage(book.localImageName!!)
                    !book.parseImageUrl.isNullOrBlank() -> loadImageUrl(book.parseImageUrl)
                    !book.imageBytes.isNullOrBlank() -> loadBase64Image(book.imageBytes)
                    book.localPlaceHolderResource != null -> {
                        Glide.with(this)
                            .load(ContextCompat.getDrawable(context, book.localPlaceHolderResource!!))
                            .into(this)
                    }
                }
            }
        }
        addView(bookBinding.root)
    }
}

/**
 * month is 1-based and shifted to Calendar's 0-based MONTH. The day of month is kept, so on day
 * 31, April leniently rolls into May.
 */
fun Calendar.setTimeInCal(year: Int, month: Int): String {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month.minus(1))
    return SimpleDateFormat("MMMM, yyyy", Locale.getDefault())
        .format(this.time)
        .replaceFirstChar { it.uppercase() }
}

/**
 * use closes the stream even when reading fails.
 */
fun AssetManager.readAssetText(fileName: String): String {
    return open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}

/**
 * The month comes from the enum name, so it is always English: MARCH becomes "March". The day has
 * no leading zero.
 */
fun LocalDate.formatFullDate(): String {
    val monthName = month.name.lowercase().replaceFirstChar { it.uppercase() }
    return "$monthName $dayOfMonth, $year"
}



/**
 * The short month name comes from the default locale, with its first letter capitalised.
 */
fun LocalDate.formatDateMonthShort(): String {
    val monthName = month.toJavaMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault())
        .replaceFirstChar { it.uppercase() }
    return "$monthName $dayOfMonth, $year"
}


fun formatDateLong(timestampMillis: Long): String {
    val date = Date(timestampMillis)
    val format = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    return format.format(date)
}

fun Month.formatMonthName(): String {
    return getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar { it.uppercase() }
}

/**
 * Formats UTC midnight of this date in UTC, so the printed day matches this date in every device
 * time zone.
 */
fun LocalDate.formatLocalDate(pattern: String = "MMM dd, yyyy"): String {
    val dateObject = Date().apply { time = startOfDayMillis() }
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
    return sdf.format(dateObject)
}



/**
 * Counts whole hours since the epoch (UTC) modulo 24, so 90,000,000 ms (25 h) gives 1.
 */
fun millisToHourOfDay(millis: Long): Int {
    val totalHours = millis / (1000 * 60 * 60)
    return (totalHours % 24).toInt()
}

/**
 * Whole minutes modulo 60, so 3,900,000 ms (65 min) gives 5.
 */
fun millisToMinuteOfHour(millis: Long): Int {
    val totalMinutes = millis / (1000 * 60)
    return (totalMinutes % 60).toInt()
}

/**
 * Compares year, then day of year, in the default zone. Any earlier time today gives false.
 */
fun isBeforeToday(dateInMillis: Long): Boolean {
    val calendarDate = Calendar.getInstance()
    calendarDate.time = Date(dateInMillis)

    val today = Calendar.getInstance()
    today.time = Date(System.currentTimeMillis())
    return calendarDate.get(Calendar.YEAR) < today.get(Calendar.YEAR) ||
            (calendarDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    calendarDate.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))
}

/**
 * Whole minutes, truncated: 119,999 ms gives 1.
 */
fun millisToMinutes(durationMillis: Long): Int {
    val totalMinutes = durationMillis / (1000 * 60)
    return totalMinutes.toInt()
}

fun LocalDate.startOfDayMillis(): Long {
    return atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
}

/**
 * Uses the device zone, while startOfDayMillis uses UTC. At UTC+2, this date's start and end are
 * therefore about 22 h apart.
 */
fun LocalDate.endOfDayMillis(): Long {
    val localEnd = LocalDateTime(this, LocalTime(23, 59, 59, 999_999_999))
    val instant = localEnd.toInstant(TimeZone.currentSystemDefault())
    return instant.toEpochMilliseconds()
}

// Start of today in local time, expressed as UTC-based millis plus the local offset
fun startOfTodayMillis(): Long {
    // Local midnight today, which toLocalMillis then shifts to UTC midnight of the same date.
    val calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return calendar.toLocalMillis()
}

/**
 * Today's local date as ISO text, year-month-day.
 */
fun todayDateString(): String {
    return Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
        .toString()
}

/**
 * Follows the device's 12 or 24-hour setting. The AM/PM text comes from the default locale.
 */
fun Context.formatTime(timeInMillis: Long): String {
    val is24HourFormat = android.text.format.DateFormat.is24HourFormat(this)
    val pattern = if (is24HourFormat) "HH:mm" else "hh:mm a"
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    return dateFormat.format(Date(timeInMillis))
}

/**
 * The passed context decides, not the view's own. In night mode the background is left alone.
 */
fun View.setThemeBackground(context: Context) {
    if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        return
    }
    background = ContextCompat.getDrawable(context, R.drawable.realm_lemon_nebula)
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.getGoogleAdsHelper(): GoogleAdsHelper {
    // Requires the activity's application to be DraletraApp; otherwise the cast throws.
    return (requireActivity().application as DraletraApp).googleAdsHelper
}
