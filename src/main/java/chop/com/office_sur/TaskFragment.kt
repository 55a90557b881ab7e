/*
 * Shows a filterable task list backed by TaskViewModel, with pull-to-refresh, a search box, a
 * status strip, and user and sort toggles that each pass their choice to the view model. Loading
 * starts in doRefresh, which checks connectivity, shows a progress indicator and asks the view
 * model to load; the data, error and info LiveData then fill the list and clear the indicator. A
 * row tap opens a detail dialog with an osmdroid map centred on the geocoded address and the
 * task's reports fetched by id, while a second row action opens a dialog that validates and posts
 * a report, refreshing on success. A sliding panel announces its state over EventBus, and this
 * fragment, subscribed only while started, uses those events to swap the expand icon and to open
 * AddTaskActivity.
 */
package chop.com.office_sur

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import chop.com.office_sur.databinding.DialogTaskReportBinding
import chop.com.office_sur.databinding.DialogTaskViewBinding
import chop.com.office_sur.databinding.TaskFragmentBinding
import chop.com.office_sur.itm.EventAddTask
import chop.com.office_sur.itm.EventSheetExpanded
import chop.com.office_sur.itm.FilterUser
import chop.com.office_sur.itm.SpinnerObject
import chop.com.office_sur.rf.RFSingleTask
import chop.com.office_sur.rf.RFTask
import chop.com.office_sur.rf.RFAddReportAnswer
import chop.com.office_sur.rv.RVAdapterRFTask
import chop.com.office_sur.rv.RVAdapterRFTaskReport
import chop.com.office_sur.rv.RVAdapterTaskStatus

import com.google.android.material.snackbar.Snackbar
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.compass.CompassOverlay
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

class TaskFragment : rcFragment() {

    /**
     * Set only between onCreateView and onDestroyView; code that can run after the view is gone
     * reads it with ?. so it quietly does nothing.
     */
    private var binding: TaskFragmentBinding? = null
    /**
     * Scoped to the fragment, not its view, so filters and loaded data outlive a recreated view.
     */
    private val viewModel: TaskViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TaskFragmentBinding.inflate(inflater, container, false)
        val b = binding!!

        // Pull-to-refresh uses the same path as the first load; the swipe spinner is already
        // turning then, so showProgress leaves the separate progress bar hidden.
        b.swipe.setOnRefreshListener { doRefresh() }

        // An error also ends the progress display so a failed load doesn't leave a spinner
        // running. The observers live with this view, so a new view does not add more.
        viewModel.error.observe(viewLifecycleOwner) {
            state.showModalError(requireActivity(), it)
            hideProgress()
        }
        viewModel.info.observe(viewLifecycleOwner) { state.showInfo(requireContext(), it) }

        b.rvTasks.layoutManager = LinearLayoutManager(requireContext())
        // Every emitted list gets a fresh adapter rather than an update; the first lambda routes a
        // row tap to showTask, the second routes the report action to showAddReportDialog.
        viewModel.data.observe(viewLifecycleOwner) {
            Utils.l("OnDataChanged()")
            hideProgress()
            b.rvTasks.adapter = RVAdapterRFTask(it, { itm -> showTask(itm) }, { itm ->  showAddReportDialog(itm)})
        }

        b.rvStatus.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The callback carries no value, so filterChanged is only told that the status selection
        // changed.
        b.rvStatus.adapter = RVAdapterTaskStatus{ viewModel.filterChanged() }

