/*
 * Shows a fullscreen level-up screen for a time and level passed in the arguments bundle, with a
 * rotating view, six twinkling views and a share button. The time is scaled to milliseconds,
 * formatted, and filled into several texts and the share message. Sharing waits half a second and
 * renders the share view to a PNG file. It then exposes the file through a FileProvider URI,
 * grants access to every app that can handle the chooser, and starts the chooser. The rotation
 * animator is kept in a field so onDestroyView can cancel it.
 */
package com.velrefen.draletra.ui.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.base.fragment.BaseShareViewFragment
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.DialogLevelUpBinding
import com.velrefen.draletra.formatHours
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class LevelUpDialog : BaseShareViewFragment<DialogLevelUpBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the endlessly repeating rotation does
     * not outlive the view.
     */
    private var animator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogLevelUpBinding::inflate)
    }

    override fun onDestroyView() {
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Time is multiplied by 1000 when read back, so it is expected in seconds.
         */
        fun newInstance(time: Long, level: Int): LevelUpDialog {
            val fragment = LevelUpDialog()

            var arguments = Bundle().apply {
                putLong(KEY_TIME, time)
                putInt(KEY_LEVEL, level)
            }

            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        lifecycleScope.launch {
            val time = arguments?.getLong(KEY_TIME)
            val level = arguments?.getInt(KEY_LEVEL)
            // For example, a time of 5400 becomes 5,400,000 before formatting. If there are no
            // arguments, formatTime stays null.
            val formatTime = time?.times(1000)?.let { formatHours(it) }

            binding.levelText.text = level.toString()
            binding.timeText.text = formatTime
            binding.levelTitle.text = getString(R.string.you_reached_level).format(level.toString())
            binding.readTimeText.text = getString(R.string.with_x_read_time).format(formatTime)

            // Makes one full turn to 360 degrees every 14 seconds and repeats without end until
            // cancelled.
            animator = ObjectAnimator.ofPropertyValuesHolder(binding.rotatingView,
                PropertyValuesHolder.ofFloat("rotation", 360f)).also {
                    it.duration = 14_000
                    it.repeatCount = ObjectAnimator.INFINITE
                }
            animator?.start()

            // Each twinkle receives this coroutine scope, which ties its blinking to the
            // fragment's lifecycleScope.
            binding.twinkleOne.blinkRandomly(this)
            binding.twinkleTwo.blinkRandomly(this)
            binding.twinkleThree.blinkRandomly(this)
            binding.twinkleFour.blinkRandomly(this)
            binding.twinkleFive.blinkRandomly(this)
            binding.twinkleSix.blinkRandomly(this)

            binding.shareButton.setOnClickListener {
                val message = getString(R.string.level_up_share_message, level.toString(), formatTime)
                postShare(message)
            }

            binding.closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun postShare(message: String) {
        // A no-argument Handler posts to the current thread's looper, here the main thread, so the
        // capture runs 500 ms after the tap.
        Handler().postDelayed({
            shareImage(message)
        }, 500)
    }

    private fun shareImage(shareMessage: String) {
        this.hideLoading()

        this.activity?.let { activity ->
            this.context?.let { context ->

                val bitmap = binding.shareView.run {
                    getBitmapFromView(this, height, width)
                }

                val bitmapNewSize = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
                val file = createShareFile()

                val fos = FileOutputStream(file)
                // PNG is lossless, so compress ignores the quality value 80. The stream is closed
                // right after writing.
                bitmapNewSize.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.close()

                // The authority must match a FileProvider configured for the app, or getUriForFile
                // throws.
                val uri = FileProvider.getUriForFile(requireActivity(), "com.twodoor.draletra.provider", file)

                Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, shareMessage)
                }.also { intent ->
                    intent.type = "image/jpeg"

                    Intent.createChooser(intent, "Share with").also { chooser ->
                        context.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
                            .forEach {
                                // Grants the content URI to each package that resolves the
                                // chooser, so the chosen app can read the file.
                                context.grantUriPermission(
                                    it.activityInfo.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        startActivity(chooser)
                    }
                }
            }
        }
    }
}

/**
 * Bundle keys shared by newInstance and onViewCreated.
 */
private const val KEY_TIME = "KEY_TIME"
private const val KEY_LEVEL = "KEY_LEVEL"
