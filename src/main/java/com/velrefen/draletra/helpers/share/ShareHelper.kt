/*
 * Renders views into ARGB bitmaps, writes them as PNG files in the cache directory, and hands the
 * file URI from the FileProvider authority either to a system chooser or to Instagram's story
 * intent. The companion methods do the capture, save and share steps, and the instance methods
 * wrap them: they size the capture to a container's first child and call a completion callback
 * afterwards. For the ratings screen, captureSectionBitmaps renders each section into a map keyed
 * by dimension resource id, and composeSectionBitmaps stacks those sections vertically, centred,
 * with the keyed spacing below each one. Every capture reads view sizes, so it has to run on the
 * main thread after layout, and Bitmap.createBitmap throws if a width or height is zero.
 */
package com.velrefen.draletra.helpers.share

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream

class ShareHelper {
    companion object {
        /**
         * Uses the laid-out width and height and draws the view as it currently is, background
         * included.
         */
        fun captureView(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
            view.draw(Canvas(this))
        }

        /**
         * Measured sizes are used unless overridden, and the override can be larger than the view,
         * for example 1080 by 4000 for a scroll view whose content is 4000 px tall. With fillNull,
         * the background drawable or plain white is painted first, so the PNG does not keep
         * transparent areas.
         */
        fun captureViewBitmap(view: View, fillNull: Boolean = true, width: Int? = null, height: Int? = null): Bitmap {
            val bitmap = Bitmap.createBitmap(width ?: view.measuredWidth, height ?: view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val background = view.background
            if (fillNull) {
                if (background != null) {
                    background.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
            }
            view.draw(canvas)
            val bytes = bitmap.byteCount
            return bitmap
        }

        fun saveBitmapToTempFile(context: Context, bitmap: Bitmap): File {
            // Each call creates a new uniquely named bitmap_*.png in cacheDir, and nothing here
            // deletes it. `use` closes the stream even if compress throws, and PNG is lossless, so
            // the quality value has no effect.
            val tempFile = File.createTempFile("bitmap_", ".png", context.cacheDir).apply {
                FileOutputStream(this).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
            return tempFile
        }

        fun shareBitmap(context: Context, bitmap: Bitmap, sharedText: String?) {
            val file = saveBitmapToTempFile(context, bitmap)
            val uri = FileProvider.getUriForFile(context, "com.twodoor.draletra.provider", file)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // NEW_TASK lets a non-activity context start the chooser.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, sharedText)
                type = "image/png"
            }
            val chooserIntent = Intent.createChooser(shareIntent, "Share with").apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Grants read and write access on the URI to every package resolving the chooser, so
            // the target app can open the cached file.
            val resInfoList = context.packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            context.startActivity(chooserIntent)
        }

        /**
         * Returns true only when an activity resolves the story intent and is started; otherwise
         * it returns false and shows a message if the activity is a BaseActivity.
         */
        fun shareToInstagramStory(activity: FragmentActivity, bitmap: Bitmap): Boolean {
            val file = saveBitmapToTempFile(activity, bitmap)
            val uri = FileProvider.getUriForFile(activity, "com.twodoor.draletra.provider", file)

            val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uri, "image/*")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setPackage("com.instagram.android")
                val appId = activity.getString(R.string.facebook_app_id)
                // The extra's key is this app's own package name and its value is the
                // facebook_app_id string.
                putExtra(activity.packageName, appId)
                // Assigning flags replaces the flags added earlier, so only the read grant
                // remains.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            if (activity.packageManager.resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0)
                return true
            } else {
                (activity as? BaseActivity)?.showMessageRes(R.string.instagram_not_installed)
                return false
            }
        }
    }

    fun shareBitmapWithText(context: Context, bitmap: Bitmap, text: String?) = shareBitmap(context, bitmap, text)

    // The calendar share's story button (DispatchLambda kind 27, ordinal 1) shares to a story, as ActionCallback's ordinal 1 does.
    fun shareBitmap(activity: Context, bitmap: Bitmap) = shareToInstagramStory(activity as FragmentActivity, bitmap)