        // Both callbacks pass the text, so the list filters while typing; returning false keeps
        // SearchView's default handling.
        b.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.setFilter(query)
                return false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.setFilter(newText)
                return false
            }
        })

        // The arguments are ignored and the three buttons are read in turn; if none is checked, no
        // filter is set.
        b.sgUser.setOnCheckedChangeListener { _, _ ->
            if (b.btnShowAllUsers.isChecked) viewModel.setFilterUser(FilterUser.ALL)
            else if (b.btnShowCreator.isChecked) viewModel.setFilterUser(FilterUser.CREATOR)
            else if (b.btnShowDoer.isChecked) viewModel.setFilterUser(FilterUser.DOER)
        }

        // true means ascending; with neither button checked the sort is left as it was.
        b.sgSort.setOnCheckedChangeListener { _, _ ->
            if (b.btnAsc.isChecked) viewModel.setSort(true)
            else if (b.btnDesc.isChecked) viewModel.setSort(false)
        }

        // Panel state leaves the listener only as an EventSheetExpanded event, which
        // onEvent(EventSheetExpanded) receives.
        b.slidingLayout.addPanelSlideListener(TaskPanelSlideListener())

        // Runs on every view creation, so returning to this fragment reloads the list.
        doRefresh()

        return b.root
    }

    /**
     * Builds a fresh report dialog per call; the spinner, validation and upload all belong to this
     * one dialog instance and its captured idStatus.
     */
    private fun showAddReportDialog(itm: RFTask) {
        val dialog = Dialog(requireActivity(), R.style.Theme_AppCompat_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = DialogTaskReportBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)

        binding.tvTitle.text = itm.title
        binding.tvObject.text = itm.objectName
        binding.tvAddress.text = itm.address
        binding.tvType.text = itm.taskTypeName
        binding.tvReason.text = itm.comment

        // -1 means no status chosen yet; the spinner listener sets the real id and the send button
        // rejects any negative value. The observer goes with the dialog.
        var idStatus = -1
        // Runs for each status emission and rebuilds the spinner; the listener indexes the list it
        // was built with, so picking position 2 of [a, b, c] stores c's id in idStatus.
        val statusObserver = Observer<List<SpinnerObject>> {
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, it)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spStatus.adapter = adapter
            binding.spStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    idStatus = it[position].id
                    (binding.spStatus.selectedView as TextView?)?.error = null
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
        viewModel.status.observe(viewLifecycleOwner, statusObserver)
        dialog.setOnDismissListener { viewModel.status.removeObserver(statusObserver) }

        binding.btnSendReport.setOnClickListener {
            // Both checks always run, so an empty comment and a missing status are flagged
            // together rather than one at a time.
            var isError = false

            (binding.spStatus.selectedView as TextView?)?.error = null
            binding.etDialogComment.error = null

            val comment = binding.etDialogComment.text.toString()

            if (comment.isEmpty()) {
                binding.etDialogComment.error = "Введите текст отчета"
                binding.etDialogComment.requestFocus()
                isError = true
            }

            if (idStatus < 0) {
                (binding.spStatus.selectedView as TextView?)?.error = "Выберите статус"
                binding.spStatus.requestFocus()
                isError = true
            }

            if (!isError) {
                val jsonAPI = rcApplication.getInstance().jsonApi
                val userId = rcApplication.getInstance().userId
                // Disposed with the fragment, so no answer reaches a detached one.
                compositeDisposable.add(jsonAPI.postCreateReport(idStatus, itm.id, comment, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<RFAddReportAnswer>() {
                    // isOk wins first; otherwise errors are shown if present, then answer, and a
                    // generic message only when both are missing or empty. The dialog closes only
                    // on isOk.
                    override fun onSuccess(v: RFAddReportAnswer) {
                        if (v.isOk) {
                            dialog.dismiss()
                            doRefresh()
                        } else if (v.errors != null) {
                            state.showError(requireContext(), "Ошибка:\n" + v.errors)
                        } else if (TextUtils.isEmpty(v.answer)) {
                            state.showError(requireContext(), "Неизвестная ошибка при отправке отчета!")
                        } else {
                            state.showError(requireContext(), "Ошибка:\n" + v.answer)
                        }
                    }

                    // Transport or parse failures show the throwable's message and leave the
                    // dialog open, so the report can be sent again.
                    override fun onError(e: Throwable) {
                        state.showError(requireContext(), "Ошибка:\n" + e.localizedMessage)
                    }
                }))
            }
        }

        dialog.show()
    }

    /**
     * Opens a read-only detail dialog: text fields come from the row item, the map is centred by
     * geocoding, and reports are loaded by task id.
     */
    private fun showTask(itm: RFTask) {
        val dialog = Dialog(requireActivity(), R.style.Theme_AppCompat_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = DialogTaskViewBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)

        binding.tvTitle.text = itm.title
        binding.tvObject.text = itm.objectName
        binding.tvAddress.text = itm.address
        binding.tvCreator.text = "${itm.createUser} ${itm.createDate}"
        binding.tvInitiator.text = itm.initiator
        binding.tvWarden.text = itm.warden
        binding.tvDoer.text = itm.doer
        binding.tvType.text = itm.taskTypeName
        binding.tvReason.text = itm.comment

        // With nested scrolling off, the report list scrolls together with the surrounding
        // ScrollView instead of on its own.
        binding.rv.setNestedScrollingEnabled(false)
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rv.layoutManager = layoutManager

        // osmdroid settings and the user agent are set before the tile source, so tile requests go
        // out with them.
        Configuration.getInstance().load(requireContext(), sPref)
        Configuration.getInstance().userAgentValue = "chop.com.office_sur"
        binding.map.setTileSource(TileSourceFactory.MAPNIK)

        binding.map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT)
        binding.map.setMultiTouchControls(true)
        // Overlays are added in order: own location with accuracy circle, compass, then two-finger
        // rotation.
        val mLocationOverlay =
            MyLocationNewOverlay(GpsMyLocationProvider(requireContext()), binding.map)
        mLocationOverlay.enableMyLocation()
        mLocationOverlay.setDrawAccuracyEnabled(true)
        binding.map.getOverlays().add(mLocationOverlay)

        val compassOverlay = CompassOverlay(
            requireContext(),
            InternalCompassOrientationProvider(requireContext()),
            binding.map
        )
        compassOverlay.enableCompass()
        binding.map.getOverlays().add(compassOverlay)

        val rotationGestureOverlay = RotationGestureOverlay(binding.map)
        rotationGestureOverlay.setEnabled(true)
        binding.map.getOverlays().add(rotationGestureOverlay)
        // The map starts at the default coordinates and keeps them unless geocoding below finds
        // the address.
        setCenter(binding.map, GeoPoint(Constants.defLat, Constants.defLon))
        binding.map.invalidate()

        binding.trans.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Returning false on down and move leaves the event unconsumed, so it keeps
                // travelling to the map.
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {binding.scroll.requestDisallowInterceptTouchEvent(true)
                        // Keep the ScrollView from intercepting touch events meant for the map.
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        // Allow ScrollView to intercept touch events.
                        binding.scroll.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                    else -> return true
                }
            }
        })

        // Geocode the task address in the background, then center the map on it.
        val g = Geocoder(requireContext())
        // Geocoder lookups block, hence the IO dispatcher; an IOException is only logged and the
        // map keeps its default centre.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (!TextUtils.isEmpty(itm.address)) {
                    val addrList = g.getFromLocationName(itm.address, 1)
                    // Only the first match is used, since the lookup asks for at most one result.
                    if (addrList!=null && addrList.size > 0) {
                        addrList[0]?.let {
                            // A result with latitude or longitude exactly 0.0 counts as unknown,
                            // so (0.0, 37.6) leaves the default centre in place.
                            if (!(it.latitude == 0.0 || it.longitude == 0.0)) {
                                val geoPoint = GeoPoint(
                                    it.latitude,
                                    it.longitude
                                )
                                // Map calls must run on the main thread, so centring and the
                                // marker are posted there.
                                launch(Dispatchers.Main) {
                                    setCenter(binding.map, geoPoint)
                                    placeMarker(binding.map, geoPoint, itm.address)
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                Utils.l(e.message)
            }
        }

        val jsonAPI = rcApplication.getInstance().jsonApi
        // Reports come from a second request; when task or reportList is null the list gets no
        // adapter and stays empty.
        compositeDisposable.add(jsonAPI.getSingleTask(itm.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<RFSingleTask>() {
            override fun onSuccess(v: RFSingleTask) {
                v.task?.let {
                    if (it.reportList != null) {
                        binding.rv.adapter = RVAdapterRFTaskReport(it.reportList!!)
                    }
                }
            }

            override fun onError(e: Throwable) {
                state.showError(requireContext(), "Ошибка:\n" + e.localizedMessage)
            }
        }))
        binding.fabClose.setOnClickListener{ dialog.dismiss() }
        dialog.show()
    }

    /**
     * Removes Marker overlays already on the map before adding one at geoPoint; location, compass
     * and rotation overlays are not Markers and stay. Any exception is logged, not thrown.
     */
    fun placeMarker(map: org.osmdroid.views.MapView, geoPoint: GeoPoint, name: String) {
        val markerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker_poi)
        try {
            for (o in map.overlays) {
                if (o is Marker) {
                    map.overlays.remove(o)
                }
            }
            val mapMarker = Marker(map)
            mapMarker.position = geoPoint
            // The name goes through Utils.ns before becoming the title shown in the info window.
            mapMarker.title = Utils.ns(name)
            mapMarker.icon = markerDrawable
            mapMarker.setAnchor(0.2f, 0.5f)
            mapMarker.setInfoWindowAnchor(0.25f, 0.1f)
            map.overlays.add(mapMarker)
            map.invalidate()
        } catch (e: Exception) {
            Utils.l("Error " + e.message)
        }
    }

    /**
     * Ends centred on geoPoint at zoom level 15, whatever the earlier zoom was.
     */
    fun setCenter(map: MapView, geoPoint: GeoPoint) {
        val mapController = map.controller
        mapController.setZoom(14.0)
        mapController.setCenter(geoPoint)
        mapController.setZoom(15.0)
    }

    /**
     * Without a connection the indicators are cleared and an indefinite snackbar offers a retry
     * that calls doRefresh again; with no view left, nothing is shown.
     */
    fun doRefresh() {
        compositeDisposable.add(state.hasInternetConnection().subscribe { if (it) {
            showProgress()
            viewModel.loadTasks()
        } else binding?.root?.let {
            hideProgress()
            val snackbar = Snackbar.make(it, getString(R.string.no_network), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction("Повторить") { doRefresh() }.show()
        } })
    }

    /**
     * Shows the separate progress bar only when the swipe spinner isn't already turning, so one
     * indicator is visible at a time.
     */
    private fun showProgress() {
        if (binding?.swipe?.isRefreshing == false) binding?.progress?.visibility = View.VISIBLE
    }

    /**
     * Clears both the swipe spinner and the progress bar, whichever was showing.
     */
    private fun hideProgress() {
        if (binding?.swipe?.isRefreshing == true) binding?.swipe?.isRefreshing = false
        binding?.progress?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; the fragment may live on and later callbacks must find
        // null.
        binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registered from start to stop, so bus events reach this fragment only while it is
        // visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so starting the activity from here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventAddTask) {
        Utils.l("TaskFragment EventAddTask Received $event")
        addTask()
    }

    /**
     * Flips the expand icon to match the panel: collapse_24 when expanded, expand_24 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSheetExpanded) {
        Utils.l("TaskFragment EventSheetExpanded Received $event")
        if (event.isExpanded) binding?.ivExpand?.setImageResource(R.drawable.collapse_24) else binding?.ivExpand?.setImageResource(R.drawable.expand_24)
    }

    private fun addTask() {
        startActivity(Intent(requireContext(), AddTaskActivity::class.java))
    }

    /**
     * Holds no reference to the fragment; it reports through the default EventBus, which is why
     * the fragment must be registered to react.
     */
    class TaskPanelSlideListener : PanelSlideListener {
        override fun onPanelStateChanged(panel: View?, previousState: PanelState?, newState: PanelState?) {
            // Any state other than EXPANDED, such as DRAGGING or COLLAPSED, posts false.
            if (newState === PanelState.EXPANDED) EventBus.getDefault().post(EventSheetExpanded(true)) else EventBus.getDefault().post(EventSheetExpanded(false))
        }

        override fun onPanelSlide(panel: View?, slideOffset: Float) {
        }
    }

}
