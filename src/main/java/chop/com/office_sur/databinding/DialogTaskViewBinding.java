/*
 * Binds the dialog_task_view layout, whose RelativeLayout root holds fourteen required children,
 * to typed fields. The children are a Material FloatingActionButton, an osmdroid MapView, a
 * RecyclerView, a NestedScrollView, an ImageView and nine TextViews. Both inflate overloads end in
 * bind. bind looks up each child by ID in declaration order and stops at the first missing one
 * with a NullPointerException. When all are present, it builds the binding through the private
 * constructor, so every public field is non-null. The binding only holds the references; it does
 * no setup on the map, list or text.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

public final class DialogTaskViewBinding implements ViewBinding {
  /**
   * This is the root view that getRoot returns. bind casts the passed view to RelativeLayout after
   * all fourteen children are found, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabClose;

  /**
   * The binding only stores this osmdroid map view; it does not configure it in any way.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ImageView trans;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDoer;

  @NonNull
  public final TextView tvInitiator;

  @NonNull
  public final TextView tvObject;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWarden;

  private DialogTaskViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabClose, @NonNull MapView map, @NonNull RecyclerView rv,
      @NonNull NestedScrollView scroll, @NonNull ImageView trans, @NonNull TextView tvAddress,
      @NonNull TextView tvCreator, @NonNull TextView tvDoer, @NonNull TextView tvInitiator,
      @NonNull TextView tvObject, @NonNull TextView tvReason, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvWarden) {
    this.rootView = rootView;
    this.fabClose = fabClose;
    this.map = map;
    this.rv = rv;
    this.scroll = scroll;
    this.trans = trans;
    this.tvAddress = tvAddress;
    this.tvCreator = tvCreator;
    this.tvDoer = tvDoer;
    this.tvInitiator = tvInitiator;
    this.tvObject = tvObject;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvWarden = tvWarden;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only shapes layout params, and
    // attaching is done below, so attachToParent true requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskViewBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view currently being looked up. Any break therefore reports
    // the first missing child in the order below, even when later ones are missing too.
    int id;
    missingId: {
      id = R.id.fab_close;
      FloatingActionButton fabClose = ViewBindings.findChildViewById(rootView, id);
      if (fabClose == null) {
        break missingId;
      }

      id = R.id.map;
      // findChildViewById returns null when no view with this ID sits under rootView. The cast to
      // MapView is unchecked at this point.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.trans;
      ImageView trans = ViewBindings.findChildViewById(rootView, id);
      if (trans == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_doer;
      TextView tvDoer = ViewBindings.findChildViewById(rootView, id);
      if (tvDoer == null) {
        break missingId;
      }

      id = R.id.tv_initiator;
      TextView tvInitiator = ViewBindings.findChildViewById(rootView, id);
      if (tvInitiator == null) {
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

      id = R.id.tv_warden;
      TextView tvWarden = ViewBindings.findChildViewById(rootView, id);
      if (tvWarden == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded, so the constructor never
      // receives null.
      return new DialogTaskViewBinding((RelativeLayout) rootView, fabClose, map, rv, scroll, trans,
          tvAddress, tvCreator, tvDoer, tvInitiator, tvObject, tvReason, tvTitle, tvType,
          tvWarden);
    }
    // getResourceName turns the numeric ID into its resource name for the error message, e.g. a
    // missing tv_warden is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
