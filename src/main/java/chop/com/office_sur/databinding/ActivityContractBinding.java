/*
 * Holds typed references to the views of the activity_contract layout, whose top view is a
 * RelativeLayout. Both inflate methods funnel into bind, and bind can also take a view inflated
 * elsewhere. bind resolves twenty-six children by id one after another and constructs the object
 * only when all are present. The first absent id aborts the chain and is reported in a
 * NullPointerException. Callers then read the public final fields or take the root from getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances exist only after every lookup in bind succeeded, so none of the fields below is null.
 */
public final class ActivityContractBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, which must therefore be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field name follows its id with the underscore removed and the next letter upper-cased, so
   * BeginDate_layout becomes BeginDateLayout; renaming an id in the layout renames the field that
   * callers use.
   */
  @NonNull
  public final TextInputLayout BeginDateLayout;

  @NonNull
  public final TextInputLayout ClientNameLayout;

  @NonNull
  public final TextInputLayout EndDateLayout;

  @NonNull
  public final TextInputLayout HoldingNameLayout;

  @NonNull
  public final TextInputLayout NameLayout;

  @NonNull
  public final TextInputLayout NameObjectLayout;

  @NonNull
  public final TextInputLayout ObjectCommentLayout;

  @NonNull
  public final TextInputLayout SecurityPreviouslyLayout;

  @NonNull
  public final TextInputLayout ServiceOrganizationNameLayout;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etBeginDate;

  /**
   * Declared as TextView although the other et fields are EditText, so any TextView under this id
   * satisfies bind and callers get only the TextView API without a cast.
   */
  @NonNull
  public final TextView etClientName;

  @NonNull
  public final EditText etCommentContract;

  @NonNull
  public final EditText etEndDate;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNameContract;

  @NonNull
  public final EditText etPreviouslySecurity;

  @NonNull
  public final EditText etServiceOrganizationName;

  /**
   * Required by bind like every other field here, so removing any of these containers or the image
   * from the layout makes bind throw.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHoldingName;

  /**
   * Only copies references into the final fields; the null checks happen in bind before this is
   * called.
   */
  private ActivityContractBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout BeginDateLayout, @NonNull TextInputLayout ClientNameLayout,
      @NonNull TextInputLayout EndDateLayout, @NonNull TextInputLayout HoldingNameLayout,
      @NonNull TextInputLayout NameLayout, @NonNull TextInputLayout NameObjectLayout,
      @NonNull TextInputLayout ObjectCommentLayout,
      @NonNull TextInputLayout SecurityPreviouslyLayout,
      @NonNull TextInputLayout ServiceOrganizationNameLayout, @NonNull CardView cv,
      @NonNull EditText etBeginDate, @NonNull TextView etClientName,
      @NonNull EditText etCommentContract, @NonNull EditText etEndDate, @NonNull EditText etName,
      @NonNull EditText etNameContract, @NonNull EditText etPreviouslySecurity,
      @NonNull EditText etServiceOrganizationName, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout ll,
      @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
      @NonNull ScrollView sv, @NonNull Toolbar toolbar, @NonNull TextView tvHoldingName) {
    this.rootView = rootView;
    this.BeginDateLayout = BeginDateLayout;
    this.ClientNameLayout = ClientNameLayout;
    this.EndDateLayout = EndDateLayout;
    this.HoldingNameLayout = HoldingNameLayout;
    this.NameLayout = NameLayout;
    this.NameObjectLayout = NameObjectLayout;
    this.ObjectCommentLayout = ObjectCommentLayout;
    this.SecurityPreviouslyLayout = SecurityPreviouslyLayout;
    this.ServiceOrganizationNameLayout = ServiceOrganizationNameLayout;
    this.cv = cv;
    this.etBeginDate = etBeginDate;
    this.etClientName = etClientName;
    this.etCommentContract = etCommentContract;
    this.etEndDate = etEndDate;
    this.etName = etName;
    this.etNameContract = etNameContract;
    this.etPreviouslySecurity = etPreviouslySecurity;
    this.etServiceOrganizationName = etServiceOrganizationName;
    this.imageView3 = imageView3;
    this.linearLayout = linearLayout;
    this.ll = ll;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.sv = sv;
    this.toolbar = toolbar;
    this.tvHoldingName = tvHoldingName;
  }

  /**
   * Returns the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout is neither attached nor given parent layout params.
   */
  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not parent; bind needs
    // that root for the RelativeLayout cast and for its search.
    View root = inflater.inflate(R.layout.activity_contract, parent, false);
    // Attaching is done by hand afterwards, which requires parent to be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose top is a RelativeLayout containing all twenty-six ids below; the
   * order of lookups decides which missing id gets reported.
   */
  @NonNull
  public static ActivityContractBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Every failed lookup breaks out of this block to the exception; id keeps the last value
    // assigned, which is the id that was not found. Example: with etName and toolbar both missing,
    // the chain stops at etName and only that id appears in the message.
    missingId: {
      id = R.id.BeginDate_layout;
      TextInputLayout BeginDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (BeginDateLayout == null) {
        break missingId;
      }

      id = R.id.ClientName_layout;
      TextInputLayout ClientNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ClientNameLayout == null) {
        break missingId;
      }

      id = R.id.EndDate_layout;
      TextInputLayout EndDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (EndDateLayout == null) {
        break missingId;
      }

      id = R.id.HoldingName_layout;
      TextInputLayout HoldingNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (HoldingNameLayout == null) {
        break missingId;
      }

      id = R.id.Name_layout;
      TextInputLayout NameLayout = ViewBindings.findChildViewById(rootView, id);
      if (NameLayout == null) {
        break missingId;
      }

      id = R.id.NameObject_layout;
      TextInputLayout NameObjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (NameObjectLayout == null) {
        break missingId;
      }

      id = R.id.ObjectComment_layout;
      TextInputLayout ObjectCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ObjectCommentLayout == null) {
        break missingId;
      }

      id = R.id.SecurityPreviously_layout;
      TextInputLayout SecurityPreviouslyLayout = ViewBindings.findChildViewById(rootView, id);
      if (SecurityPreviouslyLayout == null) {
        break missingId;
      }

      id = R.id.ServiceOrganizationName_layout;
      TextInputLayout ServiceOrganizationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ServiceOrganizationNameLayout == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.etBeginDate;
      EditText etBeginDate = ViewBindings.findChildViewById(rootView, id);
      if (etBeginDate == null) {
        break missingId;
      }

      id = R.id.etClientName;
      // The variable type decides the cast applied to the found view, so an element of an
      // unrelated class under etClientName throws ClassCastException here.
      TextView etClientName = ViewBindings.findChildViewById(rootView, id);
      if (etClientName == null) {
        break missingId;
      }

      id = R.id.etCommentContract;
      EditText etCommentContract = ViewBindings.findChildViewById(rootView, id);
      if (etCommentContract == null) {
        break missingId;
      }

      id = R.id.etEndDate;
      EditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNameContract;
      EditText etNameContract = ViewBindings.findChildViewById(rootView, id);
      if (etNameContract == null) {
        break missingId;
      }

      id = R.id.etPreviouslySecurity;
      EditText etPreviouslySecurity = ViewBindings.findChildViewById(rootView, id);
      if (etPreviouslySecurity == null) {
        break missingId;
      }

      id = R.id.etServiceOrganizationName;
      EditText etServiceOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (etServiceOrganizationName == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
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

      id = R.id.tvHoldingName;
      TextView tvHoldingName = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldingName == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null; the root itself is cast, not
      // searched for by id.
      return new ActivityContractBinding((RelativeLayout) rootView, BeginDateLayout,
          ClientNameLayout, EndDateLayout, HoldingNameLayout, NameLayout, NameObjectLayout,
          ObjectCommentLayout, SecurityPreviouslyLayout, ServiceOrganizationNameLayout, cv,
          etBeginDate, etClientName, etCommentContract, etEndDate, etName, etNameContract,
          etPreviouslySecurity, etServiceOrganizationName, imageView3, linearLayout, ll,
          relativeLayout4, relativeLayout5, sv, toolbar, tvHoldingName);
    }
    // getResourceName gives the package:type/name form of the numeric id, so the message shows a
    // readable name such as one ending in id/etName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
