/*
 * Binds the activity_task layout to typed references for its 34 views, with a RelativeLayout as
 * root. Both inflate methods inflate the layout and end in bind, and bind can also take a root
 * that was inflated elsewhere. bind looks up each view by id below the root in a fixed sequence.
 * At the first absent view it throws with that id's resource name, so a returned binding always
 * has every field set. The views include text input layouts with their edit fields, plain text
 * views for the dates, address and object name, a map view and a recycler view. After construction
 * the references never change.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.google.android.material.textfield.TextInputLayout;

import org.osmdroid.views.MapView;

/**
 * Instances come only from bind through the private constructor, which is what guarantees that all
 * of the final view fields are non-null.
 */
public final class ActivityTaskBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout AddressLayout;

  /**
   * A text input layout whose id is Comment, without the _layout suffix the other wrapper ids
   * carry. Its edit field is bound separately as etComment.
   */
  @NonNull
  public final TextInputLayout Comment;

  @NonNull
  public final TextInputLayout CompleteDateLayout;

  @NonNull
  public final TextInputLayout CreateDateLayout;

  @NonNull
  public final TextInputLayout DoerFullNameLayout;

  @NonNull
  public final TextInputLayout InitiatorOtherLayout;

  @NonNull
  public final TextInputLayout InitiatorTextLayout;

  @NonNull
  public final TextInputLayout ObjectNameLayout;

  @NonNull
  public final TextInputLayout TypeTaskNameLayout;

  @NonNull
  public final TextInputLayout WardenFullNameLayout;

  @NonNull
  public final CardView cv;

  @NonNull
  public final CardView cv1;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etDoerFullName;

  @NonNull
  public final EditText etInitiatorOther;

  @NonNull
  public final EditText etInitiatorText;

  @NonNull
  public final EditText etTypeTaskName;

  @NonNull
  public final EditText etWardenFullName;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final MapView map;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relative1;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout6;

  /**
   * A RecyclerView reference. Setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * The name follows the id scroolView1 exactly, so renaming it requires changing the layout id as
   * well.
   */
  @NonNull
  public final ScrollView scroolView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transparentImage1;

  /**
   * The address, dates and object name are bound as plain TextViews, not EditTexts, inside their
   * input layouts. Callers set their text directly.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCompleteDate;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvObjectName;

  /**
   * Stores each view exactly as bind passes it. The parameter order must stay aligned with the
   * long argument list in bind, since several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ActivityTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout AddressLayout, @NonNull TextInputLayout Comment,
      @NonNull TextInputLayout CompleteDateLayout, @NonNull TextInputLayout CreateDateLayout,
      @NonNull TextInputLayout DoerFullNameLayout, @NonNull TextInputLayout InitiatorOtherLayout,
      @NonNull TextInputLayout InitiatorTextLayout, @NonNull TextInputLayout ObjectNameLayout,
      @NonNull TextInputLayout TypeTaskNameLayout, @NonNull TextInputLayout WardenFullNameLayout,
      @NonNull CardView cv, @NonNull CardView cv1, @NonNull EditText etComment,
      @NonNull EditText etDoerFullName, @NonNull EditText etInitiatorOther,
      @NonNull EditText etInitiatorText, @NonNull EditText etTypeTaskName,
      @NonNull EditText etWardenFullName, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout ll, @NonNull MapView map, @NonNull RelativeLayout relative,
      @NonNull RelativeLayout relative1, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout6, @NonNull RecyclerView rv,
      @NonNull ScrollView scroolView1, @NonNull TextView textView3, @NonNull Toolbar toolbar,
      @NonNull ImageView transparentImage1, @NonNull TextView tvAddress,
      @NonNull TextView tvCompleteDate, @NonNull TextView tvCreateDate,
      @NonNull TextView tvObjectName) {
    this.rootView = rootView;
    this.AddressLayout = AddressLayout;
    this.Comment = Comment;
    this.CompleteDateLayout = CompleteDateLayout;
    this.CreateDateLayout = CreateDateLayout;
    this.DoerFullNameLayout = DoerFullNameLayout;
    this.InitiatorOtherLayout = InitiatorOtherLayout;
    this.InitiatorTextLayout = InitiatorTextLayout;
    this.ObjectNameLayout = ObjectNameLayout;
    this.TypeTaskNameLayout = TypeTaskNameLayout;
    this.WardenFullNameLayout = WardenFullNameLayout;
    this.cv = cv;
    this.cv1 = cv1;
    this.etComment = etComment;
    this.etDoerFullName = etDoerFullName;
    this.etInitiatorOther = etInitiatorOther;
    this.etInitiatorText = etInitiatorText;
    this.etTypeTaskName = etTypeTaskName;
    this.etWardenFullName = etWardenFullName;
    this.linearLayout1 = linearLayout1;
    this.ll = ll;
    this.map = map;
    this.relative = relative;
    this.relative1 = relative1;
    this.relativeLayout = relativeLayout;
    this.relativeLayout6 = relativeLayout6;
    this.rv = rv;
    this.scroolView1 = scroolView1;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.transparentImage1 = transparentImage1;
    this.tvAddress = tvAddress;
    this.tvCompleteDate = tvCompleteDate;
    this.tvCreateDate = tvCreateDate;
    this.tvObjectName = tvObjectName;
  }

  /**
   * Returns the RelativeLayout root, typically the value handed to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no parent-derived layout params.
   */
  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because it is dereferenced to
   * add the root.
   */
  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false makes the inflater build matching layout params
    // while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a failure in bind can leave the root already added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the cast at the end to succeed. Views are searched for
   * below rootView, in the order shown.
   */
  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // Any failed lookup breaks out to the error code after the block. The id variable then still
    // holds the id that was not found, because each step assigns it before searching.
    missingId: {
      id = R.id.Address_layout;
      TextInputLayout AddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddressLayout == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextInputLayout Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.CompleteDate_layout;
      TextInputLayout CompleteDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (CompleteDateLayout == null) {
        break missingId;
      }

      id = R.id.CreateDate_layout;
      TextInputLayout CreateDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreateDateLayout == null) {
        break missingId;
      }

      id = R.id.DoerFullName_layout;
      TextInputLayout DoerFullNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (DoerFullNameLayout == null) {
        break missingId;
      }

      id = R.id.InitiatorOther_layout;
      TextInputLayout InitiatorOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (InitiatorOtherLayout == null) {
        break missingId;
      }

      id = R.id.InitiatorText_layout;
      TextInputLayout InitiatorTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (InitiatorTextLayout == null) {
        break missingId;
      }

      id = R.id.ObjectName_layout;
      TextInputLayout ObjectNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ObjectNameLayout == null) {
        break missingId;
      }

      id = R.id.TypeTaskName_layout;
      TextInputLayout TypeTaskNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (TypeTaskNameLayout == null) {
        break missingId;
      }

      id = R.id.WardenFullName_layout;
      TextInputLayout WardenFullNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (WardenFullNameLayout == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.cv1;
      CardView cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etDoerFullName;
      EditText etDoerFullName = ViewBindings.findChildViewById(rootView, id);
      if (etDoerFullName == null) {
        break missingId;
      }

      id = R.id.etInitiatorOther;
      EditText etInitiatorOther = ViewBindings.findChildViewById(rootView, id);
      if (etInitiatorOther == null) {
        break missingId;
      }

      id = R.id.etInitiatorText;
      EditText etInitiatorText = ViewBindings.findChildViewById(rootView, id);
      if (etInitiatorText == null) {
        break missingId;
      }

      id = R.id.etTypeTaskName;
      EditText etTypeTaskName = ViewBindings.findChildViewById(rootView, id);
      if (etTypeTaskName == null) {
        break missingId;
      }

      id = R.id.etWardenFullName;
      EditText etWardenFullName = ViewBindings.findChildViewById(rootView, id);
      if (etWardenFullName == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout6;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scroolView1;
      ScrollView scroolView1 = ViewBindings.findChildViewById(rootView, id);
      if (scroolView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id transparent_image1 is in snake case, while the field is transparentImage1. A layout
      // rename has to update the id used here as well.
      id = R.id.transparent_image1;
      ImageView transparentImage1 = ViewBindings.findChildViewById(rootView, id);
      if (transparentImage1 == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCompleteDate;
      TextView tvCompleteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDate == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvObjectName;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. Only here is rootView cast, so a wrong root
      // type surfaces after the view checks.
      return new ActivityTaskBinding((RelativeLayout) rootView, AddressLayout, Comment,
          CompleteDateLayout, CreateDateLayout, DoerFullNameLayout, InitiatorOtherLayout,
          InitiatorTextLayout, ObjectNameLayout, TypeTaskNameLayout, WardenFullNameLayout, cv, cv1,
          etComment, etDoerFullName, etInitiatorOther, etInitiatorText, etTypeTaskName,
          etWardenFullName, linearLayout1, ll, map, relative, relative1, relativeLayout,
          relativeLayout6, rv, scroolView1, textView3, toolbar, transparentImage1, tvAddress,
          tvCompleteDate, tvCreateDate, tvObjectName);
    }
    // Converts the remembered id to its full name. For example, if only tvCreateDate is missing,
    // every earlier lookup passes and the name ends in id/tvCreateDate. If two views are missing,
    // the one earlier in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller either gets a complete binding or an
    // exception naming the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
