/*
 * Renders screens of the app into bitmaps and shares them as JPEG files through content URIs.
 * Reading-session sharing fills a layout with computed stats, captures it, then hands the bitmap
 * to shareImage. The scroll-view paths go through getFileFromView, which waits 500 ms, writes a
 * JPEG and passes the file to a callback that builds a story or chooser intent. The ratings path
 * stacks several view captures vertically with dimen-based gaps. Every file comes from
 * createImageFile, which also records its path in filePath.
 */
package com.velrefen.draletra.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import com.makeramen.roundedimageview.RoundedImageView
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.loadImage
import com.velrefen.draletra.milliToHM
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.twoDigits
import com.velrefen.draletra.ui.ratings.models.RatingModel
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ShareHelper {

    /**
     * Absolute path of the most recent file made by createImageFile; each new image overwrites it.
     */
    private var filePath: String? = null

    /**
     * Writes the session and book values into layout's views before capturing it, so the layout
     * must already have a nonzero size or the bitmap cannot be created.
     */
    fun shareReadingSession(
        context: Activity,
        layout: View,
        sessionModel: ReadingSessionModel,
        bookModel: BookModel?
    ) {

        val statsRegion = layout.findViewById<ConstraintLayout>(R.id.statsRegion2)
        // A null read time is treated as zero, which drives both rate fields to their "0.0"
        // branches.
        val readTime = sessionModel.readTime ?: 0L
        val pageCount = sessionModel.numberOfPages
        // TimeUnit truncates, so 90 000 ms gives s = 1; with 20 pages and 1 800 000 ms, s = 30 and
        // pagesMin = 30 / 20 = 1.5.
        val s = TimeUnit.MILLISECONDS.toMinutes(readTime)
        // The zero check keeps the division from producing Infinity or NaN when no pages were
        // recorded.
        val pagesMin = if (pageCount == 0) "0.0" else (s / pageCount.toDouble()).twoDigits().orEmpty()
        val h = TimeUnit.MILLISECONDS.toSeconds(readTime)
        // Scales pages per second to pages per hour: 20 pages over h = 1800 seconds gives 3600 *
        // 20 / 1800 = 40.
        val pagesHour = if (h == 0L) "0.0" else ((3600 * pageCount.toDouble()) / h.toDouble()).twoDigits().orEmpty()

        // Audiobook sessions show the audiobook label in all three page-based fields instead of
        // numbers.
        if (sessionModel.isAudioBook) {
            statsRegion.findViewById<TextView>(R.id.pagesReadValue2).text =
                context.getString(R.string.audiobook)
            statsRegion.findViewById<TextView>(R.id.minPageValue2).text =
                context.getString(R.string.audiobook)
            statsRegion.findViewById<TextView>(R.id.pagehValue2).text =
                context.getString(R.string.audiobook)
        } else {
            statsRegion.findViewById<TextView>(R.id.pagesReadValue2).text = pageCount.toString()
            statsRegion.findViewById<TextView>(R.id.minPageValue2).text = pagesMin
            statsRegion.findViewById<TextView>(R.id.pagehValue2).text = pagesHour
        }

        // Read time is set in both branches because it does not depend on page counts.
        statsRegion.findViewById<TextView>(R.id.readTimeValue2).text = readTime.milliToHM()
        layout.findViewById<TextView>(R.id.sessionDate).text = sessionModel.sessionDate
        // With a null bookModel the author and title views receive null and the cover load gets
        // null.
        layout.findViewById<TextView>(R.id.authorName).text = bookModel?.author
        layout.findViewById<TextView>(R.id.bookTitle).text = bookModel?.name
        layout.findViewById<RoundedImageView>(R.id.book_cover_img).loadImage(bookModel)

        val bitmap = getBitmapFromView(layout)

        // The share text formats share_session with the page count and the book's total pages,
        // which is null when there is no book.
        shareImage(
            context, bitmap,
            "${context.getString(R.string.share_session).format(pageCount, bookModel?.totalPages())} https://app.example/start_reading"
        )
    }

    /**
     * The callback hides loading only when a file was produced, unlike
     * createSharableImageFromView, which calls hideLoading in every case.
     */
    fun shareToInstagram(
        activity: Activity,
        view: NestedScrollView,
        hideLoading: () -> Unit
    ) =

        getFileFromView(activity, view) { file ->
            if (file != null) {

                // The authority must match a FileProvider declared in the manifest, and the file's
                // directory must be covered by its paths, or getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    activity,
                    "com.twodoor.draletra.provider",
                    file
                )

                val intent = Intent("com.instagram.share.ADD_TO_STORY")
                intent.setDataAndType(uri, "image/*")
                intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
                // Restricting the package means only that app can receive the story intent.
                intent.setPackage("com.instagram.android")


                val fbId = activity.getString(R.string.facebook_app_id)
                intent.putExtra(activity.packageName, fbId)
                // Assigning flags replaces the earlier addFlags value, so the read grant is the
                // only flag the intent carries.
                intent.flags = FLAG_GRANT_READ_URI_PERMISSION

                // Resolving first avoids an ActivityNotFoundException; when nothing handles the
                // intent, a toast is shown only if the activity is a BaseActivity.
                if (activity.packageManager.resolveActivity(intent, 0) != null) {
                    activity.startActivityForResult(intent, 0)
                } else {
                    (activity as? BaseActivity)?.showToast(R.string.instagram_not_installed)
                }
                hideLoading()
            }
        }


    fun createSharableImageFromView(
        activity: Activity,
        view: NestedScrollView,
        hideLoading: () -> Unit
    ) =

        getFileFromView(activity, view) { file ->
            if (file != null) {

                val uri = FileProvider.getUriForFile(
                    activity,
                    "com.twodoor.draletra.provider",
                    file
                )

                val intent = Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Just finished a book with Draletra https://app.example/start_reading"
                    )
                    type = "image/jpeg"
                }

                // The chooser lets the user pick the target app.
                val chooser = Intent.createChooser(intent, "Share with")

                val resInfoList = activity.packageManager
                    .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)

                // Each app that the chooser query resolves gets an explicit read and write grant
                // on the URI.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(
                        packageName, uri,
                        FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                activity.startActivity(chooser)
            }
            hideLoading()
        }

    fun shareImage(context: Context, bitmap: Bitmap, shareExtra: String) {

        // The work runs 500 ms later on the main looper, so it happens after any pending layout;
        // the method returns before the file exists.
        Handler(Looper.getMainLooper()).postDelayed({
            val bmp = Bitmap
                .createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)

            val f = createImageFile(context)
            val out = FileOutputStream(f)

            // Quality 80 here, while getFileFromView writes at 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.close()

            val bmpUri = FileProvider.getUriForFile(
                context,
                "com.twodoor.draletra.provider",
                f
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_STREAM, bmpUri)
                putExtra(Intent.EXTRA_TEXT, shareExtra)
                type = "image/jpeg"
            }

            val chooser = Intent.createChooser(intent, "Share with")

            val resInfoList = context.packageManager
                .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)

            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                context.grantUriPermission(
                    packageName, bmpUri,
                    FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            context.startActivity(chooser)
        }, 500)
    }

    suspend fun getBookRatingsBitmap(
        binding: BookRatingsFragmentBinding,
        ratings: List<RatingModel>,
        resources: Resources
    ): Bitmap {
        // An empty list or one where every rating is 0 takes the plain capture of the root view.
        val anyRatings = ratings.any { it.rating > 0f }
        return if (anyRatings) {
            getCombinedBitmap(binding, ratings.size, resources)
        } else {
            getBitmapFromView(binding.root)
        }
    }

    private suspend fun getCombinedBitmap(
        binding: BookRatingsFragmentBinding,
        size: Int,
        resources: Resources
    ): Bitmap {
        val bitmapsMap = getBitmapsMap(binding, size)
        val combinedBitmap = Bitmap.createBitmap(
            binding.root.width,
            calculateTotalHeight(bitmapsMap, resources),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(combinedBitmap)
        // Each stacked bitmap is centred horizontally on this x, so narrower pieces get equal side
        // gaps.
        val centerX = canvas.width / 2f
        drawBitmaps(canvas, bitmapsMap, centerX, resources)
        return combinedBitmap
    }

    private fun drawBitmaps(
        canvas: Canvas,
        bitmapsMap: Map<Int, Bitmap>,
        centerX: Float,
        resources: Resources
    ) {
        // ypos advances by each bitmap's height plus the gap for its key; with a header 120 px
        // tall, the book section starts at 120 plus the size0 dimension.
        var ypos = 0f

        for ((marginRes, bitmap) in bitmapsMap) {
            val margin = resources.getDimensionPixelSize(marginRes)
            val x = centerX - bitmap.width / 2f
            canvas.drawBitmap(bitmap, x, ypos, null)
            ypos += margin + bitmap.height
        }
    }

    /**
     * Suspends, because it waits between scrolls to give the list time to lay out items before it
     * is drawn.
     */
    private suspend fun getBitmapsMap(
        binding: BookRatingsFragmentBinding,
        size: Int
    ): Map<Int, Bitmap> {

        val bitmaps = mutableMapOf<Int, Bitmap>()
        val recyclerView = binding.ratingsList

        // Scrolling to the end and then back to position 0 makes the capture start from the first
        // item.
        recyclerView.scrollToPosition(size - 1)
        delay(100)

        recyclerView.scrollToPosition(0)

        // Exact width with unspecified height lets measuredHeight differ from the on-screen
        // height; the list bitmap is sized from these measured values.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val ratingList: Bitmap =
            Bitmap.createBitmap(
                recyclerView.measuredWidth,
                recyclerView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
        recyclerView.draw(Canvas(ratingList))

        val headerTv = createBitmap(binding.headerTv)
        val bookTv = createBitmap(binding.bookContainer.root)
        val allRatingTv = createBitmap(binding.allRatingsTv)
        val bottomView = createBitmap(binding.bottomView)

        // Keys are dimen resources for the spacing drawn after each bitmap, in insertion order
        bitmaps[R.dimen.size0] = headerTv
        bitmaps[R.dimen.size26] = bookTv
        bitmaps[R.dimen.size8] = allRatingTv
        bitmaps[R.dimen.size10] = ratingList
        // Keys must stay distinct: a repeated dimen key would replace the earlier bitmap and keep
        // its old position.
        bitmaps[R.dimen.size12] = bottomView

        return bitmaps
    }

    /**
     * The view must be laid out with nonzero width and height, since Bitmap.createBitmap rejects
     * zero dimensions.
     */
    private fun createBitmap(view: View): Bitmap {
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun calculateTotalHeight(
        bitmapsMap: Map<Int, Bitmap>,
        resources: Resources
    ): Int {
        // The sum includes the gap after the last bitmap, so the image ends with size12 of empty
        // space below bottomView.
        return bitmapsMap.entries.sumOf { resources.getDimensionPixelSize(it.key) + it.value.height }
    }


    /**
     * Takes explicit size so a scroll view's content can be captured beyond its visible area.
     */
    private fun getBitmapFromView(view: View, height: Int, width: Int):
            Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            // White fill gives views without a background an opaque backdrop, because the JPEG
            // output has no alpha channel.
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    private fun getFileFromView(
        activity: Activity,
        view: NestedScrollView,
        onFileReady: (File) -> Unit
    ) {
        // Needs a looper on the calling thread, since the non-null assertion throws otherwise; the
        // 500 ms delay runs the capture after pending layout.
        Handler(Looper.myLooper()!!).postDelayed({
            val bitmap = getBitmapFromView(
                view,
                view.getChildAt(0).height, view.getChildAt(0).width
            )
            val file = createImageFile(activity)
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()

            onFileReady(file)
        }, 500)
    }

    /**
     * Same as the sized overload but uses the view's own width and height.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    @Throws(IOException::class)
    private fun createImageFile(c: Context): File {
        // The timestamp only names the file; createTempFile adds its own unique part, so two calls
        // in the same second do not collide.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // If external storage is unavailable this is null, and createTempFile then falls back to
        // the system temporary directory.
        val storageDir: File? = c.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        ).also { file ->
            filePath = file.absolutePath
        }
    }
}
