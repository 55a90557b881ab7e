/*
 * Binds the list_task layout to eleven typed views under a LinearLayout root: a report button, a
 * card, two image views and seven text views. inflate builds the tree from the layout and calls
 * bind. bind fetches each child by id, stops at the first absent one and throws a
 * NullPointerException carrying its resource name, so a returned binding never has a null field.
 * The views are looked up in the same order as the fields, from button_report to tv_task_type.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ListTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was inflated or passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDoer;

  @NonNull
  public final TextView tvObjectName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskType;

  private ListTaskBinding(@NonNull LinearLayout rootView, @NonNull Button buttonReport,
      @NonNull CardView cv, @NonNull ImageView iv, @NonNull ImageView ivDirection,
      @NonNull TextView tvAddress, @NonNull TextView tvComment, @NonNull TextView tvCreator,
      @NonNull TextView tvDoer, @NonNull TextView tvObjectName, @NonNull TextView tvStatus,
      @NonNull TextView tvTaskType) {
    this.rootView = rootView;
    this.buttonReport = buttonReport;
    this.cv = cv;
    this.iv = iv;
    this.ivDirection = ivDirection;
    this.tvAddress = tvAddress;
    this.tvComment = tvComment;
    this.tvCreator = tvCreator;
    this.tvDoer = tvDoer;
    this.tvObjectName = tvObjectName;
    this.tvStatus = tvStatus;
    this.tvTaskType = tvTaskType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only contributes layout params. Attaching
    // is done below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTaskBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    // Each step stores the id before searching, so after a break, id names the exact view that was
    // not found.
    missingId: {
      id = R.id.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_direction;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_doer;
      TextView tvDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvDoer == null) {
        break missingId;
      }

      id = R.id.tv_object_name;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // Ids mix naming styles: this one is R.id.tvStatus while its neighbours use underscores, so
      // the layout must declare exactly this name.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a LinearLayout,
      // even after every child was found.
      return new ListTaskBinding((LinearLayout) rootView, buttonReport, cv, iv, ivDirection,
          tvAddress, tvComment, tvCreator, tvDoer, tvObjectName, tvStatus, tvTaskType);
    }
    // For a layout lacking tv_doer, the lookups stop right after tv_creator succeeds, and the
    // message ends with the resource name of tv_doer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
