/*
 * Holds typed references to the views of the add_newtag_dialog layout, so callers can reach them
 * without repeated lookups. The inflate methods build the view tree and pass it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind looks up twelve views by resource id in a
 * fixed order. It then either hands them all to the private constructor or throws, naming the
 * first view that was absent. Every field is final, so an instance stays tied to the one tree it
 * was built from.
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

public final class AddNewtagDialogBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a root of
     * any other type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clTypeTask;

    @NonNull
    public final EditText etDialogComment;

    @NonNull
    public final Button idCancel;

    @NonNull
    public final Button idOK;

    @NonNull
    public final Button ivCamera;

    @NonNull
    public final LinearLayout llDoer;

    @NonNull
    public final Spinner spDialogTypeTask;

    @NonNull
    public final Spinner spDoer;

    @NonNull
    public final TextView tvDoer;

    @NonNull
    public final TextView tvDoerErr;

    @NonNull
    public final TextView tvTTHeader;

    @NonNull
    public final TextView tvTypeTaskErr;

    /**
     * Private, so every instance passes through bind, which has already rejected a null for each
     * of these arguments.
     */
    private AddNewtagDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clTypeTask, @NonNull EditText etDialogComment,
            @NonNull Button idCancel, @NonNull Button idOK, @NonNull Button ivCamera,
            @NonNull LinearLayout llDoer, @NonNull Spinner spDialogTypeTask,
            @NonNull Spinner spDoer, @NonNull TextView tvDoer, @NonNull TextView tvDoerErr,
            @NonNull TextView tvTTHeader, @NonNull TextView tvTypeTaskErr) {
        this.rootView = rootView;
        this.clTypeTask = clTypeTask;
        this.etDialogComment = etDialogComment;
        this.idCancel = idCancel;
        this.idOK = idOK;
        this.ivCamera = ivCamera;
        this.llDoer = llDoer;
        this.spDialogTypeTask = spDialogTypeTask;
        this.spDoer = spDoer;
        this.tvDoer = tvDoer;
        this.tvDoerErr = tvDoerErr;
        this.tvTTHeader = tvTTHeader;
        this.tvTypeTaskErr = tvTypeTaskErr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact view that bind received; every public field is a view found beneath
        // it.
        return rootView;
    }

    @NonNull
    public static AddNewtagDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not resolved against any
        // container, and the result is attached nowhere, so the caller must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddNewtagDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater, and attaching is done by hand afterwards, so a
        // given parent only supplies layout parameters during inflation. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.add_newtag_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static AddNewtagDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clTypeTask;
            ConstraintLayout clTypeTask = ViewBindings.findChildViewById(rootView, id);
            if (clTypeTask == null) {
                break missingId;
            }

            id = R.id.etDialogComment;
            EditText etDialogComment = ViewBindings.findChildViewById(rootView, id);
            if (etDialogComment == null) {
                break missingId;
            }

            id = R.id.idCancel;
            Button idCancel = ViewBindings.findChildViewById(rootView, id);
            if (idCancel == null) {
                break missingId;
            }

            id = R.id.idOK;
            Button idOK = ViewBindings.findChildViewById(rootView, id);
            if (idOK == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            Button ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            // The XML ids ll_doer, sp_doer, tv_doer and tv_doer_err back camel-case fields, so
            // renaming an id in the layout means changing the matching constant here.
            id = R.id.ll_doer;
            LinearLayout llDoer = ViewBindings.findChildViewById(rootView, id);
            if (llDoer == null) {
                break missingId;
            }

            id = R.id.spDialogTypeTask;
            Spinner spDialogTypeTask = ViewBindings.findChildViewById(rootView, id);
            if (spDialogTypeTask == null) {
                break missingId;
            }

            id = R.id.sp_doer;
            Spinner spDoer = ViewBindings.findChildViewById(rootView, id);
            if (spDoer == null) {
                break missingId;
            }

            id = R.id.tv_doer;
            TextView tvDoer = ViewBindings.findChildViewById(rootView, id);
            if (tvDoer == null) {
                break missingId;
            }

            id = R.id.tv_doer_err;
            TextView tvDoerErr = ViewBindings.findChildViewById(rootView, id);
            if (tvDoerErr == null) {
                break missingId;
            }

            id = R.id.tvTTHeader;
            TextView tvTTHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTTHeader == null) {
                break missingId;
            }

            id = R.id.tvTypeTaskErr;
            TextView tvTypeTaskErr = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeTaskErr == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed.
            return new AddNewtagDialogBinding((LinearLayout) rootView, clTypeTask, etDialogComment,
                    idCancel, idOK, ivCamera, llDoer, spDialogTypeTask, spDoer, tvDoer, tvDoerErr,
                    tvTTHeader, tvTypeTaskErr);
        }
        // getResourceName turns the integer id into its package:type/name form for the message.
        // The unchecked NullPointerException needs no throws clause at call sites.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
