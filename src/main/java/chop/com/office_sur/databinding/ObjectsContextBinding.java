/*
 * Binds the objects_context layout to a LinearLayout root and its children: a card, an image view,
 * a RelativeLayout and six text views. inflate creates the tree from the layout and passes its
 * root to bind. bind checks each required id in field order and throws a NullPointerException
 * naming the first one not found. The root doubles as the linearLayout field, so that field and
 * getRoot return the same view.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ObjectsContextBinding implements ViewBinding {
  /**
   * Shared with the linearLayout field; both hold the root passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  /**
   * Filled with the root itself, not looked up among the children.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvContractID;

  @NonNull
  public final TextView tvContractName;

  @NonNull
  public final TextView tvContractStatusName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvObjectID;

  @NonNull
  public final TextView tvObjectName;

  private ObjectsContextBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rl,
      @NonNull TextView tvContractID, @NonNull TextView tvContractName,
      @NonNull TextView tvContractStatusName, @NonNull TextView tvName, @NonNull TextView tvObjectID,
      @NonNull TextView tvObjectName) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
    this.linearLayout = linearLayout;
    this.rl = rl;
    this.tvContractID = tvContractID;
    this.tvContractName = tvContractName;
    this.tvContractStatusName = tvContractStatusName;
    this.tvName = tvName;
    this.tvObjectID = tvObjectID;
    this.tvObjectName = tvObjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectsContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectsContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the parent only supplies layout params. A true attachToParent
    // adds the root below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.objects_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectsContextBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    // Leaving this block through a break keeps the last assigned id, which the message after the
    // block reports.
    missingId: {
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

      // The cast happens between the iv and rl lookups, so a root of another class throws
      // ClassCastException at this point.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvContractID;
      TextView tvContractID = ViewBindings.findChildViewById(rootView, id);
      if (tvContractID == null) {
        break missingId;
      }

      id = R.id.tvContractName;
      TextView tvContractName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractName == null) {
        break missingId;
      }

      id = R.id.tvContractStatusName;
      TextView tvContractStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvContractStatusName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvObjectID;
      TextView tvObjectID = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectID == null) {
        break missingId;
      }

      // Last lookup here. Unlike the object_context binding, no tvType or tvinfo is required.
      id = R.id.tvObjectName;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // Every local is non-null at this point, because each failed lookup left the block earlier.
      return new ObjectsContextBinding((LinearLayout) rootView, cv, iv, linearLayout, rl,
          tvContractID, tvContractName, tvContractStatusName, tvName, tvObjectID, tvObjectName);
    }
    // If only rl is missing, cv and iv succeed first, id holds R.id.rl, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
