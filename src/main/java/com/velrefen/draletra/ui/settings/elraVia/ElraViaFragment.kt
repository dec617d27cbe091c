/*
 * Hosts a screen inflated through DraletraInflater and hands the fragment to setupElraVia once its
 * view exists. The fragment owns an ElraViaAdapter whose list starts empty and a lazily injected
 * HasBooksLimitUseCase, and both are open to the setup code. The launch on Dispatchers.Main is
 * dispatched, so the setup runs after onViewCreated has returned.
 */
package com.velrefen.draletra.ui.settings.elraVia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentDraletraBinding
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import elravia.DraletraInflater
import elravia.setupElraVia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ElraViaFragment : BaseBindingFragment<FragmentDraletraBinding>() {
    val hasBooksLimitUseCase by inject<HasBooksLimitUseCase>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(
        inflater,
        container,
        DraletraInflater::inflate
    )

    /**
     * Created with the fragment and given an empty list straight away, so its lateinit items is
     * set before any RecyclerView asks for a count.
     */
    val adapter = ElraViaAdapter().apply {
        items = arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen setup runs on the main dispatcher
        CoroutineScope(Dispatchers.Main).launch { setupElraVia(this@ElraViaFragment) }
    }

    companion object
}
