/*
 * Holds typed references to the views of the dialog_shift_begin_mode layout, whose root is a
 * RelativeLayout. The inflate methods build the tree and call bind, which finds two buttons by id
 * and throws, naming the first one absent. The relativeLayout field is the root itself, obtained
 * by cast, so it and getRoot() return the same object.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class DialogShiftBeginModeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnMod;

    @NonNull
    public final Button btnPlan;

    /**
     * Same reference as rootView; it is never looked up, so it can never be the missing view.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    private DialogShiftBeginModeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMod,
            @NonNull Button btnPlan, @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.btnMod = btnMod;
        this.btnPlan = btnPlan;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShiftBeginModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached; the caller must place getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShiftBeginModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater means a given parent only supplies layout parameters.
        // parent must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_shift_begin_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShiftBeginModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_mod;
            Button btnMod = ViewBindings.findChildViewById(rootView, id);
            if (btnMod == null) {
                break missingId;
            }

            id = R.id.btn_plan;
            Button btnPlan = ViewBindings.findChildViewById(rootView, id);
            if (btnPlan == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after both
            // buttons were found.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            return new DialogShiftBeginModeBinding((RelativeLayout) rootView, btnMod, btnPlan,
                    relativeLayout);
        }
        // getResourceName converts the failing id to package:type/name text for the unchecked
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
