/*
 * Base fragment that, in onCreate, gives subclasses the rcApplication object, the "MY_PREF"
 * preferences and a non-cancelable progress dialog built from R.layout.progress. Subclasses add
 * their Rx subscriptions to compositeDisposable, which is disposed in onDestroy.
 */
package chop.com.office_sur;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class rcFragment extends Fragment {
    protected SharedPreferences sPref;
    protected rcApplication state;
    protected AlertDialog waitDialog;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // With no context, state, sPref and waitDialog all stay null, so subclasses must check
        // them before use.
        if (context != null) {
            state = (rcApplication) context.getApplicationContext();
            sPref = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(R.layout.progress);
            waitDialog = builder.create();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After disposal the CompositeDisposable disposes anything added later at once, so a
        // subscription made after onDestroy does not keep running.
        compositeDisposable.dispose();
    }

    protected void setWaitText(String text) {
        if (waitDialog != null) {
            // The text view is looked up on every call; if it is not found, the call changes
            // nothing.
            TextView tvWaitText = waitDialog.findViewById(R.id.tv_wait);
            if (tvWaitText != null) {
                tvWaitText.setText(text);
            }
        }
    }
}
