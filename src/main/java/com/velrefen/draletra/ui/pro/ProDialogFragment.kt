/*
 * Builds the Pro plan screen on top of BaseProDialog by giving that class its views and its
 * twinkle images. On view creation it assigns the layout's views to base-class fields and binds
 * the plans. It then replaces the header and button text from remote config when a model is
 * available, and logs the screen opening with the origin from the arguments.
 */
package com.velrefen.draletra.ui.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.FragmentProBinding
import com.velrefen.draletra.ui.dialog.ProDialogOrigin

class ProDialogFragment : BaseProDialog<FragmentProBinding>() {
    companion object {
        /**
         * Only "origin" is read back in this class. A null covers list is stored as a null entry.
         */
        fun newInstance(
            page: Int = 0,
            origin: ProDialogOrigin,
            header: Int = R.string.pro_dialog_header,
            booksCovers: ArrayList<*>? = null
        ): ProDialogFragment {
            val fragment = ProDialogFragment()
            val args = Bundle()
            args.putInt("page", page)
            args.putSerializable("origin", origin)
            args.putInt("header", header)
            args.putSerializable("BOOKS_COVERS", booksCovers)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * bindPlans() runs last, after every view has been passed to the base class.
     */
    private fun bindViews() {
        // Each assignment fills a field declared in BaseProDialog, so they must all run before
        // anything that reads those fields.
        val vb = binding
        headerText = vb.title
        closeBtn = vb.closeBtn
        privacyBtn = vb.privacyBtn
        termsBtn = vb.termsBtn
        draletraDude = vb.draletraDude
        getProBtn = vb.getProBtn
        viewPager = vb.viewPager
        dotsIndicator = vb.dotsIndicator
        billedText = vb.billedWhenView
        planOne = vb.monthOne
        planTwo = vb.monthTwo
        planThree = vb.monthThree
        userFeedbackLayout = vb.userFeedbackLayout
        origin = ProDialogOrigin.ONBOARDING
        bindPlans()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflateBinding(
            inflater,
            container,
            FragmentProBinding::inflate
        )
    }

    /**
     * Returns the five twinkle views in a fixed order, built fresh from the binding on each call.
     */
    override fun getAnimatedImages(): List<ImageView> {
        val vb = binding
        return listOf(
            vb.twinkleOne,
            vb.twinkleTwo,
            vb.twinkleThree,
            vb.twinkleFour,
            vb.twinkleFive
        )
    }

    private fun bindHeaderAndCta() {
        val proScreenData = remoteConfigClient.getDefaultProScreenModel()
        // If remote config returns no model, the layout's own header and button text stay as they
        // are.
        proScreenData?.let { data ->

            headerText?.text = data.header
            getProBtn.text = data.ctaText
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // This call must follow bindViews, because it writes to headerText and getProBtn, which
        // bindViews assigns.
        bindHeaderAndCta()
        // A missing or mistyped origin argument falls back to UNKNOWN before its screen name is
        // logged.
        val actionOrigin: ProDialogOrigin =
            arguments?.getSerializable("origin") as? ProDialogOrigin
                ?: ProDialogOrigin.UNKNOWN
        // Reading value on the Lazy creates its object on first access, so the log call may
        // trigger that creation.
        lazyCoverCount.value.logProScreenOpened(actionOrigin.screenName)

    }
}
