/*
 * Base activity that, in onCreate, gets the application instance, opens the private "MY_PREF"
 * preferences and builds a non-cancelable wait dialog from the progress layout. Subscriptions
 * added to compositeDisposable are disposed in onDestroy.
 */
package chop.com.office_sur;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class rcActivity extends AppCompatActivity {
    protected rcApplication app;
    protected SharedPreferences sPref;
    protected AlertDialog waitDialog;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = rcApplication.getInstance();
        sPref = getSharedPreferences("MY_PREF", MODE_PRIVATE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The user cannot dismiss the wait dialog, so code that shows it must also call dismiss.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        waitDialog = builder.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * Does nothing if the dialog is absent or its text view cannot be found, for example before
     * the dialog's views exist.
     */
    protected void setWaitText (String s) {
        if (waitDialog == null) return;
        TextView tvWait = waitDialog.findViewById(R.id.tv_wait);
        if (tvWait != null) tvWait.setText(s);
    }

}
