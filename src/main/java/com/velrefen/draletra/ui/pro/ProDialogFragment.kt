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
        fun newInstance(
            page: Int = 0,
            origin: ProDialogOrigin,
            header: Int = R.string.pro_dialog_header,
            booksCovers: ArrayList<*>? = null
        ): ProDialogFragment {
            val fragment = ProDialogFragment()
            val args = Bundle()
            args.putInt("page", page)
            // The "origin" key must match the literal read back in onViewCreated.
            args.putSerializable("origin", origin)
            args.putInt("header", header)
            // A null booksCovers is stored as a null entry.
            args.putSerializable("BOOKS_COVERS", booksCovers)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * initViews() runs last, after every view has been passed to the base class.
     */
    private fun bindViews() {
        val vb = getBinding()
        setTitleView(vb.title)
        setCloseButton(vb.closeBtn)
        setPrivacyButton(vb.privacyBtn)
        setTermsButton(vb.termsBtn)
        setDraletraDudeView(vb.draletraDude)
        setGetProButton(vb.getProBtn)
        setViewPager(vb.viewPager)
        setDotsIndicator(vb.dotsIndicator)
        setBilledWhenView(vb.billedWhenView)
        setMonthOneView(vb.monthOne)
        setMonthTwoView(vb.monthTwo)
        setMonthThreeView(vb.monthThree)
        setUserFeedbackLayout(vb.userFeedbackLayout)
        setOptionalView(vb.optionalView)
        setDialogOrigin(ProDialogOrigin.ONBOARDING)
        initViews()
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
     * Returns the five twinkle images.
     */
    override fun getAnimatedViews(): List<ImageView> {
        val vb = getBinding()
        return listOf(
            vb.twinkleOne,
            vb.twinkleTwo,
            vb.twinkleThree,
            vb.twinkleFour,
            vb.twinkleFive
        )
    }

    /**
     * When remote config has no default model, the title and button keep their layout text.
     */
    private fun bindHeaderAndCta() {
        val proScreenData = getRemoteConfig().getDefaultProScreenModel()
        proScreenData?.let { data ->

            getTitleView().text = data.header
            getGetProButton().text = data.ctaText
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // This must run after bindViews, because the title and button getters return the views set
        // there.
        bindHeaderAndCta()
        val actionOrigin: ProDialogOrigin =
            arguments?.getSerializable("origin") as? ProDialogOrigin
                ?: ProDialogOrigin.UNKNOWN
        // The origin logged here comes from the arguments and falls back to UNKNOWN.
        getAnalytics().logProScreenOpened(actionOrigin.screenName)

    }
}
