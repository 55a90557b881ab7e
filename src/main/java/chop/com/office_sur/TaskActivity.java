/*
 * Shows one task loaded from the server, lets the user change its type, doer, warden, initiator
 * and comment, and posts the edited task back. onCreate sets up an osmdroid map with location,
 * compass and rotation overlays, then rfLogin checks the network and logs in. On success it starts
 * three independent requests: users fill the doer and warden choice lists, task types fill the
 * type list, and the task itself is parsed into object_java and handed to fillTaskData.
 * fillTaskData fills the form, geocodes the address onto the map and wires focus listeners that
 * open single-choice dialogs. Picks are held in id/name fields that rfUpdateTask prefers over the
 * loaded values when the OK menu item is pressed.
 */
package chop.com.office_sur;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.databinding.ActivityTaskBinding;
import chop.com.office_sur.itm.HistoryOfTask;
import chop.com.office_sur.itm.Report;
import chop.com.office_sur.itm.Task;
import chop.com.office_sur.itm.User;
import chop.com.office_sur.rv.RVAdapterTagList;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses app, sPref, waitDialog and compositeDisposable, which are inherited from rcActivity rather
 * than declared here.
 */
public class TaskActivity extends rcActivity {

    /**
     * View binding for the task layout; the views it does not expose are looked up with
     * findViewById in fillTaskData.
     */
    private ActivityTaskBinding binding;
    private MyLocationNewOverlay myLocationOverlay;
    /**
     * Last geocoder result. It is written by the worker thread in fillTaskData and read afterwards
     * inside runOnUiThread.
     */
    Address address;
    List<Address> list;
    /**
     * Values picked in the choice dialogs. Null means nothing was picked on this screen, and
     * rfUpdateTask then falls back to the values loaded into object_java. Each id is set together
     * with its name from the same list index.
     */
    String idInitiator, nameInitiator, idDoerUser, nameDoerUser, idWardenUser, nameWardenUser, idTaskType, nameTaskType;
    /**
     * Parallel lists: index i of an id list belongs to index i of the matching name list, which is
     * also the child index of the radio button built for it. idInitiators and nameInitiators are
     * created in rfGetTask; the others are created in onCreate.
     */
    ArrayList<String> idWardenUsers, nameWardenUsers, idTaskTypes, nameTaskTypes, idDoerUsers, nameDoerUsers, idInitiators, nameInitiators;
    /**
     * Every user accepted from the users response, before filtering by post into the doer and
     * warden lists.
     */
    ArrayList<User> users;
    /**
     * The task being edited. It is created once in onCreate and filled in place by rfGetTask, so
     * its report and log lists keep growing if the task is parsed again.
     */
    Task object_java;
    /**
     * The most recent choice dialog and its radio group. showRadioButtonDialog replaces them each
     * time, so a check listener must be attached right after that call to reach the new group.
     */
    Dialog dialog;
    RadioGroup rg;
    RadioButton rb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(null);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, null));

        // The transparent image lies over the map inside the scroll view. Its touch listener stops
        // the ScrollView from taking over drags, so the map can pan and zoom.
        ImageView transparentImageView = findViewById(R.id.transparent_image1);
        ScrollView scrollView = findViewById(R.id.scroolView1);

        transparentImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Returning false here and on move leaves the event unconsumed, so other views
                    // can still handle the gesture.
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // On release the ScrollView may intercept again, so normal page scrolling
                    // resumes after the finger lifts.
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // Any other action, such as a cancel, is consumed without changing the scroll
                    // view's interception.
                    default:
                        return true;
                }
            }
        });


        // The osmdroid configuration is loaded before tiles are requested. A user agent is set
        // because OpenStreetMap tile servers expect clients to identify themselves.
        Configuration.getInstance().load(this, sPref);
        Configuration.getInstance().setUserAgentValue("chop.com.office_sur");
        binding.map.setTileSource(TileSourceFactory.MAPNIK);
        binding.map.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.ALWAYS);
        binding.map.setMultiTouchControls(true);

        // The location overlay draws the device position with an accuracy circle. It is added
        // before the compass and rotation overlays, and placeMarker later adds its marker after
        // all of them.
        myLocationOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(this), binding.map);
        myLocationOverlay.enableMyLocation();
        myLocationOverlay.setDrawAccuracyEnabled(true);
        binding.map.getOverlays().add(myLocationOverlay);
        CompassOverlay compassOverlay = new CompassOverlay(this, new InternalCompassOrientationProvider(this), binding.map);
        compassOverlay.enableCompass();
        binding.map.getOverlays().add(compassOverlay);
        RotationGestureOverlay mRotationGestureOverlay = new RotationGestureOverlay(binding.map);
        mRotationGestureOverlay.setEnabled(true);
        binding.map.getOverlays().add(mRotationGestureOverlay);
        // The map starts on the default coordinates from Constants until the geocoded task address
        // moves it.
        setCenter(new GeoPoint(Constants.defLat, Constants.defLon));
        binding.map.invalidate();

        // The lists are created before any request starts, because the response callbacks clear
        // and refill these same objects rather than replacing them.
        users = new ArrayList<>();
        idDoerUsers = new ArrayList<>();
        nameDoerUsers = new ArrayList<>();
        idWardenUsers = new ArrayList<>();
        nameWardenUsers = new ArrayList<>();
        idTaskTypes = new ArrayList<>();
        nameTaskTypes = new ArrayList<>();
        object_java = new Task();
        String taskId = getIntent().getStringExtra("idtask");
        rfLogin(taskId);
    }
    /**
     * Checks connectivity, then logs in with the stored credentials while the wait dialog is
     * shown. After a successful login it starts the users, task types and task requests together,
     * and their replies can arrive in any order. Because the choice lists are filled in place,
     * data that arrives after the task is still offered the next time a field gains focus.
     */
    private void rfLogin(String taskId) {
        Disposable d = app.hasInternetConnection().subscribe(rInet -> {
            if (rInet) {
                String sLogin = app.getAuthEmail();
                String sPass = app.getAuthPassword();
                Utils.l("Start async login as " + sLogin);
                showProgressDialog(true);
                app.rfLogin(sLogin, sPass, rLogin -> {
                    showProgressDialog(false);
                    Utils.l("Done async login, result=" + rLogin.isSuccess + " msg=" + rLogin.message);
                    if (rLogin.isSuccess) {
                        rfGetUsers();
                        rfGetTaskTypes();
                        rfGetTask(taskId);
                    } else {
                        app.showModalError(this, rLogin.message);
                    }
                });
            } else {
                app.noNetwork();
            }
        });
        // The connectivity subscription is kept in compositeDisposable along with the other
        // subscriptions.
        compositeDisposable.add(d);
    }

    @Override
    public void onPause() {
        super.onPause();
        // osmdroid's MapView expects to be paused and resumed along with the activity, so these
        // calls forward the lifecycle to it.
        binding.map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    /**
     * Centers the map on the point and leaves it at zoom level 15; the intermediate zoom of 14 is
     * replaced by the final call.
     */
    private void setCenter(GeoPoint geoPoint) {
        IMapController mapController = binding.map.getController();
        mapController.setZoom(14.0);
        mapController.setCenter(geoPoint);
        mapController.setZoom(15.0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        } else if (id == R.id.ok) {
            Disposable d = app.hasInternetConnection().subscribe(rInet -> {
                if (rInet) {
                    rfUpdateTask();
                } else {
                    app.noNetwork();
                }
            });
            compositeDisposable.add(d);
        } else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    /**
     * Shows or hides the shared wait dialog. The calls are not counted, so whichever call came
     * last decides whether the dialog is visible.
     */
    public void showProgressDialog(boolean b) {
        if (b) {
            waitDialog.show();
        } else {
            waitDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog with one radio button per entry, in list order, so a button's child
     * index equals the list index the check listeners look up. RadioGroup gives each added button
     * a generated id, which is what getCheckedRadioButtonId returns.
     */
    private void showRadioButtonDialog(ArrayList<String> choiceList) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radiobutton_dialog);
        rg = dialog.findViewById(R.id.radio_group);
        for (int i = 0; i < choiceList.size(); i++) {
            rb = new RadioButton(this);
            rb.setText(choiceList.get(i));
            rg.addView(rb);
        }
        dialog.show();
    }

    /**
     * Keeps at most one marker on the map. Every existing Marker overlay is removed first, and a
     * null point only clears the marker. The location, compass and rotation overlays are left in
     * place.
     */
    private void placeMarker(GeoPoint geoPoint, String title) {
        Drawable markerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.marker_poi, null);
        for (Overlay mapOverlay : binding.map.getOverlays()) {
            if (mapOverlay instanceof Marker) {
                binding.map.getOverlays().remove(mapOverlay);
            }
        }
        if (geoPoint != null) {
            Marker startMarker = new Marker(binding.map);
            startMarker.setPosition(geoPoint);
            startMarker.setTitle(Utils.ns(title));
            startMarker.setIcon(markerDrawable);
            // Anchors are fractions of the icon size: 0.2 of its width and half its height sit on
            // the geographic point.
            startMarker.setAnchor(0.2f,0.5f);
            startMarker.setInfoWindowAnchor(0.25f, 0.1f);
            binding.map.getOverlays().add(startMarker);
        }
        binding.map.invalidate();
    }

    /**
     * Fetches all users, keeps only entries that have an id, a post name and a full name, then
     * splits them by post into the doer and warden choice lists. The users list is cleared before
     * the request, but the four choice lists are cleared only after a successful parse, so they
     * keep their old contents after an error.
     */
    private void rfGetUsers(){
        users.clear();
        app.getJSONApi().getUsersRaw().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utils.l("RF/getUsers/" + "Got answer HTTP " + response.code());
                String answer = response.body();
                if (response.isSuccessful() && !TextUtils.isEmpty(answer)) {
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        jsonObject = new JSONObject(answer);
                        jsonArray = jsonObject.getJSONArray("user_list");
                        for(int i=0;i<jsonArray.length();i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("id") && jsonObject.has("post__name") && jsonObject.has("full_name"))
                            {
                                User user = new User();
                                user.setId(jsonObject.getString("id"));
                                user.setFull_name(jsonObject.getString("full_name"));
                                user.setPost_name(jsonObject.getString("post__name"));
                                user.setPost_id(jsonObject.getString("post_id"));
                                users.add(user);
                            }
                        }
                        // Both pairs are rebuilt from scratch from the complete users list, and
                        // each id is added in step with its name, which keeps the parallel lists
                        // aligned.
                        idDoerUsers.clear();
                        nameDoerUsers.clear();
                        idWardenUsers.clear();
                        nameWardenUsers.clear();
                        for (int i = 0; i < users.size(); i++) {
                            // Doers take any of the three listed posts, while wardens take only
                            // the first two of them, so a user can appear in both lists. A user
                            // with the third post, for example, is offered only as a doer.
                            if (users.get(i).post_name.equals("Инженер") || users.get(i).post_name.equals("Менеджер") || users.get(i).post_name.equals("Техник") ) {
                                idDoerUsers.add(users.get(i).id);
                                nameDoerUsers.add(users.get(i).full_name);
                            }
                            if (users.get(i).post_name.equals("Менеджер") || users.get(i).post_name.equals("Инженер")) {
                                idWardenUsers.add(users.get(i).id);
                                nameWardenUsers.add(users.get(i).full_name);
                            }
                        }
                    } catch (Exception e) {
                        Utils.l("Error: " + e.getMessage());
                    }
                } else {
                    Utils.l("RF/getUsers/" + "Got empty answer or error!");
                    // Retrofit leaves the body null for non-2xx responses, so the first message
                    // covers a missing body and the second covers an empty body.
                    if (answer == null) {
                        app.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                    } else
                        app.showError("Ошибка, код ответа: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Utils.l("RF/getUsers/" + t.getMessage());
                // onResponse calls showError directly, while the failure path posts it to the UI
                // thread.
                runOnUiThread(() -> app.showError("Ошибка: " + t.getMessage()));
            }
        });
    }

    /**
     * Fetches the task types. The two lists are cleared before the request is sent, and an entry
     * is appended only when it has both an id and a name, which keeps index i of the ids matched
     * to index i of the names.
     */
    private void rfGetTaskTypes(){
        idTaskTypes.clear();
        nameTaskTypes.clear();
        app.getJSONApi().getTaskTypesRaw().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utils.l("RF/getTaskTypes/" + "Got answer HTTP " + response.code());
                String answer = response.body();
                if (response.isSuccessful() && !TextUtils.isEmpty(answer)) {
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        jsonObject = new JSONObject(answer);
                        jsonArray = jsonObject.getJSONArray("task_type_set");
                        for(int i=0;i<jsonArray.length();i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("id") && jsonObject.has("name"))
                            {
                                idTaskTypes.add(jsonObject.getString("id"));
                                nameTaskTypes.add(jsonObject.getString("name"));
                            }
                        }
                    } catch (Exception e) {
                        Utils.l("Error: " + e.getMessage());
                    }
                } else {
                    Utils.l("RF/getTaskTypes/" + "Got empty answer or error!");
                    if (answer == null) {
                        app.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                    } else
                        app.showError("Ошибка, код ответа: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Utils.l("RF/getTaskTypes/" + t.getMessage());
                runOnUiThread(() -> app.showError("Ошибка: " + t.getMessage()));
            }
        });
    }

    /**
     * Fetches one task, parses it into object_java, builds the initiator choices, and then hands
     * the task to fillTaskData. The wait dialog stays up until this reply arrives. A parse error
     * shows a modal message, and the fields set before the error stay in object_java.
     */
    private void rfGetTask(String idTaskFromActivity) {
        showProgressDialog(true);
        app.getJSONApi().getTask(idTaskFromActivity).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utils.l("RF/getTask/" + "Got answer HTTP " + response.code());
                showProgressDialog(false);
                String answer = response.body();
                if (response.isSuccessful() && !TextUtils.isEmpty(answer)) {
                    JSONObject jsonObject;
                    // The log and report lists are optional in the reply and default to empty
                    // arrays.
                    JSONArray jsonArrayLog_list = new JSONArray();
                    JSONArray jsonArrayReports_list = new JSONArray();
                    try {
                        jsonObject = new JSONObject(answer).getJSONObject("task");
                        if (jsonObject.has("log_list")) {
                            jsonArrayLog_list = jsonObject.getJSONArray("log_list");
                        }
                        if (jsonObject.has("report_list")) {
                            jsonArrayReports_list = jsonObject.getJSONArray("report_list");
                        }

                        idInitiators = new ArrayList<>();
                        nameInitiators = new ArrayList<>();
                        // client_user_list is required: if it is missing, getJSONObject throws and
                        // the whole task goes to the error branch. Its keys are the initiator ids.
                        // For example, key 7 with full_name A and post__name B gives the id "7"
                        // and the display name "A (B)".
                        JSONObject jsonObjectInitiators = jsonObject.getJSONObject("client_user_list");
                        Iterator<String> keys = jsonObjectInitiators.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();
                            JSONObject jsonObjectInitiator =  jsonObjectInitiators.getJSONObject(key);
                            if (jsonObjectInitiator.has("post__name") && jsonObjectInitiator.has("full_name")){
                                idInitiators.add(key);
                                String full_name = jsonObjectInitiator.getString("full_name");
                                String post_name = jsonObjectInitiator.getString("post__name");
                                nameInitiators.add(full_name + " (" + post_name + ")");
                            }
                        }
                            if (jsonObject.has("report_list")) {
                                // Each report and log field is copied only when its key is
                                // present, so absent keys leave the Report or HistoryOfTask fields
                                // unset. The entries are appended to the existing lists of
                                // object_java.
                                for(int i=0;i< jsonArrayReports_list.length();i++) {
                                    Report report = new Report();
                                    JSONObject jsonObjectReport = jsonArrayReports_list.getJSONObject(i);
                                    if (jsonObjectReport.has("status")){ report.setStatus(jsonObjectReport.getString("status"));};
                                    if (jsonObjectReport.has("comment")){ report.setComment(jsonObjectReport.getString("comment"));};
                                    if (jsonObjectReport.has("create_date")){ report.setCreate_date(jsonObjectReport.getString("create_date"));};
                                    if (jsonObjectReport.has("doer__full_name")){ report.setDoer__full_name(jsonObjectReport.getString("doer__full_name"));};
                                    if (jsonObjectReport.has("doer")){ report.setDoer(jsonObjectReport.getString("doer"));};
                                    if (jsonObjectReport.has("security_squad")){ report.setSecurity_squad(jsonObjectReport.getString("security_squad"));};
                                    if (jsonObjectReport.has("security_squad__name")){ report.setSecurity_squad__name(jsonObjectReport.getString("security_squad__name"));};
                                    if (jsonObjectReport.has("time")){ report.setTime(jsonObjectReport.getString("time"));};
                                    if (jsonObjectReport.has("id")){ report.setId(jsonObjectReport.getString("id"));};
                                    if (jsonObjectReport.has("status__label")){ report.setStatus__label(jsonObjectReport.getString("status__label"));};
                                    if (jsonObjectReport.has("status__name")){ report.setStatus__name(jsonObjectReport.getString("status__name"));};
                                    object_java.addReport(report);
                                }
                            }
                            if (jsonObject.has("log_list")) {
                                for(int i=0;i< jsonArrayLog_list.length();i++) {
                                    HistoryOfTask historyOfTask = new HistoryOfTask();
                                    JSONObject jsonObjectLog = jsonArrayLog_list.getJSONObject(i);
                                    if (jsonObjectLog.has("comment")){ historyOfTask.setComment(jsonObjectLog.getString("comment"));};
                                    if (jsonObjectLog.has("create_date")){ historyOfTask.setCreate_date(jsonObjectLog.getString("create_date"));};
                                    if (jsonObjectLog.has("new_date")){ historyOfTask.setNew_date(jsonObjectLog.getString("new_date"));};
                                    if (jsonObjectLog.has("old_date")){ historyOfTask.setOld_date(jsonObjectLog.getString("old_date"));};
                                    if (jsonObjectLog.has("user")){ historyOfTask.setUser(jsonObjectLog.getString("user"));};
                                    if (jsonObjectLog.has("time")){ historyOfTask.setTime(jsonObjectLog.getString("time"));};
                                    if (jsonObjectLog.has("id")){ historyOfTask.setId(jsonObjectLog.getString("id"));};
                                    object_java.addHistoryOfTask(historyOfTask);
                                }
                            }

                            if (jsonObject.has("status__label")){ object_java.setStatus__label(jsonObject.getString("status__label"));};
                            if (jsonObject.has("create_date")){ object_java.setCreate_date(jsonObject.getString("create_date"));};
                            if (jsonObject.has("task_type__name")){ object_java.setTask_type__name(jsonObject.getString("task_type__name"));};
                            // status_name and task_type share the same setter. When both keys are
                            // present, the value of task_type is the one kept, because it is set
                            // later.
                            if (jsonObject.has("status_name")){ object_java.setTask_type(jsonObject.getString("status_name"));};
                            if (jsonObject.has("create_user")){ object_java.setCreate_user(jsonObject.getString("create_user"));};
                            if (jsonObject.has("contract")){ object_java.setContract(jsonObject.getString("contract"));};
                            if (jsonObject.has("id")){ object_java.setId(jsonObject.getString("id"));};
                            if (jsonObject.has("object_map_yandex")){ object_java.setObject_map_yandex(jsonObject.getString("object_map_yandex"));};
                            if (jsonObject.has("task_type")){ object_java.setTask_type(jsonObject.getString("task_type"));};
                            if (jsonObject.has("create_user__full_name")){ object_java.setCreate_user__full_name(jsonObject.getString("create_user__full_name"));};
                            if (jsonObject.has("client__name")){ object_java.setClient__name(jsonObject.getString("client__name"));};
                            if (jsonObject.has("doer")){ object_java.setDoer(jsonObject.getString("doer"));};
                            if (jsonObject.has("status__label")){ object_java.setStatus__label(jsonObject.getString("status__label"));};
                            if (jsonObject.has("status_id")){ object_java.setStatus_id(jsonObject.getString("status_id"));};
                            if (jsonObject.has("doer__full_name")){ object_java.setDoer__full_name(jsonObject.getString("doer__full_name"));};
                            if (jsonObject.has("object")){ object_java.setObject(jsonObject.getString("object"));};
                            if (jsonObject.has("warden")){ object_java.setWarden(jsonObject.getString("warden"));};
                            if (jsonObject.has("address")){ object_java.setAddress(jsonObject.getString("address"));};
                            if (jsonObject.has("complete_date")){ object_java.setComplete_date(jsonObject.getString("complete_date"));};
                            if (jsonObject.has("warden__full_name")){ object_java.setWarden__full_name(jsonObject.getString("warden__full_name"));};
                            if (jsonObject.has("object__name")){ object_java.setObject_name(jsonObject.getString("object__name"));};
                            if (jsonObject.has("client")){ object_java.setClient(jsonObject.getString("client"));};
                            if (jsonObject.has("comment")){ object_java.setComment(jsonObject.getString("comment"));};
                            if (jsonObject.has("initiator_other")){ object_java.setInitiator_other(jsonObject.getString("initiator_other"));};
                            // The display text comes from matching the initiator id against the
                            // ids from client_user_list. For example, initiator "7" becomes "A
                            // (B)". If no id matches, the initiator text is not changed.
                            if (jsonObject.has("initiator")) {
                                for (int i = 0; i < idInitiators.size(); i++) {
                                    if (idInitiators.get(i).equals(jsonObject.getString("initiator"))){
                                        object_java.setInitiator_text(nameInitiators.get(i));
                                    }
                                }
                                object_java.setInitiator(jsonObject.getString("initiator"));
                            }
                            // fillTaskData runs from the Retrofit callback after every field above
                            // has been set, so the form sees the complete task.
                            fillTaskData(object_java);
                    } catch (Exception e) {
                        Utils.l("Error: " + e.getMessage());
                        app.showModalError(TaskActivity.this, "Ошибка: " + e.getMessage());
                    }
                } else {
                    Utils.l("RF/getTask/" + "Got empty answer or error!");
                    if (answer == null) {
                        app.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                    } else
                        app.showError("Ошибка, код ответа: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Utils.l("RF/getTask/" + t.getMessage());
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    app.showError("Ошибка: " + t.getMessage());
                });
            }
        });
    }

    /**
     * Fills the form from the task, geocodes its address onto the map, binds the history list, and
     * installs the focus listeners that open the choice dialogs. A view keeps its layout default
     * when the matching task field is null. Each listener writes its pick to the id/name fields
     * that rfUpdateTask reads.
     */
    void fillTaskData(Task object) {
        if (object == null) return;
        TextView tvCreateDate = findViewById(R.id.tvCreateDate);
        TextView tvCompleteDate = findViewById(R.id.tvCompleteDate);
        TextView tvObjectName = findViewById(R.id.tvObjectName);
        TextView tvAddress = findViewById(R.id.tvAddress);
        EditText etTypeTaskName = findViewById(R.id.etTypeTaskName);
        EditText etDoerFullName = findViewById(R.id.etDoerFullName);
        EditText etWardenFullName = findViewById(R.id.etWardenFullName);

        if ( object.comment != null) {
            binding.etComment.setText(object.comment);
        }
        if ( object.create_date  != null) {
            tvCreateDate.setText("Заявку создал " + object.create_date);
        }
        if ( object.complete_date  != null) {
            tvCompleteDate.setText("Дата исполнения " + object.complete_date);
        }
        if ( object.object_name  != null) {
            tvObjectName.setText(object.object_name);
            // The object name also becomes the toolbar title, which onCreate cleared.
            binding.toolbar.setTitle(object.object_name);
        }
        if ( object.address != null) {
            tvAddress.setText(object.address);
        }
        if ( object.task_type__name != null) {
            etTypeTaskName.setText(object.task_type__name);
        }
        if ( object.doer__full_name != null) {
            etDoerFullName.setText(object.doer__full_name);
        }
        if ( object.warden__full_name != null) {
            etWardenFullName.setText(object.warden__full_name);
        }
        if ( object.initiator_other != null) {
            binding.etInitiatorOther.setText(object.initiator_other);
        }
        if ( object.initiator_text != null) {
            binding.etInitiatorText.setText(object.initiator_text);
        }


        // Only the first geocoder result is used. Because list and address are fields, a task
        // without an address uses whatever earlier result they hold. The lookup blocks on the
        // network, so it runs on a worker thread and the map is set on the UI thread.
        Geocoder coder = new Geocoder(getApplicationContext());
        new Thread(() -> {
            try {
                if (object.address != null) {
                    list = coder.getFromLocationName(object.address, 1);
                }
                if (list != null && list.size() != 0) {
                    address = list.get(0);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            runOnUiThread(() -> {
                if (address != null){
                    if (binding.map != null) {
                        // A result with a latitude or longitude of exactly 0 is ignored, so the
                        // map stays where it was.
                        if (address.getLatitude() != 0 && address.getLongitude() != 0) {
                            GeoPoint geoPoint = new GeoPoint(address.getLatitude(), address.getLongitude());
                            setCenter(geoPoint);
                            placeMarker(geoPoint, object.address);
                        }
                    }
                }
            });
        }).start();

        // Nested scrolling is turned off so the list scrolls as part of the surrounding
        // ScrollView.
        RecyclerView rv = findViewById(R.id.rv);
        rv.setNestedScrollingEnabled(false);
        // Reverses the task's own log list in place, so it is shown in the opposite order to the
        // server's. For example, a, b, c is shown as c, b, a. Running this method again on the
        // same task would flip the list back.
        Collections.reverse(object.log_list);
        RVAdapterTagList adapter = new RVAdapterTagList(
                object.log_list,
                object.report_list
        );
        rv.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);

        // Focusing the free-text initiator clears any initiator picked from the list. rfUpdateTask
        // then sees both values as null and sends the free text.
        binding.etInitiatorOther.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus)
            {
                idInitiator = null;
                nameInitiator = null;
                binding.etInitiatorText.setText(null);
            }
        });

        binding.etInitiatorOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Focusing the initiator field opens the dialog only once the initiator list has entries.
        // Choosing an entry stores its id and name, clears the free text in both the view and the
        // task, and closes the dialog. Clearing initiator_other on the task stops rfUpdateTask
        // from falling back to it.
        binding.etInitiatorText.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus && nameInitiators.size() != 0){
                showRadioButtonDialog(nameInitiators);
                rg.setOnCheckedChangeListener((group, checkedId) -> {
                    // The null check covers the case where no button is checked:
                    // getCheckedRadioButtonId then returns NO_ID, and findViewById returns null
                    // for it.
                    if (dialog.findViewById(rg.getCheckedRadioButtonId()) != null) {
                        final RadioButton radioButton = dialog.findViewById(rg.getCheckedRadioButtonId());
                        int index = rg.indexOfChild(radioButton);
                        idInitiator = idInitiators.get(index);
                        nameInitiator = nameInitiators.get(index);
                        binding.etInitiatorText.setText(nameInitiator);
                        binding.etInitiatorOther.setText(null);
                        object.initiator_other = null;
                        dialog.dismiss();
                    } else {
                        binding.etInitiatorText.setText("");
                        dialog.dismiss();
                    }

                });
            }
        });

        // Doer selection follows the same pattern. The radio button's child index picks matching
        // entries from idDoerUsers and nameDoerUsers, so those lists must not change between
        // opening the dialog and choosing an entry.
        etDoerFullName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus && nameDoerUsers.size() != 0){
                showRadioButtonDialog(nameDoerUsers);
                rg.setOnCheckedChangeListener((group, checkedId) -> {
                        if (dialog.findViewById(rg.getCheckedRadioButtonId()) != null) {
                            final RadioButton radioButton = dialog.findViewById(rg.getCheckedRadioButtonId());
                            int index = rg.indexOfChild(radioButton);
                            idDoerUser = idDoerUsers.get(index);
                            nameDoerUser = nameDoerUsers.get(index);
                            etDoerFullName.setText(nameDoerUser);
                            dialog.dismiss();
                        } else {
                            etDoerFullName.setText("");
                            dialog.dismiss();
                        }
                });

            }
        });

        // Warden selection uses the warden lists, which hold only users with the first two listed
        // posts.
        etWardenFullName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus && nameWardenUsers.size() != 0){
                showRadioButtonDialog(nameWardenUsers);
                rg.setOnCheckedChangeListener((group, checkedId) -> {
                        if (dialog.findViewById(rg.getCheckedRadioButtonId()) != null) {
                            final RadioButton radioButton = dialog.findViewById(rg.getCheckedRadioButtonId());
                            int index = rg.indexOfChild(radioButton);
                            idWardenUser = idWardenUsers.get(index);
                            nameWardenUser = nameWardenUsers.get(index);
                            etWardenFullName.setText(nameWardenUser);
                            dialog.dismiss();
                        } else {
                            etWardenFullName.setText("");
                            dialog.dismiss();
                        }
                });
            }
        });

        // Task type selection stores both the type id and its name. rfUpdateTask sends them in
        // place of the loaded task_type and task_type__name.
        etTypeTaskName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus && nameTaskTypes.size() != 0){
                showRadioButtonDialog(nameTaskTypes);
                rg.setOnCheckedChangeListener((group, checkedId) -> {
                        if (dialog.findViewById(rg.getCheckedRadioButtonId()) != null) {
                            final RadioButton radioButton = dialog.findViewById(rg.getCheckedRadioButtonId());
                            int index = rg.indexOfChild(radioButton);
                            idTaskType = idTaskTypes.get(index);
                            nameTaskType = nameTaskTypes.get(index);
                            etTypeTaskName.setText(nameTaskType);
                            dialog.dismiss();
                        } else {
                            etTypeTaskName.setText("");
                            dialog.dismiss();
                        }
                });
            }
        });

    }

    /**
     * Merges the loaded task with the picks made on this screen and posts the result. Doer, warden
     * and type use the picked values when set and the loaded ones otherwise; the comment is read
     * from its field, and the completion date is the loaded one. Success closes the screen.
     */
    private void rfUpdateTask() {
        showProgressDialog(true);
        String task_id = object_java.id;
        String type_id = object_java.task_type;
        String type_name = object_java.task_type__name;
        if (idTaskType != null) { type_id = idTaskType;}
        if (nameTaskType != null) { type_name = nameTaskType;}
        String initiator = idInitiator;
        String initiator_text = nameInitiator;
        String initiator_other = null;
        String warden_id = object_java.warden;
        String warden_full_name = object_java.warden__full_name;
        // Initiator cases: with nothing picked, the free text is sent; with both id and name
        // picked, the pick is sent; with only one of them set, every initiator field is left null.
        if (idInitiator == null && nameInitiator == null){
            initiator_other = binding.etInitiatorOther.getText().toString();
            initiator = null;
            initiator_text = null;
        } else if (idInitiator != null && nameInitiator != null) {
            initiator_other = null;
        } else {
            initiator = null;
            initiator_text = null;
        }

        // If no initiator is picked and the free text is empty, the loaded initiator is reused. A
        // list initiator is used when both its id and text are stored; otherwise the stored free
        // text is used.
        if(TextUtils.isEmpty(binding.etInitiatorOther.getText().toString()) && idInitiator == null){
            // Worked example: nothing is changed and the free-text field is empty, while the
            // loaded task has initiator "7" with text "A (B)". The first branch sets
            // initiator_other to the empty string from the field, and this block then restores "7"
            // and "A (B)". initiator_other stays the empty string.
            if(object_java.initiator_text != null && object_java.initiator != null){
                initiator = object_java.initiator;
                initiator_text = object_java.initiator_text;
            } else if (object_java.initiator_other != null) {
                initiator_other = object_java.initiator_other;
            }
        }

        String doer_id = object_java.doer;
        String doer_full_name = object_java.doer__full_name;
        if (idWardenUser != null) { warden_id = idWardenUser; }
        if (nameWardenUser != null) { warden_full_name = nameWardenUser; }
        if (idDoerUser != null) { doer_id = idDoerUser; }
        if (nameDoerUser != null) { doer_full_name = nameDoerUser; }
        String comment = binding.etComment.getText().toString();
        String complete_date = object_java.complete_date;
        app.getJSONApi().postTaskUpdate(task_id, task_id, type_id, type_name, initiator, initiator_text, initiator_other, warden_id, warden_full_name, doer_id, doer_full_name, comment, complete_date).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utils.l("RF/postTaskUpdate/" + "Got answer HTTP " + response.code());
                // A 2xx reply with a non-empty body counts as saved and closes the activity. Any
                // other reply or failure shows a modal error and leaves the screen open, so the
                // user can press OK again.
                showProgressDialog(false);
                String answer = response.body();
                if (response.isSuccessful() && !TextUtils.isEmpty(answer)) {
                    finish();
                } else {
                    Utils.l("RF/postTaskUpdate/" + "Got empty answer or error!");
                    if (answer == null) {
                        app.showModalError(TaskActivity.this, "Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                    } else
                        app.showModalError(TaskActivity.this, "Ошибка, код ответа: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Utils.l("RF/postTaskUpdate/" + t.getMessage());
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    app.showModalError(TaskActivity.this, "Ошибка: " + t.getMessage());
                });
            }
        });
    }

}
