/*
 * Holds typed references to the ten views of the dialog_of_shift_close layout, whose root is a
 * LinearLayout. The inflate methods build the tree and call bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks the views up by resource id in a fixed order. It either passes
 * them to the private constructor or throws, naming the first one absent. Many of its ids match
 * those in DialogOfShiftBeginBinding, and because the search covers only the given root, binding
 * one layout never picks up views from the other.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class DialogOfShiftCloseBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the given view to LinearLayout, so a root of another
     * type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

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
    public final TextView tvH;

    @NonNull
    public final TextView tvM;

    @NonNull
    public final TextView tvPost;

    @NonNull
    public final TextView tvTimeEnd;

    @NonNull
    public final TextView tvUserFullName;

    /**
     * Private, so instances exist only after bind has confirmed that all ten lookups returned a
     * view.
     */
    private DialogOfShiftCloseBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etDialogComment, @NonNull Button idOK, @NonNull Spinner spinnerH,
            @NonNull Spinner spinnerM, @NonNull Spinner spinnerTypeShift, @NonNull TextView tvH,
            @NonNull TextView tvM, @NonNull TextView tvPost, @NonNull TextView tvTimeEnd,
            @NonNull TextView tvUserFullName) {
        this.rootView = rootView;
        this.etDialogComment = etDialogComment;
        this.idOK = idOK;
        this.spinnerH = spinnerH;
        this.spinnerM = spinnerM;
        this.spinnerTypeShift = spinnerTypeShift;
        this.tvH = tvH;
        this.tvM = tvM;
        this.tvPost = tvPost;
        this.tvTimeEnd = tvTimeEnd;
        this.tvUserFullName = tvUserFullName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOfShiftCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's layout_ attributes are left
        // unresolved and the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOfShiftCloseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater and addView is called by hand, so a given parent
        // only supplies layout parameters. It must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_of_shift_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOfShiftCloseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.tvTimeEnd;
            TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeEnd == null) {
                break missingId;
            }

            id = R.id.tvUserFullName;
            TextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserFullName == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed.
            return new DialogOfShiftCloseBinding((LinearLayout) rootView, etDialogComment, idOK,
                    spinnerH, spinnerM, spinnerTypeShift, tvH, tvM, tvPost, tvTimeEnd,
                    tvUserFullName);
        }
        // getResourceName yields the package:type/name form of the failing id for the message. The
        // thrown NullPointerException is unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
