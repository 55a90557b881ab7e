/*
 * Shows one object's binding details and its location on an osmdroid map, for the object id passed
 * in the launching Intent. onCreate sets up the toolbar and map overlays, centers on default
 * coordinates and then calls rfGetBindInfo, which checks connectivity and requests the record from
 * the server. The response fills the text fields and takes a point either from the server or by
 * geocoding the address. It then recenters the map with a single marker at that point. The add
 * button opens AddTaskActivity with the same id.
 */
package chop.com.office_sur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import chop.com.office_sur.databinding.ActivityObjectBinding;
import chop.com.office_sur.rf.RFBindInfo;
import chop.com.office_sur.rf.RFCore;
import chop.com.office_sur.rf.RFTagList;

import java.io.IOException;
import java.util.List;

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

public class ObjectActivity extends rcActivity {

    private ActivityObjectBinding b;

    private MyLocationNewOverlay myLocationOverlay;

    /**
     * Id string from the "id" extra. It is parsed as an int for the request and passed on
     * unchanged to AddTaskActivity, so it must hold an integer.
     */
    public String id_object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityObjectBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(null);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary, null));

        b.toolbar.setTitle("Объект");

        id_object = getIntent().getStringExtra("id");

        // osmdroid settings are loaded and the user agent set before the map starts requesting
        // tiles; the MAPNIK source fetches OpenStreetMap tiles over the network.
        Configuration.getInstance().load(this, sPref);
        Configuration.getInstance().setUserAgentValue("chop.com.office_sur");

        b.map.setTileSource(TileSourceFactory.MAPNIK);
        b.map.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT);

        b.map.setMultiTouchControls(true);
        b.map.setMinZoomLevel(1.0);
        b.map.setMaxZoomLevel(20.0);

        // Location, compass and rotation overlays are added once here; placeMarker removes only
        // Marker instances, so these three survive every marker update.
        myLocationOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(this), b.map);
        myLocationOverlay.enableMyLocation();
        myLocationOverlay.setDrawAccuracyEnabled(true);

        b.map.getOverlays().add(this.myLocationOverlay);
        CompassOverlay compassOverlay = new CompassOverlay(this, new InternalCompassOrientationProvider(this), b.map);
        compassOverlay.enableCompass();
        b.map.getOverlays().add(compassOverlay);

        RotationGestureOverlay mRotationGestureOverlay = new RotationGestureOverlay(b.map);
        mRotationGestureOverlay.setEnabled(true);
        b.map.getOverlays().add(mRotationGestureOverlay);

        // Until the server answers, and afterwards if no point is found, the map stays on these
        // default coordinates.
        setCenter(new GeoPoint(Constants.defLat, Constants.defLon));

        b.map.invalidate();

        b.fabAddTask.setOnClickListener(this::addTag);

        rfGetBindInfo();
    }

    /**
     * Bound to the add button by method reference; the next screen receives the same object id.
     */
    public void addTag(View view) {

        Intent intent = new Intent(this, AddTaskActivity.class);
        intent.putExtra("id", id_object);
        startActivity(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView has its own pause and resume calls, which must follow the activity's lifecycle.
        b.map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        b.map.onResume();
    }

    private void setCenter(GeoPoint p) {
        // Stopping animation and panning before centering keeps a running pan from moving the map
        // off the new point; the final zoom is Constants.ZOOM, not 17.
        IMapController mapController = b.map.getController();
        mapController.setZoom(17.0);
        mapController.stopAnimation(true);
        mapController.stopPanning();
        mapController.setCenter(p);
        mapController.setZoom(Constants.ZOOM);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:  // back button
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressDialog(boolean visible) {
        // waitDialog comes from the base class; the show in rfGetBindInfo is matched by a dismiss
        // in both the response and the failure path.
        if (visible) waitDialog.show();
        else waitDialog.dismiss();
    }

    private void placeMarker(GeoPoint geoPoint, String title) {
        Drawable iconMarker = ResourcesCompat.getDrawable(getResources(), R.drawable.marker_poi, null);

        // Earlier Marker overlays are taken off first, so repeated calls leave one object marker;
        // other overlay types are kept.
        for (Overlay overlay : b.map.getOverlays()) {
            if (overlay instanceof Marker) {
                b.map.getOverlays().remove(overlay);
            }
        }

        if (geoPoint != null) {
            Marker marker = new Marker(b.map);
            marker.setPosition(geoPoint);
            marker.setTitle(Utils.ns(title));
            marker.setIcon(iconMarker);
            // Anchors are fractions of the icon's size: the point sits 20% in from the icon's left
            // edge at half its height, and the info window opens near the icon's top.
            marker.setAnchor(0.2f, 0.5f);
            marker.setInfoWindowAnchor(0.25f, 0.1f);
            b.map.getOverlays().add(marker);
        }

        b.map.invalidate();
    }

    @SuppressLint("SetTextI18n")
    private void rfGetBindInfo() {
        // Offline, noNetwork is called and no dialog or request is started.
        compositeDisposable.add(app.hasInternetConnection().subscribe(connected -> {
            if (connected) {
                showProgressDialog(true);

                // parseInt throws NumberFormatException when the id extra is missing or not an
                // integer.
                app.getJSONApi().getBindInfo(Integer.parseInt(id_object)).enqueue(new Callback<RFBindInfo>() {
                    @Override
                    public void onResponse(Call<RFBindInfo> call, Response<RFBindInfo> response) {

                        Utils.l("RF/getBindInfo/" + "Got answer HTTP " + response.code());

                        showProgressDialog(false);

                        RFBindInfo result = response.body();
                        // Both checks end the handler before any field is touched; which message
                        // shows depends only on whether the body is null.
                        if (!response.isSuccessful() || result == null) {
                            Utils.l("RF/getBindInfo/" + "Got empty answer or error!");
                            if (result == null) {
                                app.showError("Ошибка, получен пустой ответ сервера, код ответа: " + response.raw().code());
                            } else {
                                app.showError("Ошибка, код ответа: " + response.raw().code());
                            }
                            return;
                        }

                        // These start empty or null, so a missing section leaves them unset; with
                        // no point the map is not recentered.
                        GeoPoint o = null;
                        String tags = "";
                        String address = "";
                        String objectName = "";

                        // Each nested section is null-checked on its own, so a partial record
                        // fills only the fields it carries.
                        if (result.bind != null) {

                            b.etPult.setText(Utils.ns(result.bind.consoleName));
                            b.etPultNom.setText(Utils.i2s(result.bind.consoleNumber));

                            b.etGBR.setText(Utils.ns(result.bind.securitySquadName));
                            b.etCostConnect.setText(Utils.ns(result.bind.connectCost));
                            b.etControl.setText(Utils.b2s(result.bind.time24));
                            // etDayPay first gets the month name alone. If the current cost has a
                            // day, the field is overwritten with i2s of that day, a space, then
                            // the name.
                            b.etDayPay.setText(Utils.ns(result.bind.chargeMonthName));

                            if (result.bind.costList != null) {
                                if ((result.bind.costList.current != null) && (result.bind.costList.current.chargeMonthDay != null)) {
                                    b.etDayPay.setText(Utils.i2s(result.bind.costList.current.chargeMonthDay) + " " + Utils.ns(result.bind.chargeMonthName));
                                    // etCostRegular is filled only in that case; otherwise it is
                                    // left untouched.
                                    b.etCostRegular.setText(Utils.ns(result.bind.costList.current.costValue) + " " + Utils.ns(result.bind.costList.current.costTypeLabel));
                                }
                            }

                            if (result.bind.workflowList != null) {
                                if (result.bind.workflowList.core != null) {
                                    for (RFCore core : result.bind.workflowList.core) {
                                        // The manager field takes the sentryUser of a workflow
                                        // entry named as the responsible manager; if several
                                        // match, the last one wins.
                                        if (Utils.ns(core.name).equals("Ответственный менеджер")) {
                                            b.etManager.setText(Utils.ns(core.sentryUser));
                                        }
                                    }
                                }
                            }

                            if (result.bind.object != null) {
                                // getGeoPoint supplies the server's coordinates; when it returns
                                // null, the address lookup below can supply one.
                                o = result.bind.object.getGeoPoint();
                                if (result.bind.object.tagList != null)
                                    for (RFTagList s : result.bind.object.tagList) {
                                        // Tag names are joined one per line, e.g. tags A and B
                                        // give "A\nB"; without a tagList the field is set to an
                                        // empty string.
                                        if (!tags.isEmpty()) tags += "\n";
                                        tags += Utils.ns(s.name);
                                    }

                                b.etTags.setText(tags);
                                objectName = Utils.ns(result.bind.object.name);
                                b.etNameObject.setText(objectName);
                                b.etPassword.setText(Utils.ns(result.bind.object.password));
                                b.etComment.setText(Utils.ns(result.bind.object.comment));
                                b.etKindOper.setText(Utils.ns(result.bind.object.occupation));
                                b.etWho.setText(Utils.ns(result.bind.object.refererTypeName));

                                if (result.bind.object.address != null) {
                                    address = Utils.ns(result.bind.object.address.string);
                                    b.etAddressObject.setText(address);

                                    // no coordinates from the server: look the address up
                                    if (o == null) {
                                        Geocoder geocoder = new Geocoder(getApplicationContext());
                                        List<Address> addresses;
                                        try {
                                            if (!TextUtils.isEmpty(address)) {
                                                // Only the best match is requested. A result with
                                                // latitude or longitude exactly 0 is treated as no
                                                // position.
                                                addresses = geocoder.getFromLocationName(address, 1);
                                                // Without a geocoding backend the answer is null.
                                                if (addresses != null && addresses.size() != 0) {
                                                    Address a = addresses.get(0);
                                                    if ((a != null) && (a.getLatitude() != 0) && (a.getLongitude() != 0)) {
                                                        o = new GeoPoint(a.getLatitude(), a.getLongitude());
                                                    }
                                                }
                                            }
                                        } catch (IOException ignored) {
                                            // A lookup failure is only printed; o stays null and
                                            // the map is not moved.
                                            ignored.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // The map is recentered and the marker placed only when a point came from
                        // the server or the geocoder.
                        if ((o != null) && (b.map != null)) {
                            setCenter(o);
                            placeMarker(o, objectName);
                        }
                    }

                    @Override
                    public void onFailure(Call<RFBindInfo> call, Throwable t) {
                        Utils.l("RF/getBindInfo/" + t.getMessage());
                        // runOnUiThread runs the block at once when already on the UI thread,
                        // otherwise it posts it there.
                        runOnUiThread(() -> {
                            showProgressDialog(false);
                            app.showError("Ошибка: " + t.getMessage());
                        });
                    }
                });
            } else {
                app.noNetwork();
            }
        }));
    }
}
