package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed handles to R.layout.fragment_technic_task_done (TechnicTaskFragment). The root is a
 * SwipeRefreshLayout and also serves as the swiperefresh field, so getRoot() and swiperefresh
 * return the same object.
 */
public final class FragmentTechnicTaskDoneBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton fabMode;

  @NonNull
  public final FloatingActionButton fabSort;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SearchView search;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentTechnicTaskDoneBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton fabMode, @NonNull FloatingActionButton fabSort,
      @NonNull RecyclerView rvHistory, @NonNull SearchView search,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.fabMode = fabMode;
    this.fabSort = fabSort;
    this.rvHistory = rvHistory;
    this.search = search;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechnicTaskDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechnicTaskDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_technic_task_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechnicTaskDoneBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.fabMode;
      FloatingActionButton fabMode = ViewBindings.findChildViewById(rootView, id);
      if (fabMode == null) {
        break missingId;
      }

      id = R.id.fabSort;
      FloatingActionButton fabSort = ViewBindings.findChildViewById(rootView, id);
      if (fabSort == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // swiperefresh is the root itself, so it needs no lookup and is the same object getRoot()
      // returns. A root of another type throws ClassCastException here.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentTechnicTaskDoneBinding((SwipeRefreshLayout) rootView, fabMode, fabSort,
          rvHistory, search, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
