package chop.com.office_sur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import chop.com.office_sur.databinding.ActivityAddTaskBinding;
import chop.com.office_sur.itm.SpinnerObject;
import chop.com.office_sur.rf.RFTaskAddResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * New order for an object: the bind id comes in the "id" extra (ObjectActivity). Task types and
 * users come from AddTaskViewModel, the photo is taken by the camera into the view model's file
 * (served by ComposeFileProvider), and OK sends everything with postTaskCreate.
 */
public class AddTaskActivity extends rcActivity {

    private ActivityAddTaskBinding b;
    private AddTaskViewModel viewModel;
    private String idBind;

    // The camera writes the photo into the file of createImageFile; when no photo comes back the
    // placeholder returns, so no stale file name is sent.
    private final ActivityResultLauncher<Uri> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), taken -> {
                Bitmap bitmap = taken ? BitmapFactory.decodeFile(viewModel.getCurrentPhotoPath()) : null;
                if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > Constants.MAX_RESOLUTION)
                    bitmap = Utils.scaleDown(bitmap, Constants.MAX_RESOLUTION);
                if (bitmap != null) viewModel.setPhoto(bitmap);
                else viewModel.clearPhoto();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityAddTaskBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Новая заявка");

        idBind = getIntent().getStringExtra("id");
        viewModel = new ViewModelProvider(this).get(AddTaskViewModel.class);

        viewModel.getError().observe(this, s -> { if (s != null) app.showModalError(this, s); });
        viewModel.getInfo().observe(this, s -> { if (s != null) app.showInfo(this, s); });
        viewModel.getTaskTypes().observe(this, list -> setSpinner(b.spTypeTask, list));
        viewModel.getUsers().observe(this, list -> setSpinner(b.spDoer, list));
        viewModel.getPhoto().observe(this, bitmap -> b.ivPhoto.setImageBitmap(bitmap));
        // No photo yet: the placeholder is shown until one is taken.
        if (viewModel.getPhoto().getValue() == null) viewModel.clearPhoto();

        b.ivPhoto.setOnClickListener(v -> takePicture.launch(FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", viewModel.createImageFile())));
        b.btnClear.setOnClickListener(v -> viewModel.clearPhoto());
        b.btnCancel.setOnClickListener(v -> finish());
        b.btnOk.setOnClickListener(v -> createTask());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSpinner(Spinner spinner, List<SpinnerObject> list) {
        if (list == null) return;
        ArrayAdapter<SpinnerObject> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * The id of the spinner's chosen entry; -1 ("<не выбран>") while nothing is chosen or loaded.
     */
    private int selectedId(Spinner spinner) {
        SpinnerObject o = (SpinnerObject) spinner.getSelectedItem();
        return o == null ? -1 : o.getId();
    }

    /**
     * Both the type and the doer must be chosen: each missing one shows its error text from the
     * layout. The order is due today; the screen has no warden, so none is sent.
     */
    private void createTask() {
        int idType = selectedId(b.spTypeTask);
        int idDoer = selectedId(b.spDoer);
        b.tvTypeTaskErr.setVisibility(idType < 0 ? View.VISIBLE : View.GONE);
        b.tvDoerErr.setVisibility(idDoer < 0 ? View.VISIBLE : View.GONE);
        if (idType < 0 || idDoer < 0) return;

        String completeDate = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        // With a photo it goes as file_0, JPEG; without one file_0 is an empty part and the count 0.
        String fileCount = "0";
        String fileName = "";
        MultipartBody.Part file = MultipartBody.Part.createFormData("file_0", "");
        if (viewModel.getCurrentPhotoName() != null && viewModel.getPhoto().getValue() != null) {
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            viewModel.getPhoto().getValue().compress(Bitmap.CompressFormat.JPEG, Constants.JPG_QUALITY, jpg);
            fileCount = "1";
            fileName = viewModel.getCurrentPhotoName();
            file = MultipartBody.Part.createFormData("file_0", fileName,
                    RequestBody.create(jpg.toByteArray(), MediaType.parse("image/jpeg")));
        }

        waitDialog.show();
        compositeDisposable.add(app.getJSONApi().postTaskCreate(Utils.ns(idBind), completeDate, idType, null,
                        idDoer, b.etDialogComment.getText().toString(), fileCount, fileName, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<RFTaskAddResult>() {
                    @Override
                    public void onSuccess(RFTaskAddResult result) {
                        waitDialog.dismiss();
                        if (result.getAnswer().equalsIgnoreCase("success")) {
                            app.showSuccess(AddTaskActivity.this, "Заявка создана");
                            finish();
                        } else {
                            app.showModalError(AddTaskActivity.this, "Ошибка: " + result.getAnswer());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        app.showModalError(AddTaskActivity.this, "Ошибка:\n" + e.getLocalizedMessage());
                    }
                }));
    }
}
