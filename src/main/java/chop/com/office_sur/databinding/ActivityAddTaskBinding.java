/*
 * Holds typed references to the views of the activity_add_task layout so that callers reach them
 * without looking up ids again. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated view straight to bind. bind looks
 * up every required child by id in a fixed order and builds the object only when each one is
 * found. Otherwise it throws a NullPointerException naming the first missing id. All fields are
 * final and non-null once an instance exists.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

/**
 * Instances come only from bind through the private constructor, so every instance has passed all
 * nineteen lookups.
 */
public final class ActivityAddTaskBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the passed view to ConstraintLayout, so a layout whose
   * top element is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout clTypeTask;

  @NonNull
  public final EditText etDialogComment;

  /**
   * Both guidelines are required like any other view: removing either from the layout makes bind
   * throw even if no caller reads the field.
   */
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llDoer;

  /**
   * Typed as ConstraintLayout despite its prefix, so the layout element with id ll_photo must be a
   * ConstraintLayout or subclass.
   */
  @NonNull
  public final ConstraintLayout llPhoto;

  @NonNull
  public final Spinner spDoer;

  @NonNull
  public final Spinner spTypeTask;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDoer;

  @NonNull
  public final TextView tvDoerErr;

  @NonNull
  public final TextView tvTTHeader;

  @NonNull
  public final TextView tvTypeTaskErr;

  /**
   * Only stores references and checks nothing, relying on bind having rejected every null
   * beforehand.
   */
  private ActivityAddTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnClear, @NonNull Button btnOk, @NonNull ConstraintLayout clTypeTask,
      @NonNull EditText etDialogComment, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout llButtons, @NonNull LinearLayout llDoer,
      @NonNull ConstraintLayout llPhoto, @NonNull Spinner spDoer, @NonNull Spinner spTypeTask,
      @NonNull ScrollView sv, @NonNull Toolbar toolbar, @NonNull TextView tvDoer,
      @NonNull TextView tvDoerErr, @NonNull TextView tvTTHeader, @NonNull TextView tvTypeTaskErr) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.clTypeTask = clTypeTask;
    this.etDialogComment = etDialogComment;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.ivPhoto = ivPhoto;
    this.llButtons = llButtons;
    this.llDoer = llDoer;
    this.llPhoto = llPhoto;
    this.spDoer = spDoer;
    this.spTypeTask = spTypeTask;
    this.sv = sv;
    this.toolbar = toolbar;
    this.tvDoer = tvDoer;
    this.tvDoerErr = tvDoerErr;
    this.tvTTHeader = tvTTHeader;
    this.tvTypeTaskErr = tvTypeTaskErr;
  }

  /**
   * Returns the same view object that was passed to bind, typed as its top container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the layout is not attached anywhere and gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own top view; with true
    // LayoutInflater would return parent, and bind would search and cast the wrong view. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_task, parent, false);
    // Attaching happens by hand after inflation, so a true attachToParent requires a non-null
    // parent, and the binding's root is the view added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // The labeled block gives every failed lookup one exit. id holds the last id tried, so after a
    // break it names the missing view. Example: if both btn_ok and sv were absent, the break after
    // btn_ok fires first and only btn_ok is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.clTypeTask;
      ConstraintLayout clTypeTask = ViewBindings.findChildViewById(rootView, id);
      if (clTypeTask == null) {
        break missingId;
      }

      id = R.id.etDialogComment;
      EditText etDialogComment = ViewBindings.findChildViewById(rootView, id);
      if (etDialogComment == null) {
        break missingId;
      }

      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_doer;
      LinearLayout llDoer = ViewBindings.findChildViewById(rootView, id);
      if (llDoer == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      // findChildViewById returns whatever type the variable asks for, so an element of another
      // type under this id fails here with ClassCastException rather than through the missing-view
      // path.
      ConstraintLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.sp_doer;
      Spinner spDoer = ViewBindings.findChildViewById(rootView, id);
      if (spDoer == null) {
        break missingId;
      }

      id = R.id.spTypeTask;
      Spinner spTypeTask = ViewBindings.findChildViewById(rootView, id);
      if (spTypeTask == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_doer;
      TextView tvDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvDoer == null) {
        break missingId;
      }

      id = R.id.tv_doer_err;
      TextView tvDoerErr = ViewBindings.findChildViewById(rootView, id);
      if (tvDoerErr == null) {
        break missingId;
      }

      id = R.id.tvTTHeader;
      TextView tvTTHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTTHeader == null) {
        break missingId;
      }

      id = R.id.tvTypeTaskErr;
      TextView tvTypeTaskErr = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTaskErr == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded; the root itself is not looked up by id
      // but cast directly.
      return new ActivityAddTaskBinding((ConstraintLayout) rootView, btnCancel, btnClear, btnOk,
          clTypeTask, etDialogComment, glLeft, glRight, ivPhoto, llButtons, llDoer, llPhoto,
          spDoer, spTypeTask, sv, toolbar, tvDoer, tvDoerErr, tvTTHeader, tvTypeTaskErr);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing btn_ok is reported with a name ending in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
