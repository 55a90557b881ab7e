/*
 * Holds typed references to the views of the objects_context_messages layout so callers reach them
 * without repeated id lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order and builds the object only when every
 * one is found; otherwise it throws, naming the first missing id. The root must be a LinearLayout,
 * and getRoot and the linearLayout field return that same view. All fields are final and set once
 * through the private constructor, so an instance never changes which views it points to.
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

public final class ObjectsContextMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvConsoleNumber;

  @NonNull
  public final TextView tvContractID;

  @NonNull
  public final TextView tvContractName;

  @NonNull
  public final TextView tvContractStatusName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvObjectID;

  @NonNull
  public final TextView tvObjectName;

  private ObjectsContextMessagesBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rl,
      @NonNull TextView tvConsoleNumber, @NonNull TextView tvContractID,
      @NonNull TextView tvContractName, @NonNull TextView tvContractStatusName,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvObjectID,
      @NonNull TextView tvObjectName) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
    this.linearLayout = linearLayout;
    this.rl = rl;
    this.tvConsoleNumber = tvConsoleNumber;
    this.tvContractID = tvContractID;
    this.tvContractName = tvContractName;
    this.tvContractStatusName = tvContractStatusName;
    this.tvDate = tvDate;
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
  public static ObjectsContextMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so whoever adds the view
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectsContextMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; parent is still used to build layout params.
    View root = inflater.inflate(R.layout.objects_context_messages, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectsContextMessagesBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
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

      // The root is cast, not looked up by id, so a root of another type throws ClassCastException
      // here instead of the missing-view error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvConsoleNumber;
      TextView tvConsoleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvConsoleNumber == null) {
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      return new ObjectsContextMessagesBinding((LinearLayout) rootView, cv, iv, linearLayout, rl,
          tvConsoleNumber, tvContractID, tvContractName, tvContractStatusName, tvDate, tvName,
          tvObjectID, tvObjectName);
    }
    // getResourceName turns the int id into its name form, so a missing tvDate yields a message
    // ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
