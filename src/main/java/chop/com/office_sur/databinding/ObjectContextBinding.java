/*
 * Binds the object_context layout to a LinearLayout root and its children: a card, an image view,
 * a RelativeLayout and eight text views. inflate builds the tree from the layout and calls bind.
 * bind resolves the children by id in field order, stopping at the first missing one and throwing
 * a NullPointerException with its resource name. The root is also published as the linearLayout
 * field, so getRoot and linearLayout return the same view.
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

public final class ObjectContextBinding implements ViewBinding {
  /**
   * Same object as the linearLayout field; both come from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  /**
   * Not a child lookup: bind fills this with the root itself, so it cannot be missing.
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

  @NonNull
  public final TextView tvType;

  /**
   * Lower-case after tv, and bind looks it up under the exact name R.id.tvinfo.
   */
  @NonNull
  public final TextView tvinfo;

  private ObjectContextBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rl,
      @NonNull TextView tvContractID, @NonNull TextView tvContractName,
      @NonNull TextView tvContractStatusName, @NonNull TextView tvName, @NonNull TextView tvObjectID,
      @NonNull TextView tvObjectName, @NonNull TextView tvType, @NonNull TextView tvinfo) {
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
    this.tvType = tvType;
    this.tvinfo = tvinfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only when asked, and then
    // the parent must not be null.
    View root = inflater.inflate(R.layout.object_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectContextBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // The id variable is updated before every lookup, so after a break it names the view that
      // was missing.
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

      // This cast runs before the rl lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when later children would be missing.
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

      id = R.id.tvObjectName;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // tvType and tvinfo are the two views this layout requires beyond those of the
      // objects_context binding.
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvinfo;
      TextView tvinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvinfo == null) {
        break missingId;
      }

      // All twelve fields are non-null here, because every null lookup has already left the block.
      return new ObjectContextBinding((LinearLayout) rootView, cv, iv, linearLayout, rl,
          tvContractID, tvContractName, tvContractStatusName, tvName, tvObjectID, tvObjectName,
          tvType, tvinfo);
    }
    // For example, a layout lacking tvObjectID but holding everything before it reports the
    // resource name of tvObjectID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
