/*
 * Gives typed access to the views of the task_fragment layout: a sliding-up panel root holding
 * radio buttons, segmented groups, a search view, two recycler views, a swipe-refresh layout, a
 * progress bar, an image and two text views. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up fifteen children by id in a fixed order and builds the object only
 * when all are present. The root is cast rather than looked up and is stored twice, as rootView
 * and slidingLayout. A missing child throws a NullPointerException naming the first id that
 * failed.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class TaskFragmentBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final RadioButton btnAsc;

  @NonNull
  public final RadioButton btnDesc;

  @NonNull
  public final RadioButton btnShowAllUsers;

  @NonNull
  public final RadioButton btnShowCreator;

  @NonNull
  public final RadioButton btnShowDoer;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvStatus;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final SearchView search;

  @NonNull
  public final SegmentedGroup sgSort;

  @NonNull
  public final SegmentedGroup sgUser;

  /**
   * Same object as rootView; bind assigns the cast root to both, so changes made through either
   * affect the one panel.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvSlideHeader;

  private TaskFragmentBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull RadioButton btnAsc, @NonNull RadioButton btnDesc,
      @NonNull RadioButton btnShowAllUsers, @NonNull RadioButton btnShowCreator,
      @NonNull RadioButton btnShowDoer, @NonNull ImageView ivExpand, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvStatus, @NonNull RecyclerView rvTasks, @NonNull SearchView search,
      @NonNull SegmentedGroup sgSort, @NonNull SegmentedGroup sgUser,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvBottom, @NonNull TextView tvSlideHeader) {
    this.rootView = rootView;
    this.btnAsc = btnAsc;
    this.btnDesc = btnDesc;
    this.btnShowAllUsers = btnShowAllUsers;
    this.btnShowCreator = btnShowCreator;
    this.btnShowDoer = btnShowDoer;
    this.ivExpand = ivExpand;
    this.progress = progress;
    this.rvStatus = rvStatus;
    this.rvTasks = rvTasks;
    this.search = search;
    this.sgSort = sgSort;
    this.sgUser = sgUser;
    this.slidingLayout = slidingLayout;
    this.swipe = swipe;
    this.tvBottom = tvBottom;
    this.tvSlideHeader = tvSlideHeader;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    // Returns the panel root passed to the constructor, identical to slidingLayout.
    return rootView;
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are built for the root, so the caller that adds
    // it must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the panel root itself, which bind casts;
    // attaching happens below.
    View root = inflater.inflate(R.layout.task_fragment, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if both progress and swipe are
      // absent, id holds progress when the break happens, so only progress is reported.
      id = R.id.btn_asc;
      RadioButton btnAsc = ViewBindings.findChildViewById(rootView, id);
      if (btnAsc == null) {
        break missingId;
      }

      id = R.id.btn_desc;
      RadioButton btnDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnDesc == null) {
        break missingId;
      }

      id = R.id.btn_show_all_users;
      RadioButton btnShowAllUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllUsers == null) {
        break missingId;
      }

      id = R.id.btn_show_creator;
      RadioButton btnShowCreator = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCreator == null) {
        break missingId;
      }

      id = R.id.btn_show_doer;
      RadioButton btnShowDoer = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDoer == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_status;
      RecyclerView rvStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvStatus == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sg_sort;
      SegmentedGroup sgSort = ViewBindings.findChildViewById(rootView, id);
      if (sgSort == null) {
        break missingId;
      }

      id = R.id.sg_user;
      SegmentedGroup sgUser = ViewBindings.findChildViewById(rootView, id);
      if (sgUser == null) {
        break missingId;
      }

      // Casting here, between lookups, does not change which id is reported, since id is not
      // touched; a root that is not a SlidingUpPanelLayout fails with ClassCastException instead.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_slide_header;
      TextView tvSlideHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideHeader == null) {
        break missingId;
      }

      return new TaskFragmentBinding((SlidingUpPanelLayout) rootView, btnAsc, btnDesc,
          btnShowAllUsers, btnShowCreator, btnShowDoer, ivExpand, progress, rvStatus, rvTasks,
          search, sgSort, sgUser, slidingLayout, swipe, tvBottom, tvSlideHeader);
    }
    // Converts the failed int id to its resource name so the message shows, for example,
    // id/tv_bottom instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
