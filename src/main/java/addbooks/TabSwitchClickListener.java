/*
 * Click handler that moves the add-multiple-books view pager to a fixed page and then asks the
 * container to restyle its tabs for that same page. The page index is fixed at construction, so
 * each tab button gets its own instance, and every click keeps the pager position and the tab
 * highlight in step.
 */
package addbooks;

import android.view.View;

import com.velrefen.draletra.databinding.AddMultipleBooksFragmentBinding;
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer;

public final class TabSwitchClickListener implements View.OnClickListener {
    /**
     * Page index for this button. Values 0, 1 and 2 select those pages. Any other value falls to
     * the default branch and selects page 3.
     */
    public final int tab;
    public final AddMultipleBooksFragmentBinding binding;
    public final AddMultipleBooksFragmentContainer container;

    public TabSwitchClickListener(AddMultipleBooksFragmentBinding addMultipleBooksFragmentBinding, AddMultipleBooksFragmentContainer addMultipleBooksFragmentContainer, int n) {
        this.tab = n;
        this.binding = addMultipleBooksFragmentBinding;
        this.container = addMultipleBooksFragmentContainer;
    }

    @Override
    public final void onClick(View view) {
        int n = this.tab;
        AddMultipleBooksFragmentBinding addMultipleBooksFragmentBinding = this.binding;
        AddMultipleBooksFragmentContainer object = this.container;
        switch (n) {
            default: {
                addMultipleBooksFragmentBinding.viewPager.setCurrentItem(3);
                object.updateTabBackgrounds(3);
                break;
            }
            case 2: {
                addMultipleBooksFragmentBinding.viewPager.setCurrentItem(2);
                object.updateTabBackgrounds(2);
                break;
            }
            case 1: {
                addMultipleBooksFragmentBinding.viewPager.setCurrentItem(1);
                object.updateTabBackgrounds(1);
                break;
            }
            case 0: {
                addMultipleBooksFragmentBinding.viewPager.setCurrentItem(0);
                object.updateTabBackgrounds(0);
            }
        }
    }
}
