/*
 * Holds typed references to the views of the context_tasks layout, whose root is a LinearLayout.
 * The inflate methods build the tree and pass it to bind, and bind may also be called on a tree
 * inflated elsewhere. bind searches beneath the root for eleven views by id in a fixed order. It
 * then either passes them, with the root, to the private constructor or throws, naming the first
 * absent view. The linearLayout field is not looked up; it is the root itself, so it and getRoot()
 * return the same object.
 */
package chop.com.office_sur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chop.com.office_sur.R;

public final class ContextTasksBinding implements ViewBinding {
    /**
     * Set from a cast in bind, so a root that is not a LinearLayout fails with ClassCastException
     * before any instance exists.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cv;

    @NonNull
    public final ImageView iv;

    /**
     * Same object as rootView. It is assigned from the root rather than found by id, so it can
     * never be the reason bind throws.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tvConsoleNumber;

    @NonNull
    public final TextView tvContractID;

    @NonNull
    public final TextView tvContractName;

    @NonNull
    public final TextView tvContractStatusName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvObjectID;

    @NonNull
    public final TextView tvObjectName;

    /**
     * Private, so instances come only from bind, after every child lookup has returned a non-null
     * view.
     */
    private ContextTasksBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
            @NonNull ImageView iv, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rl,
            @NonNull TextView tvConsoleNumber, @NonNull TextView tvContractID,
            @NonNull TextView tvContractName, @NonNull TextView tvContractStatusName,
            @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvObjectID,
            @NonNull TextView tvObjectName) {
        this.rootView = rootView;
        this.cv = cv;
        this.iv = iv;
        this.linearLayout = linearLayout;
        this.rl = rl;
        this.tvConsoleNumber = tvConsoleNumber;
        this.tvContractID = tvContractID;
        this.tvContractName = tvContractName;
        this.tvContractStatusName = tvContractStatusName;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvObjectID = tvObjectID;
        this.tvObjectName = tvObjectName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContextTasksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root's layout_ attributes go
        // unresolved and the caller must place getRoot() in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContextTasksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater and the attach is done by hand, so a given parent
        // only shapes layout parameters. When attachToParent is true, parent must not be null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.context_tasks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContextTasksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cv;
            CardView cv = ViewBindings.findChildViewById(rootView, id);
            if (cv == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // No id is assigned for this step. If a later lookup fails, id is overwritten by that
            // lookup before the break, so the message never names this view.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.rl;
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }

            id = R.id.tvConsoleNumber;
            TextView tvConsoleNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvConsoleNumber == null) {
                break missingId;
            }

            id = R.id.tvContractID;
            TextView tvContractID = ViewBindings.findChildViewById(rootView, id);
            if (tvContractID == null) {
                break missingId;
            }

            id = R.id.tvContractName;
            TextView tvContractName = ViewBindings.findChildViewById(rootView, id);
            if (tvContractName == null) {
                break missingId;
            }

            id = R.id.tvContractStatusName;
            TextView tvContractStatusName = ViewBindings.findChildViewById(rootView, id);
            if (tvContractStatusName == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvObjectID;
            TextView tvObjectID = ViewBindings.findChildViewById(rootView, id);
            if (tvObjectID == null) {
                break missingId;
            }

            id = R.id.tvObjectName;
            TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
            if (tvObjectName == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; rootView and linearLayout are passed
            // as the same reference.
            return new ContextTasksBinding((LinearLayout) rootView, cv, iv, linearLayout, rl,
                    tvConsoleNumber, tvContractID, tvContractName, tvContractStatusName, tvDate,
                    tvName, tvObjectID, tvObjectName);
        }
        // getResourceName gives the package:type/name form of the failing id. The exception is
        // unchecked, so callers need no throws clause.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
