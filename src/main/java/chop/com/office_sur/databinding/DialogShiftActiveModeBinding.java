/*
 * Holds typed references to the views of the dialog_shift_active_mode layout, whose root is a
 * RelativeLayout. The inflate methods build the tree and pass it to bind, which looks up two
 * buttons by id and throws, naming the first one missing. The relativeLayout field is the root
 * itself, taken by cast rather than by lookup, so it and getRoot() are the same object.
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

public final class DialogShiftActiveModeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnFinish;

    /**
     * Same reference as rootView; bind never searches for it, so it cannot be the view named in
     * the exception.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    private DialogShiftActiveModeBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnFinish,
            @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnFinish = btnFinish;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShiftActiveModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so nothing is attached and the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShiftActiveModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false passed to the inflater, a given parent only supplies layout parameters.
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_shift_active_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShiftActiveModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_finish;
            Button btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after both
            // buttons were found.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            return new DialogShiftActiveModeBinding((RelativeLayout) rootView, btnCancel, btnFinish,
                    relativeLayout);
        }
        // getResourceName gives the package:type/name text of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
