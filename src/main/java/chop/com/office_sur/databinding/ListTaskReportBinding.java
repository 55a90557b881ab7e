/*
 * Binds the list_task_report layout, a LinearLayout root holding a card and three text views, to
 * typed fields. inflate creates the tree from the layout and passes the root to bind. bind checks
 * the children in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. A returned binding therefore holds all four children plus the root.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ListTaskReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDateDoer;

  @NonNull
  public final TextView tvStatus;

  private ListTaskReportBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull TextView tvComment, @NonNull TextView tvDateDoer, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cv = cv;
    this.tvComment = tvComment;
    this.tvDateDoer = tvDateDoer;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTaskReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTaskReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only provides layout params, and a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.list_task_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTaskReportBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // Order matters only for the error: with cv and tv_status both missing, the message names
      // cv.
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_date_doer;
      TextView tvDateDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDoer == null) {
        break missingId;
      }

      // This class looks up R.id.tv_status, whereas the task-list binding uses R.id.tvStatus for
      // its status view, so the two layouts name their status view differently.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind receives something other than a
      // LinearLayout.
      return new ListTaskReportBinding((LinearLayout) rootView, cv, tvComment, tvDateDoer, tvStatus);
    }
    // Reached only through a break, when id holds the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
