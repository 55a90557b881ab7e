/*
 * Gives typed access to the radiobutton_dialog layout, a ScrollView that holds a RadioGroup.
 * inflate creates the layout and hands its root to bind, which requires a radio_group child and
 * returns the binding, or throws naming radio_group when it is absent.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class RadiobuttonDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView sv;

  private RadiobuttonDialogBinding(@NonNull ScrollView rootView, @NonNull RadioGroup radioGroup,
      @NonNull ScrollView sv) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.sv = sv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiobuttonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiobuttonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radiobutton_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiobuttonDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // sv is the root itself, not a child found by id, so sv and getRoot return the same view; a
      // root that is not a ScrollView throws ClassCastException.
      ScrollView sv = (ScrollView) rootView;

      return new RadiobuttonDialogBinding((ScrollView) rootView, radioGroup, sv);
    }
    // radio_group is the only id checked, so it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