    // Draws the whole view (e.g. a scroll view's content) into a story for Instagram.
    fun shareText(activity: FragmentActivity, view: View, onShareComplete: () -> Unit) {
        // For a ViewGroup the height comes from its first child, so a 1920 px ScrollView with 4000
        // px of content yields a 4000 px tall bitmap. The callback runs right after the call
        // returns, whether or not Instagram was found.
        shareToInstagramStory(activity, captureViewBitmap(view, true, view.width, (view as? ViewGroup)?.getChildAt(0)?.height ?: view.height))
        onShareComplete()
    }

    fun shareImage(context: FragmentActivity, view: View, onShareComplete: () -> Unit) {
        // Same sizing as shareText, but the image goes to the system chooser with no text, and the
        // callback follows immediately.
        shareBitmap(context, captureViewBitmap(view, true, view.width, (view as? ViewGroup)?.getChildAt(0)?.height ?: view.height), null)
        onShareComplete()
    }

    // Keys are dimension resources used as the spacing below each section.
    suspend fun captureSectionBitmaps(binding: BookRatingsFragmentBinding, lastPageIndex: Int): MutableMap<Int, Bitmap> {
        val bitmaps = mutableMapOf<Int, Bitmap>()

        binding.recyclerView.apply {
            // delay only suspends the coroutine, so the caller must be on the main thread because
            // these are view calls.
            scrollToPosition(lastPageIndex - 1)
            // scrollToPosition is called with the last index and then with 0, with a 100 ms pause between the
            // two calls.
            delay(100)
            scrollToPosition(0)

            // The exact current width and an unspecified height let the recycler size itself
            // without the parent's height limit.
            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val recyclerBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).also {
                draw(Canvas(it))
            }

            // These sections are captured at their on-screen size, unlike the recycler.
            val headerBitmap = captureView(binding.headerLayout)
            val scoreBitmap = captureView(binding.scoreLayout)
            val titleBitmap = captureView(binding.titleLayout)
            val bottomBitmap = captureView(binding.bottomLayout)

            // These are R.dimen ids, not pixels; composeSectionBitmaps converts them to pixels.
            val headerPadding = R.dimen.size0
            val scorePadding = R.dimen.size26
            val titlePadding = R.dimen.size8
            val recyclerPadding = R.dimen.size10
            val bottomPadding = R.dimen.size12

            // mutableMapOf keeps insertion order, which sets the stacking order: header, score,
            // title, list, bottom.
            bitmaps[headerPadding] = headerBitmap
            bitmaps[scorePadding] = scoreBitmap
            bitmaps[titlePadding] = titleBitmap
            bitmaps[recyclerPadding] = recyclerBitmap
            bitmaps[bottomPadding] = bottomBitmap
        }

        return bitmaps
    }

    suspend fun composeSectionBitmaps(binding: BookRatingsFragmentBinding, lastPageIndex: Int, resources: Resources): Bitmap {

        val bitmaps = captureSectionBitmaps(binding, lastPageIndex)
        // Output width is the root's width; wider sections are clipped evenly on both sides.
        val totalWidth = binding.root.width
        var totalHeight = 0

        for (entry in bitmaps) {
            val paddingSize = entry.key
            val bitmap = entry.value
            // For example, a 200 px header with a 0 px gap plus a 300 px score with a 40 px gap
            // gives 540 so far.
            totalHeight += bitmap.height + resources.getDimensionPixelSize(paddingSize)
        }

        val combinedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val combinedCanvas = Canvas(combinedBitmap).apply {
            // Fills with the root's background, or white if it has none.
            binding.root.background?.draw(this) ?: drawColor(Color.WHITE)
        }

        var currentHeight = 0f

        for (entry in bitmaps) {
            val paddingSize = entry.key
            val bitmap = entry.value
            val padding = resources.getDimensionPixelSize(paddingSize)
            // Centres horizontally: a 1000 px section on a 1080 px canvas is drawn at x = 40.
            combinedCanvas.drawBitmap(bitmap, (combinedCanvas.width / 2f) - (bitmap.width/2f), currentHeight, null)
            // The gap is added after every section, including the last, so the bottom section's
            // spacing ends up as trailing space.
            currentHeight += bitmap.height + padding
        }

        return combinedBitmap

    }
}
