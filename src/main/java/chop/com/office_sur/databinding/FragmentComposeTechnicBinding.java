/*
 * Inflates R.layout.fragment_compose_technic and wraps its root in a typed binding. Both inflate
 * overloads pass the view to bind, which rejects a null root and casts it once for both fields.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import chop.com.office_sur.R;

/**
 * This layout is a single FragmentContainerView. The root and fragmentContainerTechnic are the same
 * object, so there is no child lookup and no missing-id path.
 */
public final class FragmentComposeTechnicBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerTechnic;

  /**
   * bind always passes one container for both parameters, and both fields are final, so the two
   * cannot diverge.
   */
  private FragmentComposeTechnicBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerTechnic) {
    this.rootView = rootView;
    this.fragmentContainerTechnic = fragmentContainerTechnic;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeTechnicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeTechnicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off during inflation, so the parent only supplies layout params; a null parent
    // with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_compose_technic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeTechnicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView fails this cast with ClassCastException.
    return new FragmentComposeTechnicBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
