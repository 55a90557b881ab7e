/*
 * Binds the activity_object layout to typed view references, so activity code can reach its views
 * without repeating id lookups. Callers use one of the two inflate methods, which both finish in
 * bind, or pass an already inflated root straight to bind. bind resolves 26 views below the root
 * in a fixed order and throws at the first one that is absent. A returned binding therefore holds
 * every view, and each reference is a final field set once by the private constructor.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import org.osmdroid.views.MapView;

/**
 * Because the constructor is private and bind returns only after every lookup succeeded, no
 * instance exists with a null view field.
 */
public final class ActivityObjectBinding implements ViewBinding {
  /**
   * The top of the inflated hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout AddressObjectLayout;

  @NonNull
  public final TextInputLayout NameObjectLayout;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etAddressObject;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etControl;

  @NonNull
  public final EditText etCostConnect;

  @NonNull
  public final EditText etCostRegular;

  @NonNull
  public final EditText etDayPay;

  @NonNull
  public final EditText etGBR;

  @NonNull
  public final EditText etKindOper;

  @NonNull
  public final EditText etManager;

  @NonNull
  public final EditText etNameObject;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPult;

  @NonNull
  public final EditText etPultNom;

  @NonNull
  public final EditText etTags;

  @NonNull
  public final EditText etWho;

  /**
   * Typed as the Material floating action button, so callers can use its show and hide calls
   * without casting.
   */
  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llHdr;

  /**
   * An osmdroid map widget; like any other field here, it is only a reference, and the binding
   * does not configure it.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSpacer;

  /**
   * Takes each view in the same order bind found them and only stores them, so the argument order
   * must match the call in bind exactly.
   */
  private ActivityObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout AddressObjectLayout, @NonNull TextInputLayout NameObjectLayout,
      @NonNull CardView cv, @NonNull EditText etAddressObject, @NonNull EditText etComment,
      @NonNull EditText etControl, @NonNull EditText etCostConnect, @NonNull EditText etCostRegular,
      @NonNull EditText etDayPay, @NonNull EditText etGBR, @NonNull EditText etKindOper,
      @NonNull EditText etManager, @NonNull EditText etNameObject, @NonNull EditText etPassword,
      @NonNull EditText etPult, @NonNull EditText etPultNom, @NonNull EditText etTags,
      @NonNull EditText etWho, @NonNull FloatingActionButton fabAddTask,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llBody, @NonNull LinearLayout llHdr,
      @NonNull MapView map, @NonNull ScrollView sv, @NonNull Toolbar toolbar,
      @NonNull TextView tvSpacer) {
    this.rootView = rootView;
    this.AddressObjectLayout = AddressObjectLayout;
    this.NameObjectLayout = NameObjectLayout;
    this.cv = cv;
    this.etAddressObject = etAddressObject;
    this.etComment = etComment;
    this.etControl = etControl;
    this.etCostConnect = etCostConnect;
    this.etCostRegular = etCostRegular;
    this.etDayPay = etDayPay;
    this.etGBR = etGBR;
    this.etKindOper = etKindOper;
    this.etManager = etManager;
    this.etNameObject = etNameObject;
    this.etPassword = etPassword;
    this.etPult = etPult;
    this.etPultNom = etPultNom;
    this.etTags = etTags;
    this.etWho = etWho;
    this.fabAddTask = fabAddTask;
    this.llAll = llAll;
    this.llBody = llBody;
    this.llHdr = llHdr;
    this.map = map;
    this.sv = sv;
    this.toolbar = toolbar;
    this.tvSpacer = tvSpacer;
  }

  /**
   * Returns the ConstraintLayout that bind received, typically the value passed to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without adding the view yet. The explicit addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.activity_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the cast at the end fails. Each id is searched among
   * the views below rootView, not matched against rootView itself.
   */
  @NonNull
  public static ActivityObjectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // The label lets any failed lookup skip every later one and reach the error code after the
    // block, with id left at the id that failed.
    missingId: {
      id = R.id.AddressObject_layout;
      TextInputLayout AddressObjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddressObjectLayout == null) {
        break missingId;
      }

      id = R.id.NameObject_layout;
      TextInputLayout NameObjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (NameObjectLayout == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.etAddressObject;
      EditText etAddressObject = ViewBindings.findChildViewById(rootView, id);
      if (etAddressObject == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etControl;
      EditText etControl = ViewBindings.findChildViewById(rootView, id);
      if (etControl == null) {
        break missingId;
      }

      id = R.id.etCostConnect;
      EditText etCostConnect = ViewBindings.findChildViewById(rootView, id);
      if (etCostConnect == null) {
        break missingId;
      }

      id = R.id.etCostRegular;
      EditText etCostRegular = ViewBindings.findChildViewById(rootView, id);
      if (etCostRegular == null) {
        break missingId;
      }

      id = R.id.etDayPay;
      EditText etDayPay = ViewBindings.findChildViewById(rootView, id);
      if (etDayPay == null) {
        break missingId;
      }

      id = R.id.etGBR;
      EditText etGBR = ViewBindings.findChildViewById(rootView, id);
      if (etGBR == null) {
        break missingId;
      }

      id = R.id.etKindOper;
      EditText etKindOper = ViewBindings.findChildViewById(rootView, id);
      if (etKindOper == null) {
        break missingId;
      }

      id = R.id.etManager;
      EditText etManager = ViewBindings.findChildViewById(rootView, id);
      if (etManager == null) {
        break missingId;
      }

      id = R.id.etNameObject;
      EditText etNameObject = ViewBindings.findChildViewById(rootView, id);
      if (etNameObject == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPult;
      EditText etPult = ViewBindings.findChildViewById(rootView, id);
      if (etPult == null) {
        break missingId;
      }

      id = R.id.etPultNom;
      EditText etPultNom = ViewBindings.findChildViewById(rootView, id);
      if (etPultNom == null) {
        break missingId;
      }

      id = R.id.etTags;
      EditText etTags = ViewBindings.findChildViewById(rootView, id);
      if (etTags == null) {
        break missingId;
      }

      id = R.id.etWho;
      EditText etWho = ViewBindings.findChildViewById(rootView, id);
      if (etWho == null) {
        break missingId;
      }

      id = R.id.fab_add_task;
      FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_hdr;
      LinearLayout llHdr = ViewBindings.findChildViewById(rootView, id);
      if (llHdr == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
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

      id = R.id.tv_spacer;
      TextView tvSpacer = ViewBindings.findChildViewById(rootView, id);
      if (tvSpacer == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views. The cast of rootView happens here,
      // after the lookups.
      return new ActivityObjectBinding((ConstraintLayout) rootView, AddressObjectLayout,
          NameObjectLayout, cv, etAddressObject, etComment, etControl, etCostConnect, etCostRegular,
          etDayPay, etGBR, etKindOper, etManager, etNameObject, etPassword, etPult, etPultNom,
          etTags, etWho, fabAddTask, llAll, llBody, llHdr, map, sv, toolbar, tvSpacer);
    }
    // Turns the failing id into its full resource name. For example, if etGBR is absent, the name
    // has the form package:id/etGBR. When several views are missing, only the first in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
