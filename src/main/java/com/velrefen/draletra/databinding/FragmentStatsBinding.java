/*
 * Binds the views of the fragment_stats layout to typed final fields, so callers reach each widget
 * without doing lookups of their own. inflate builds the view tree from R.layout.fragment_stats
 * and passes its root to bind, and bind can also be called on its own for a tree that is already
 * inflated. bind looks up every id in a fixed order and wraps five of the found views in their own
 * binding classes. Only when all lookups succeed does it call the private constructor, which
 * copies each reference into a field. The object keeps no other state, and getRoot returns the top
 * ConstraintLayout that was bound.
 */
package com.velrefen.draletra.databinding;

import com.velrefen.draletra.R;

/**
 * Implements ViewBinding, whose one required member here is getRoot. Instances come only from
 * inflate or bind, because the constructor is private.
 */
public final class FragmentStatsBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Reached only through getRoot. bind casts the view it is given to ConstraintLayout before
   * storing it, so a root of any other class fails in bind and never reaches this field.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds the ListItemAchiBinding built around the view with id achi_binding, not that view
   * itself. The widgets inside that view are reached through the nested binding's own fields.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.databinding.ListItemAchiBinding achiBinding;

  /**
   * There are nine StatItemView fields, statItemOne to statItemTen, and the numbering skips Five.
   * Each one is looked up by its own stat_item id, in the order the constructor lists them.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemOne;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemTwo;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemThree;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageOne;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageTwo;

  /**
   * This is a ConstraintLayout Group. Changing its visibility changes the visibility of every view
   * it references, all at once.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group statsGroup;

  /**
   * Looked up under content_layout_2, so the field name and the id differ. Search for the id when
   * tracing this view in the layout.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout contentLayout;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemFour;

  /**
   * ChartView is a project class. This binding only stores the reference; it gives the chart no
   * data and sets nothing on it.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.chart.view.ChartView chartView;

  /**
   * The eighteen TextView fields, textOne to textEighteen, are each bound from a text_ id with the
   * same number. The one exception is textFifteen.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView textOne;

  @androidx.annotation.NonNull
  public final android.widget.TextView textTwo;

  @androidx.annotation.NonNull
  public final android.widget.TextView textThree;

  @androidx.annotation.NonNull
  public final android.widget.TextView textFour;

  @androidx.annotation.NonNull
  public final android.widget.TextView textFive;

  /**
   * Only the Button reference is kept. No listener is attached anywhere in this class.
   */
  @androidx.annotation.NonNull
  public final android.widget.Button actionButton;

  /**
   * A Guideline is a positioning helper that draws nothing. It is looked up under guideline_2, not
   * under guideline.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageThree;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageFour;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageFive;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageSix;

  /**
   * Wraps the view found with id stats_item; the field name and the id differ. Callers go through
   * ListItemStatsBinding's fields, not through a raw view.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.databinding.ListItemStatsBinding statsItemBinding;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemSix;

  /**
   * A LottieAnimationView from the Lottie library. Like every other field, it must be present or
   * bind throws.
   */
  @androidx.annotation.NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  @androidx.annotation.NonNull
  public final android.widget.TextView textSix;

  /**
   * ReadingStatsView, like the other custom views, is typed exactly as declared. A view under this
   * id must be that class or a subclass of it.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.ReadingStatsView readingStatsView;

  @androidx.annotation.NonNull
  public final android.widget.TextView textSeven;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemSeven;

  @androidx.annotation.NonNull
  public final android.widget.TextView textEight;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageSeven;

  @androidx.annotation.NonNull
  public final android.widget.TextView textNine;

  /**
   * Holds the StatsCalrenixItemBinding built from the view with id calrenix_item_binding. The id
   * and the field share a name, but the field holds the wrapper, not the view.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.databinding.StatsCalrenixItemBinding calrenixItemBinding;

  @androidx.annotation.NonNull
  public final android.widget.TextView textTen;

  /**
   * A second ConstraintLayout nested inside the tree. It is a different object from rootView and
   * is found under container_layout.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView textEleven;

  /**
   * A custom view found under sessions_calendar. As with every field, the declared class must
   * match the view in the layout, or the assignment in bind throws.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.ReadingSessions7DaysCalendarView sessionsCalendar;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemEight;

  @androidx.annotation.NonNull
  public final android.widget.TextView textTwelve;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView appCompatText;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.BookSharableInfoView sharableInfoView;

  @androidx.annotation.NonNull
  public final android.widget.TextView textThirteen;

  /**
   * Holds the LayoutItemSessionsBinding built from the view with id sessions_binding.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.databinding.LayoutItemSessionsBinding sessionsBinding;

  /**
   * Holds the StatsCalrenixCardHolderBinding built from the view with id calrenix_card_binding. It
   * is a different wrapper class from calrenixItemBinding, even though the names are alike.
   */
  @androidx.annotation.NonNull
  public final com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding calrenixCardBinding;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout frameLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageEight;

  @androidx.annotation.NonNull
  public final android.widget.TextView textFourteen;

  /**
   * Bound from title_text_2 rather than from a text_fifteen id. It is the one text field that
   * breaks the numbering pattern.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView textFifteen;

  /**
   * Bound from icon_image rather than from an image_nine id. The other nine image fields follow
   * their image_ ids.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView imageNine;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemNine;

  @androidx.annotation.NonNull
  public final com.velrefen.draletra.ui.customViews.StatItemView statItemTen;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageTen;

  @androidx.annotation.NonNull
  public final android.widget.TextView textSixteen;

  @androidx.annotation.NonNull
  public final android.widget.TextView textSeventeen;

  @androidx.annotation.NonNull
  public final android.widget.TextView textEighteen;

  /**
   * Private, so that only bind can create instances, and bind does so only after every lookup has
   * succeeded. The constructor copies references and checks nothing. Many parameters share a type,
   * such as the eighteen TextViews and nine StatItemViews. Reordering the arguments in bind's call
   * would therefore still compile but would wire views to the wrong fields.
   */
  private FragmentStatsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.velrefen.draletra.databinding.ListItemAchiBinding achiBinding,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemOne,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemTwo,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemThree,
      @androidx.annotation.NonNull android.widget.ImageView imageOne,
      @androidx.annotation.NonNull android.widget.ImageView imageTwo,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Group statsGroup,
      @androidx.annotation.NonNull android.widget.LinearLayout contentLayout,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemFour,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.chart.view.ChartView chartView,
      @androidx.annotation.NonNull android.widget.TextView textOne,
      @androidx.annotation.NonNull android.widget.TextView textTwo,
      @androidx.annotation.NonNull android.widget.TextView textThree,
      @androidx.annotation.NonNull android.widget.TextView textFour,
      @androidx.annotation.NonNull android.widget.TextView textFive,
      @androidx.annotation.NonNull android.widget.Button actionButton,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideline,
      @androidx.annotation.NonNull android.widget.ImageView imageThree,
      @androidx.annotation.NonNull android.widget.ImageView imageFour,
      @androidx.annotation.NonNull android.widget.ImageView imageFive,
      @androidx.annotation.NonNull android.widget.ImageView imageSix,
      @androidx.annotation.NonNull com.velrefen.draletra.databinding.ListItemStatsBinding statsItemBinding,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemSix,
      @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView animationView,
      @androidx.annotation.NonNull android.widget.TextView textSix,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ReadingStatsView readingStatsView,
      @androidx.annotation.NonNull android.widget.TextView textSeven,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemSeven,
      @androidx.annotation.NonNull android.widget.TextView textEight,
      @androidx.annotation.NonNull android.widget.ImageView imageSeven,
      @androidx.annotation.NonNull android.widget.TextView textNine,
      @androidx.annotation.NonNull com.velrefen.draletra.databinding.StatsCalrenixItemBinding calrenixItemBinding,
      @androidx.annotation.NonNull android.widget.TextView textTen,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerLayout,
      @androidx.annotation.NonNull android.widget.TextView textEleven,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ReadingSessions7DaysCalendarView sessionsCalendar,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemEight,
      @androidx.annotation.NonNull android.widget.TextView textTwelve,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView appCompatText,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.BookSharableInfoView sharableInfoView,
      @androidx.annotation.NonNull android.widget.TextView textThirteen,
      @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutItemSessionsBinding sessionsBinding,
      @androidx.annotation.NonNull com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding calrenixCardBinding,
      @androidx.annotation.NonNull android.widget.FrameLayout frameLayout,
      @androidx.annotation.NonNull android.widget.ImageView imageEight,
      @androidx.annotation.NonNull android.widget.TextView textFourteen,
      @androidx.annotation.NonNull android.widget.TextView textFifteen,
      @androidx.annotation.NonNull android.widget.ImageView imageNine,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemNine,
      @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.StatItemView statItemTen,
      @androidx.annotation.NonNull android.widget.ImageView imageTen,
      @androidx.annotation.NonNull android.widget.TextView textSixteen,
      @androidx.annotation.NonNull android.widget.TextView textSeventeen,
      @androidx.annotation.NonNull android.widget.TextView textEighteen) {
    // The order of these assignments does not matter. What matters is that the parameter order
    // matches the argument order in the call inside bind.
    this.rootView = rootView;
    this.achiBinding = achiBinding;
    this.statItemOne = statItemOne;
    this.statItemTwo = statItemTwo;
    this.statItemThree = statItemThree;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.statsGroup = statsGroup;
    this.contentLayout = contentLayout;
    this.statItemFour = statItemFour;
    this.chartView = chartView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.statsItemBinding = statsItemBinding;
    this.statItemSix = statItemSix;
    this.animationView = animationView;
    this.textSix = textSix;
    this.readingStatsView = readingStatsView;
    this.textSeven = textSeven;
    this.statItemSeven = statItemSeven;
    this.textEight = textEight;
    this.imageSeven = imageSeven;
    this.textNine = textNine;
    this.calrenixItemBinding = calrenixItemBinding;
    this.textTen = textTen;
    this.containerLayout = containerLayout;
    this.textEleven = textEleven;
    this.sessionsCalendar = sessionsCalendar;
    this.statItemEight = statItemEight;
    this.textTwelve = textTwelve;
    this.appCompatText = appCompatText;
    this.sharableInfoView = sharableInfoView;
    this.textThirteen = textThirteen;
    this.sessionsBinding = sessionsBinding;
    this.calrenixCardBinding = calrenixCardBinding;
    this.frameLayout = frameLayout;
    this.imageEight = imageEight;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.imageNine = imageNine;
    this.statItemNine = statItemNine;
    this.statItemTen = statItemTen;
    this.imageTen = imageTen;
    this.textSixteen = textSixteen;
    this.textSeventeen = textSeventeen;
    this.textEighteen = textEighteen;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ConstraintLayout. It returns the
   * same root that bind received.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView below throws a NullPointerException.
   */
  @androidx.annotation.NonNull
  public static FragmentStatsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent as the root while asking not to attach lets the inflater build the root's
    // layout params from parent. Attaching is left to the next step.
    android.view.View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of inflating with attach set to true, makes the inflater
      // return the layout's own top view rather than parent. bind needs that top view, because it
      // casts it to ConstraintLayout.
      parent.addView(root);
    }
    // The lookups all happen in bind, so an incomplete layout fails at this point with the
    // exception that bind throws.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout and that contains every id looked up
   * below. Lookups run in the constructor's parameter order, and the first miss skips all the
   * remaining ones.
   */
  @androidx.annotation.NonNull
  public static FragmentStatsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Every view is required; the id of the first one not found is reported.
    int id;
    // A missing view breaks out of this block with id still holding the id that was just tried,
    // skipping the return. A complete tree returns from inside the block, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.achi_binding;
      // A plain View is enough here, because it is handed straight to the nested binding's bind
      // method and is not stored itself.
      android.view.View achiBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (achiBinding == null) {
        break missingId;
      }
      // The field will hold this wrapper. Code that needs a widget inside achi_binding goes
      // through ListItemAchiBinding instead.
      com.velrefen.draletra.databinding.ListItemAchiBinding binding_achiBinding = com.velrefen.draletra.databinding.ListItemAchiBinding.bind(achiBinding);

      id = R.id.stat_item_one;
      // findChildViewById returns a generic type inferred from this variable. If a view carries
      // this id but is of another class, the assignment throws a ClassCastException before the
      // null check is reached.
      com.velrefen.draletra.ui.customViews.StatItemView statItemOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemOne == null) {
        break missingId;
      }

      id = R.id.stat_item_two;
      com.velrefen.draletra.ui.customViews.StatItemView statItemTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemTwo == null) {
        break missingId;
      }

      id = R.id.stat_item_three;
      com.velrefen.draletra.ui.customViews.StatItemView statItemThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemThree == null) {
        break missingId;
      }

      id = R.id.image_one;
      android.widget.ImageView imageOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      android.widget.ImageView imageTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // A Group is itself a view in the hierarchy, so it is found the same way as the visible
      // widgets.
      id = R.id.stats_group;
      androidx.constraintlayout.widget.Group statsGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      // The id here is content_layout_2. It is the first of the four ids that do not match their
      // field names.
      id = R.id.content_layout_2;
      android.widget.LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.stat_item_four;
      com.velrefen.draletra.ui.customViews.StatItemView statItemFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemFour == null) {
        break missingId;
      }

      id = R.id.chart_view;
      com.velrefen.draletra.ui.customViews.chart.view.ChartView chartView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.text_one;
      android.widget.TextView textOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      android.widget.TextView textTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      android.widget.TextView textThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      android.widget.TextView textFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      android.widget.TextView textFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.action_button;
      android.widget.Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Found under guideline_2. If it is missing, the failure message names guideline_2.
      id = R.id.guideline_2;
      androidx.constraintlayout.widget.Guideline guideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_three;
      android.widget.ImageView imageThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      android.widget.ImageView imageFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      android.widget.ImageView imageFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.image_six;
      android.widget.ImageView imageSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      // statsItem is the raw view. binding_statsItem, built just below, is what the constructor
      // receives.
      id = R.id.stats_item;
      android.view.View statsItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statsItem == null) {
        break missingId;
      }
      // Wrapping happens as soon as each sub-view is found, but the wrapper reaches the fields
      // only if every later lookup also succeeds.
      com.velrefen.draletra.databinding.ListItemStatsBinding binding_statsItem = com.velrefen.draletra.databinding.ListItemStatsBinding.bind(statsItem);

      id = R.id.stat_item_six;
      com.velrefen.draletra.ui.customViews.StatItemView statItemSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemSix == null) {
        break missingId;
      }

      id = R.id.animation_view;
      com.airbnb.lottie.LottieAnimationView animationView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.text_six;
      android.widget.TextView textSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.reading_stats_view;
      com.velrefen.draletra.ui.customViews.ReadingStatsView readingStatsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readingStatsView == null) {
        break missingId;
      }

      id = R.id.text_seven;
      android.widget.TextView textSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.stat_item_seven;
      com.velrefen.draletra.ui.customViews.StatItemView statItemSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemSeven == null) {
        break missingId;
      }

      id = R.id.text_eight;
      android.widget.TextView textEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.image_seven;
      android.widget.ImageView imageSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.text_nine;
      android.widget.TextView textNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      // The local variable shares the id's name but holds the raw view. The wrapper built from it
      // is what is passed on.
      id = R.id.calrenix_item_binding;
      android.view.View calrenixItemBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calrenixItemBinding == null) {
        break missingId;
      }
      com.velrefen.draletra.databinding.StatsCalrenixItemBinding binding_calrenixItemBinding = com.velrefen.draletra.databinding.StatsCalrenixItemBinding.bind(calrenixItemBinding);

      id = R.id.text_ten;
      android.widget.TextView textTen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.container_layout;
      androidx.constraintlayout.widget.ConstraintLayout containerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.text_eleven;
      android.widget.TextView textEleven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.sessions_calendar;
      com.velrefen.draletra.ui.customViews.ReadingSessions7DaysCalendarView sessionsCalendar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sessionsCalendar == null) {
        break missingId;
      }

      id = R.id.stat_item_eight;
      com.velrefen.draletra.ui.customViews.StatItemView statItemEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemEight == null) {
        break missingId;
      }

      id = R.id.text_twelve;
      android.widget.TextView textTwelve = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      // Declared as AppCompatTextView, so the view under this id must be that class or a subclass
      // of it. A plain TextView would fail the assignment.
      id = R.id.app_compat_text;
      androidx.appcompat.widget.AppCompatTextView appCompatText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appCompatText == null) {
        break missingId;
      }

      id = R.id.sharable_info_view;
      com.velrefen.draletra.ui.customViews.BookSharableInfoView sharableInfoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sharableInfoView == null) {
        break missingId;
      }

      id = R.id.text_thirteen;
      android.widget.TextView textThirteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      // The fourth wrapped sub-view. The raw view is discarded after
      // LayoutItemSessionsBinding.bind has run.
      id = R.id.sessions_binding;
      android.view.View sessionsBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sessionsBinding == null) {
        break missingId;
      }
      com.velrefen.draletra.databinding.LayoutItemSessionsBinding binding_sessionsBinding = com.velrefen.draletra.databinding.LayoutItemSessionsBinding.bind(sessionsBinding);

      // The fifth and last wrapped sub-view. It is built with StatsCalrenixCardHolderBinding.bind.
      id = R.id.calrenix_card_binding;
      android.view.View calrenixCardBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calrenixCardBinding == null) {
        break missingId;
      }
      com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding binding_calrenixCardBinding = com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding.bind(calrenixCardBinding);

      id = R.id.frame_layout;
      android.widget.FrameLayout frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_eight;
      android.widget.ImageView imageEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.text_fourteen;
      android.widget.TextView textFourteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      // textFifteen comes from title_text_2. When this view is missing, the reported name ends in
      // title_text_2, not in text_fifteen.
      id = R.id.title_text_2;
      android.widget.TextView textFifteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      // imageNine comes from icon_image, so a failure here is reported under that name.
      id = R.id.icon_image;
      android.widget.ImageView imageNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.stat_item_nine;
      com.velrefen.draletra.ui.customViews.StatItemView statItemNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemNine == null) {
        break missingId;
      }

      id = R.id.stat_item_ten;
      com.velrefen.draletra.ui.customViews.StatItemView statItemTen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statItemTen == null) {
        break missingId;
      }

      id = R.id.image_ten;
      android.widget.ImageView imageTen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = R.id.text_sixteen;
      android.widget.TextView textSixteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      id = R.id.text_seventeen;
      android.widget.TextView textSeventeen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeventeen == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, the id variable is no longer read.
      id = R.id.text_eighteen;
      android.widget.TextView textEighteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEighteen == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has passed. A root of the wrong
      // class therefore surfaces as a ClassCastException, and only for an otherwise complete tree.
      // The arguments must line up one for one with the constructor's parameters.
      return new FragmentStatsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          binding_achiBinding, statItemOne, statItemTwo, statItemThree, imageOne, imageTwo,
          statsGroup, contentLayout, statItemFour, chartView, textOne, textTwo,
          textThree, textFour, textFive, actionButton, guideline, imageThree, imageFour, imageFive,
          imageSix, binding_statsItem, statItemSix, animationView, textSix, readingStatsView,
          textSeven, statItemSeven, textEight, imageSeven, textNine, binding_calrenixItemBinding,
          textTen, containerLayout, textEleven, sessionsCalendar, statItemEight, textTwelve,
          appCompatText, sharableInfoView, textThirteen, binding_sessionsBinding,
          binding_calrenixCardBinding, frameLayout, imageEight, textFourteen, textFifteen,
          imageNine, statItemNine, statItemTen, imageTen, textSixteen, textSeventeen, textEighteen);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // package:type/entry form. For example, if stat_item_three was the first lookup to fail, the
    // name ends in id/stat_item_three.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a partly bound object. concat
    // joins the fixed prefix to the resource name to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
