/*
 * Binds the list_search layout, a LinearLayout root holding a card and three text views, to typed
 * public fields. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves the children by id in a fixed order and throws a NullPointerException naming the first
 * missing one. The root is exposed twice: as the private rootView returned by getRoot and as the
 * public linearLayout field.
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

public final class ListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConsole;

  @NonNull
  public final TextView tvName;

  private ListSearchBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAddress, @NonNull TextView tvConsole,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cv = cv;
    this.linearLayout = linearLayout;
    this.tvAddress = tvAddress;
    this.tvConsole = tvConsole;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root to it is done separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      // No lookup here: the linearLayout field is the root itself, so this cast throws
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // Lookups run in field order. If both tvAddress and tvName are missing, id ends as
      // R.id.tvAddress, and only that name reaches the message.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvConsole;
      TextView tvConsole = ViewBindings.findChildViewById(rootView, id);
      if (tvConsole == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListSearchBinding((LinearLayout) rootView, cv, linearLayout, tvAddress, tvConsole,
          tvName);
    }
    // getResourceName turns the numeric id held in id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
