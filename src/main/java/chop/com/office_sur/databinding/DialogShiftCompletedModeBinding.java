/*
 * Gives typed access to the views of the dialog_shift_completed_mode layout, whose root is a
 * RelativeLayout holding one required button. Both inflate overloads create the view tree and pass
 * it to bind. You can also call bind directly on a view already inflated from this layout. Either
 * way you get a binding whose fields are all non-null.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class DialogShiftCompletedModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUncomplete;

  /**
   * This is not a separate child view: bind stores the root view itself here, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private DialogShiftCompletedModeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUncomplete, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.btnUncomplete = btnUncomplete;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShiftCompletedModeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftCompletedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only supplies layout params, and the
    // view is attached by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_shift_completed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShiftCompletedModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_uncomplete;
      Button btnUncomplete = ViewBindings.findChildViewById(rootView, id);
      if (btnUncomplete == null) {
        break missingId;
      }

      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new DialogShiftCompletedModeBinding((RelativeLayout) rootView, btnUncomplete,
          relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view, e.g. btn_uncomplete, because bind sets id before the
    // lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
