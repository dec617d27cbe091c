/*
 * Sets up the fragment's recycler view with a linear layout manager and the fragment's adapter. It
 * then builds rows from three parallel string arrays: titles, bodies and drawable names. A
 * suspending books-limit check decides whether the first entry is kept and whether its body is
 * formatted with maxBooks. Rows are appended to the adapter's items one at a time. Last, a
 * back-area click handler is attached that calls the activity's onBackPressed.
 */
package elravia

import androidx.recyclerview.widget.LinearLayoutManager

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentDraletraBinding
import com.velrefen.draletra.ui.settings.elraVia.ElraViaAdapter
import com.velrefen.draletra.ui.settings.elraVia.ElraViaFragment
import com.velrefen.draletra.ui.settings.elraVia.ElraViaModel

suspend fun setupElraVia(
    ownerFragment: ElraViaFragment,
) {
    val binding: FragmentDraletraBinding = ownerFragment.binding
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(ownerFragment.activity)
            val adapter: ElraViaAdapter = ownerFragment.adapter
            setAdapter(adapter)
        }

        val elraViaTitles: MutableList<String> =
            ownerFragment.resources.getStringArray(R.array.pro_title).toMutableList()
        val elraViaBodies: MutableList<String> =
            ownerFragment.resources.getStringArray(R.array.pro_desc).toMutableList()
        val proImages: MutableList<String> =
            ownerFragment.resources.getStringArray(R.array.pro_url).toMutableList()
        val elraViaList: MutableList<ElraViaModel> = ArrayList<ElraViaModel>()

        // Without a limit, index 0 is removed from all three lists together, so titles, bodies and
        // images stay aligned by index.
        ownerFragment.hasBooksLimitUseCase.checkBooksLimit().let {
            if (!it.hasBooksLimit) {
                elraViaTitles.removeAt(0)
                elraViaBodies.removeAt(0)
                proImages.removeAt(0)
            }
            // The body and image arrays need at least as many entries as titles, or get(i) throws.
            for ((i, _) in elraViaTitles.withIndex()) {
                val elraViaModel: ElraViaModel = ElraViaModel()
                elraViaModel.title = elraViaTitles.get(i)
                val maxBooks: Int = it.maxBooks
                val authorFormat: String
                // Only row 0 with a limit active is formatted; with maxBooks 3, the body's format
                // placeholder receives 3.
                if (i == 0 && it.hasBooksLimit) {
                    authorFormat = String.format(
                        elraViaBodies.get(i),
                        maxBooks
                    )
                } else {
                    authorFormat = elraViaBodies.get(i)
                }
                elraViaModel.author = authorFormat
                // getIdentifier returns 0 when no drawable has that name, and the whole expression
                // is null if the activity is gone.
                elraViaModel.pages =
                    ownerFragment.activity?.resources?.getIdentifier(
                        proImages.get(i),
                        "drawable",
                        ownerFragment.activity?.packageName
                    )
                elraViaList.add(elraViaModel)
            }
            for (elraViaModel in elraViaList) {
                val adapter: ElraViaAdapter = ownerFragment.adapter
                val items = adapter.items
                items.add(elraViaModel)
                // Each item is appended at the end, so size - 1 is exactly the position just
                // inserted.
                adapter.notifyItemInserted(items.size - 1)
            }
            binding.topBarBackArea.setOnClickListener { ownerFragment.activity?.onBackPressed() }
        }
    }
