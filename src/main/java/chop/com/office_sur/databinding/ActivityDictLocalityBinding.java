/*
 * Binds the activity_dict_locality layout: inflate or bind yields an object holding its root
 * ConstraintLayout, a ListView and a Toolbar. bind finds the list and then the toolbar by id and
 * throws a NullPointerException naming whichever is absent first.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ActivityDictLocalityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView rvDict;

  @NonNull
  public final ConstraintLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDictLocalityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView rvDict, @NonNull ConstraintLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvDict = rvDict;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDictLocalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDictLocalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a given parent supplies
    // layout params and is joined by addView only when attachToParent is true, which needs parent
    // non-null.
    View root = inflater.inflate(R.layout.activity_dict_locality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDictLocalityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id keeps the last id tried, so a break arrives at the exception with the id of the missing
    // view.
    missingId: {
      id = R.id.rvDict;
      ListView rvDict = ViewBindings.findChildViewById(rootView, id);
      if (rvDict == null) {
        break missingId;
      }

      // swipeRefresh is not searched for: it is the passed root cast to ConstraintLayout, so it
      // and getRoot return the same object, and the cast fails if the root is another type.
      ConstraintLayout swipeRefresh = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDictLocalityBinding((ConstraintLayout) rootView, rvDict, swipeRefresh,
          toolbar);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
