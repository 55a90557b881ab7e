/*
 * Binds the list_filter2 layout, a ConstraintLayout root holding one image view and one text view,
 * to typed fields. Either inflate overload builds the view tree from the layout and hands its root
 * to bind. bind looks up each required child by id and throws if one is absent, so a returned
 * binding never has a null field.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ListFilter2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vimg;

  @NonNull
  public final TextView vtext1;

  private ListFilter2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView vimg,
      @NonNull TextView vtext1) {
    this.rootView = rootView;
    this.vimg = vimg;
    this.vtext1 = vtext1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFilter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching
    // happens on the next lines, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_filter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFilter2Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.vimg;
      ImageView vimg = ViewBindings.findChildViewById(rootView, id);
      if (vimg == null) {
        break missingId;
      }

      id = R.id.vtext1;
      TextView vtext1 = ViewBindings.findChildViewById(rootView, id);
      if (vtext1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout,
      // even when both children were found.
      return new ListFilter2Binding((ConstraintLayout) rootView, vimg, vtext1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
