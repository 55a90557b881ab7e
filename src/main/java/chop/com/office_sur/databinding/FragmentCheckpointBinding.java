/*
 * Binds the fragment_checkpoint layout, whose root is a SwipeRefreshLayout, to thirteen typed
 * child views plus the root. The children are three CheckBoxes, two ConstraintLayouts, a
 * LinearLayout, a ProgressBar, a RecyclerView, two Spinners and two TextViews. Both inflate
 * overloads funnel into bind. bind resolves each child by ID in a fixed order, throws
 * NullPointerException naming the first one it cannot find, and otherwise fills the private
 * constructor. Every field of a returned binding is therefore non-null.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class FragmentCheckpointBinding implements ViewBinding {
  /**
   * This is the root view that getRoot returns; it is also stored as swipe.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CheckBox cbArrival;

  @NonNull
  public final CheckBox cbCompleted;

  @NonNull
  public final CheckBox cbWatch;

  @NonNull
  public final ConstraintLayout clCli;

  @NonNull
  public final ConstraintLayout clOrg;

  @NonNull
  public final LinearLayout llFlags;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Spinner spinnerClient;

  @NonNull
  public final Spinner spinnerCompany;

  /**
   * This is not a child lookup: bind casts the root view itself into this field, so swipe and
   * getRoot are the same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvCli;

  @NonNull
  public final TextView tvOrg;

  private FragmentCheckpointBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CheckBox cbArrival, @NonNull CheckBox cbCompleted, @NonNull CheckBox cbWatch,
      @NonNull ConstraintLayout clCli, @NonNull ConstraintLayout clOrg,
      @NonNull LinearLayout llFlags, @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull Spinner spinnerClient, @NonNull Spinner spinnerCompany,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvCli, @NonNull TextView tvOrg) {
    this.rootView = rootView;
    this.cbArrival = cbArrival;
    this.cbCompleted = cbCompleted;
    this.cbWatch = cbWatch;
    this.clCli = clCli;
    this.clOrg = clOrg;
    this.llFlags = llFlags;
    this.progressBar = progressBar;
    this.rv = rv;
    this.spinnerClient = spinnerClient;
    this.spinnerCompany = spinnerCompany;
    this.swipe = swipe;
    this.tvCli = tvCli;
    this.tvOrg = tvOrg;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckpointBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only provides layout params, and
    // attachment happens below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_checkpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckpointBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. After a break it names the first missing child in this
    // order, e.g. cb_arrival is reported ahead of any later absent view.
    int id;
    missingId: {
      id = R.id.cb_arrival;
      CheckBox cbArrival = ViewBindings.findChildViewById(rootView, id);
      if (cbArrival == null) {
        break missingId;
      }

      id = R.id.cb_completed;
      CheckBox cbCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cbCompleted == null) {
        break missingId;
      }

      id = R.id.cb_watch;
      CheckBox cbWatch = ViewBindings.findChildViewById(rootView, id);
      if (cbWatch == null) {
        break missingId;
      }

      id = R.id.cl_cli;
      ConstraintLayout clCli = ViewBindings.findChildViewById(rootView, id);
      if (clCli == null) {
        break missingId;
      }

      id = R.id.cl_org;
      ConstraintLayout clOrg = ViewBindings.findChildViewById(rootView, id);
      if (clOrg == null) {
        break missingId;
      }

      id = R.id.ll_flags;
      LinearLayout llFlags = ViewBindings.findChildViewById(rootView, id);
      if (llFlags == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.spinnerClient;
      Spinner spinnerClient = ViewBindings.findChildViewById(rootView, id);
      if (spinnerClient == null) {
        break missingId;
      }

      id = R.id.spinnerCompany;
      Spinner spinnerCompany = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompany == null) {
        break missingId;
      }

      // This cast runs after the first ten lookups. A root that is not a SwipeRefreshLayout fails
      // here with ClassCastException, before tv_cli and tv_org are checked.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      id = R.id.tv_cli;
      TextView tvCli = ViewBindings.findChildViewById(rootView, id);
      if (tvCli == null) {
        break missingId;
      }

      id = R.id.tv_org;
      TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrg == null) {
        break missingId;
      }

      // This is reached only when all child lookups succeeded. The root is passed twice, once as
      // rootView and once as swipe.
      return new FragmentCheckpointBinding((SwipeRefreshLayout) rootView, cbArrival, cbCompleted,
          cbWatch, clCli, clOrg, llFlags, progressBar, rv, spinnerClient, spinnerCompany, swipe,
          tvCli, tvOrg);
    }
    // getResourceName turns the numeric ID into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
