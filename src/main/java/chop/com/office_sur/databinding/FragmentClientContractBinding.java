/*
 * Binds the fragment_client_contract layout, a FrameLayout root with one required RecyclerView, to
 * typed fields. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * the list by ID and throws NullPointerException naming rvClientContract if it is absent.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class FragmentClientContractBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvClientContract;

  private FragmentClientContractBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvClientContract) {
    this.rootView = rootView;
    this.rvClientContract = rvClientContract;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientContractBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The parent only supplies layout params, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_client_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvClientContract;
      RecyclerView rvClientContract = ViewBindings.findChildViewById(rootView, id);
      if (rvClientContract == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentClientContractBinding((FrameLayout) rootView, rvClientContract);
    }
    // id still holds rvClientContract here, so getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
