/*
 * Holds typed references to the views of the dialog_of_shift_begin layout beneath a LinearLayout
 * root. The inflate methods build the tree and hand it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind finds fourteen views by resource id in a fixed order. It then either
 * passes them to the private constructor or throws, naming the first one missing. Several ids
 * (etDialogComment, idOK, spinnerH, spinnerM, spinnerTypeShift, tvH, tvM, tvPost, tvUserFullName)
 * are also looked up by DialogOfShiftCloseBinding; since bind searches only beneath the root it is
 * given, each binding reaches only its own layout's views.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class DialogOfShiftBeginBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout, so any other root type
     * fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clTimeStart;

    @NonNull
    public final ConstraintLayout clWeapon;

    @NonNull
    public final EditText etDialogComment;

    @NonNull
    public final Button idOK;

    @NonNull
    public final Spinner spinnerH;

    @NonNull
    public final Spinner spinnerM;

    @NonNull
    public final Spinner spinnerTypeShift;

    @NonNull
    public final Spinner spinnerWeapon;

    @NonNull
    public final TextView tvH;

    @NonNull
    public final TextView tvM;

    @NonNull
    public final TextView tvPost;

    @NonNull
    public final TextView tvTimeStart;

    @NonNull
    public final TextView tvUserFullName;

    @NonNull
    public final TextView tvW;

    /**
     * Private, so every instance is built by bind, and only after all fourteen lookups have
     * returned non-null views.
     */
    private DialogOfShiftBeginBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clTimeStart, @NonNull ConstraintLayout clWeapon,
            @NonNull EditText etDialogComment, @NonNull Button idOK, @NonNull Spinner spinnerH,
            @NonNull Spinner spinnerM, @NonNull Spinner spinnerTypeShift,
            @NonNull Spinner spinnerWeapon, @NonNull TextView tvH, @NonNull TextView tvM,
            @NonNull TextView tvPost, @NonNull TextView tvTimeStart,
            @NonNull TextView tvUserFullName, @NonNull TextView tvW) {
        this.rootView = rootView;
        this.clTimeStart = clTimeStart;
        this.clWeapon = clWeapon;
        this.etDialogComment = etDialogComment;
        this.idOK = idOK;
        this.spinnerH = spinnerH;
        this.spinnerM = spinnerM;
        this.spinnerTypeShift = spinnerTypeShift;
        this.spinnerWeapon = spinnerWeapon;
        this.tvH = tvH;
        this.tvM = tvM;
        this.tvPost = tvPost;
        this.tvTimeStart = tvTimeStart;
        this.tvUserFullName = tvUserFullName;
        this.tvW = tvW;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view given to bind; the fourteen public fields all lie beneath it.
        return rootView;
    }

    @NonNull
    public static DialogOfShiftBeginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not resolved and nothing is attached;
        // the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOfShiftBeginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating with false, so a given parent only supplies
        // layout parameters. parent must be non-null whenever attachToParent is true, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_of_shift_begin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened by this point, so if bind throws, the root is left
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static DialogOfShiftBeginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clTimeStart;
            ConstraintLayout clTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (clTimeStart == null) {
                break missingId;
            }

            id = R.id.clWeapon;
            ConstraintLayout clWeapon = ViewBindings.findChildViewById(rootView, id);
            if (clWeapon == null) {
                break missingId;
            }

            id = R.id.etDialogComment;
            EditText etDialogComment = ViewBindings.findChildViewById(rootView, id);
            if (etDialogComment == null) {
                break missingId;
            }

            id = R.id.idOK;
            Button idOK = ViewBindings.findChildViewById(rootView, id);
            if (idOK == null) {
                break missingId;
            }

            id = R.id.spinnerH;
            Spinner spinnerH = ViewBindings.findChildViewById(rootView, id);
            if (spinnerH == null) {
                break missingId;
            }

            id = R.id.spinnerM;
            Spinner spinnerM = ViewBindings.findChildViewById(rootView, id);
            if (spinnerM == null) {
                break missingId;
            }

            id = R.id.spinnerTypeShift;
            Spinner spinnerTypeShift = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTypeShift == null) {
                break missingId;
            }

            id = R.id.spinnerWeapon;
            Spinner spinnerWeapon = ViewBindings.findChildViewById(rootView, id);
            if (spinnerWeapon == null) {
                break missingId;
            }

            id = R.id.tvH;
            TextView tvH = ViewBindings.findChildViewById(rootView, id);
            if (tvH == null) {
                break missingId;
            }

            id = R.id.tvM;
            TextView tvM = ViewBindings.findChildViewById(rootView, id);
            if (tvM == null) {
                break missingId;
            }

            id = R.id.tvPost;
            TextView tvPost = ViewBindings.findChildViewById(rootView, id);
            if (tvPost == null) {
                break missingId;
            }

            id = R.id.tvTimeStart;
            TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeStart == null) {
                break missingId;
            }

            id = R.id.tvUserFullName;
            TextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserFullName == null) {
                break missingId;
            }

            // The XML id tv_w backs field tvW; renaming the id in the layout means changing this
            // constant.
            id = R.id.tv_w;
            TextView tvW = ViewBindings.findChildViewById(rootView, id);
            if (tvW == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeds.
            return new DialogOfShiftBeginBinding((LinearLayout) rootView, clTimeStart, clWeapon,
                    etDialogComment, idOK, spinnerH, spinnerM, spinnerTypeShift, spinnerWeapon, tvH,
                    tvM, tvPost, tvTimeStart, tvUserFullName, tvW);
        }
        // getResourceName converts the integer id to package:type/name text for the message. The
        // exception is unchecked, so callers need no throws clause.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
