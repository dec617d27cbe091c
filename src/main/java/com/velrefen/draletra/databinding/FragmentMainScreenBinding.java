/*
 * Gives typed access to the main-screen layout: its root ConstraintLayout, thirteen direct child
 * views, and two nested bindings for sub-layouts (the backup banner and the sync bar). Both
 * inflate overloads inflate the layout unattached, add it to the parent only on request, and pass
 * the root to bind. bind resolves the ids in field order and builds each nested binding from the
 * view found for its id. It throws on the first id not found, so a layout must define every one of
 * these ids. Fields are final and set once by the private constructor.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrefen.draletra.R;

public final class FragmentMainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  /**
   * Holds a binding object, not a view. It is built by BackupDataBannerBinding.bind from the view
   * found under backup_banner_layout, and the banner's own children are reached through it.
   */
  @NonNull
  public final BackupDataBannerBinding backupBannerLayout;

  @NonNull
  public final ImageView collectionsView;

  @NonNull
  public final ImageView filterBtn;

  @NonNull
  public final ImageView placeHolderMultiple;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final FrameLayout rightBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final ImageView snowBtn;

  /**
   * Like backupBannerLayout, this is a nested binding built by SyncBarBinding.bind from the view
   * found under sync_layout.
   */
  @NonNull
  public final SyncBarBinding syncLayout;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ImageView topBarDivider;

  @NonNull
  public final TextView youNeedPro;

  /**
   * Private, so only bind can create instances, after every lookup has succeeded.
   */
  private FragmentMainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBtn,
      @NonNull BackupDataBannerBinding backupBannerLayout, @NonNull ImageView collectionsView,
      @NonNull ImageView filterBtn, @NonNull ImageView placeHolderMultiple,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshView,
      @NonNull FrameLayout rightBtn, @NonNull ImageView searchIcon, @NonNull ImageView settingsImg,
      @NonNull ImageView snowBtn, @NonNull SyncBarBinding syncLayout, @NonNull ImageView title,
      @NonNull ImageView topBarDivider, @NonNull TextView youNeedPro) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.backupBannerLayout = backupBannerLayout;
    this.collectionsView = collectionsView;
    this.filterBtn = filterBtn;
    this.placeHolderMultiple = placeHolderMultiple;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.rightBtn = rightBtn;
    this.searchIcon = searchIcon;
    this.settingsImg = settingsImg;
    this.snowBtn = snowBtn;
    this.syncLayout = syncLayout;
    this.title = title;
    this.topBarDivider = topBarDivider;
    this.youNeedPro = youNeedPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself, which bind expects.
    // Attaching is done separately below, and a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every null lookup below breaks to the throw after this labeled block, with id naming the
    // failed view. Because lookups stop at the first miss, a layout missing, say, both addBtn and
    // title reports only addBtn.
    missingId: {
      id = R.id.addBtn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.backup_banner_layout;
      View backupBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (backupBannerLayout == null) {
        break missingId;
      }
      // The nested bind runs here, in the middle of the sequence. Any lookups it does take place
      // before collectionsView and the ids after it are checked.
      BackupDataBannerBinding binding_backupBannerLayout = BackupDataBannerBinding.bind(backupBannerLayout);

      id = R.id.collectionsView;
      ImageView collectionsView = ViewBindings.findChildViewById(rootView, id);
      if (collectionsView == null) {
        break missingId;
      }

      id = R.id.filterBtn;
      ImageView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.placeHolderMultiple;
      ImageView placeHolderMultiple = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderMultiple == null) {
        break missingId;
      }

      id = com.twodoor.draletra.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      FrameLayout rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.settings_img;
      ImageView settingsImg = ViewBindings.findChildViewById(rootView, id);
      if (settingsImg == null) {
        break missingId;
      }

      id = R.id.snowBtn;
      ImageView snowBtn = ViewBindings.findChildViewById(rootView, id);
      if (snowBtn == null) {
        break missingId;
      }

      id = R.id.sync_layout;
      View syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }
      // The sync bar's nested binding is built here from its include root, and only after every id
      // above it has been found.
      SyncBarBinding binding_syncLayout = SyncBarBinding.bind(syncLayout);

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBarDivider;
      ImageView topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = R.id.youNeedPro;
      TextView youNeedPro = ViewBindings.findChildViewById(rootView, id);
      if (youNeedPro == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. The two nested
      // bindings go in where the raw include views were found.
      return new FragmentMainScreenBinding((ConstraintLayout) rootView, addBtn,
          binding_backupBannerLayout, collectionsView, filterBtn, placeHolderMultiple, recyclerView,
          refreshView, rightBtn, searchIcon, settingsImg, snowBtn, binding_syncLayout, title,
          topBarDivider, youNeedPro);
    }
    // The id left by the failed lookup becomes a package:type/entry name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
