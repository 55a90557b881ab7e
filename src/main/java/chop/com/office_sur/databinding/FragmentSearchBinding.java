/*
 * Gives typed, non-null handles to the five controls of the object search form. inflate builds the
 * view tree without attaching it, adds it to the parent only when asked, and passes the root to
 * bind. bind looks each child up by id in a fixed order, stops at the first one missing and throws
 * with its name, and casts the root only after every child is found.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

/**
 * Typed handles to R.layout.fragment_search, the object search form of SearchFragment. The root
 * must be a ConstraintLayout.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final CheckBox cbDeleted;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etConsoleNumber;

  @NonNull
  public final EditText etNameObject;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field holds a real
   * view.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
      @NonNull CheckBox cbDeleted, @NonNull EditText etAddress, @NonNull EditText etConsoleNumber,
      @NonNull EditText etNameObject) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.cbDeleted = cbDeleted;
    this.etAddress = etAddress;
    this.etConsoleNumber = etConsoleNumber;
    this.etNameObject = etNameObject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      // Lookups run btnSearch, cbDeleted, etAddress, etConsoleNumber, etNameObject; if both
      // cbDeleted and etAddress are absent, id still holds cbDeleted at the break, so only that
      // one is reported.
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cbDeleted;
      CheckBox cbDeleted = ViewBindings.findChildViewById(rootView, id);
      if (cbDeleted == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etConsoleNumber;
      EditText etConsoleNumber = ViewBindings.findChildViewById(rootView, id);
      if (etConsoleNumber == null) {
        break missingId;
      }

      id = R.id.etNameObject;
      EditText etNameObject = ViewBindings.findChildViewById(rootView, id);
      if (etNameObject == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.

      return new FragmentSearchBinding((ConstraintLayout) rootView, btnSearch, cbDeleted, etAddress,
          etConsoleNumber, etNameObject);
    }
    // getResourceName gives the id in its full "package:type/entry" form, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
