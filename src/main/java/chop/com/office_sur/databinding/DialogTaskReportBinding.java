/*
 * Binds the dialog_task_report layout, whose root is a RelativeLayout, to eleven typed views: a
 * button, an EditText, a LinearLayout, a ScrollView, a Spinner and six TextViews. Either inflate
 * overload inflates the layout and hands the root to bind. bind finds every required child by ID,
 * in a fixed order, and passes them to the private constructor. A returned binding therefore never
 * holds a null view, and each reference is looked up only once.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class DialogTaskReportBinding implements ViewBinding {
  /**
   * This is the root view that getRoot returns. bind casts the view it is given to RelativeLayout,
   * so binding a view of another type fails with ClassCastException, but only after all eleven
   * lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendReport;

  @NonNull
  public final EditText etDialogComment;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Spinner spStatus;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvObject;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private DialogTaskReportBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSendReport,
      @NonNull EditText etDialogComment, @NonNull LinearLayout llStatus, @NonNull ScrollView scroll,
      @NonNull Spinner spStatus, @NonNull TextView tvAddress, @NonNull TextView tvObject,
      @NonNull TextView tvReason, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnSendReport = btnSendReport;
    this.etDialogComment = etDialogComment;
    this.llStatus = llStatus;
    this.scroll = scroll;
    this.spStatus = spStatus;
    this.tvAddress = tvAddress;
    this.tvObject = tvObject;
    this.tvReason = tvReason;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskReportBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only supplies layout params, and
    // attaching happens below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_task_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskReportBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null, the break leaves id holding the
    // first missing ID in lookup order. E.g. if both tv_object and tv_type are absent, the error
    // names tv_object.
    int id;
    missingId: {
      id = R.id.btn_send_report;
      Button btnSendReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReport == null) {
        break missingId;
      }

      id = R.id.etDialogComment;
      EditText etDialogComment = ViewBindings.findChildViewById(rootView, id);
      if (etDialogComment == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sp_status;
      Spinner spStatus = ViewBindings.findChildViewById(rootView, id);
      if (spStatus == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_object;
      TextView tvObject = ViewBindings.findChildViewById(rootView, id);
      if (tvObject == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups found their views, so none of the constructor
      // arguments is null.
      return new DialogTaskReportBinding((RelativeLayout) rootView, btnSendReport, etDialogComment,
          llStatus, scroll, spStatus, tvAddress, tvObject, tvReason, tvStatus, tvTitle, tvType);
    }
    // getResourceName turns the numeric ID into its resource name, so the NullPointerException
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
