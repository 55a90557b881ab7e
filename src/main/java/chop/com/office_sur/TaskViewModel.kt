/*
 * Holds the task list for one screen. loadTasks fetches tasks in the background, and each answer
 * or change of filter or sort runs doFilterSort, which rebuilds the shown list from data_full and
 * posts it through data. The text and user filters live here, but the status filter is read on
 * each pass from the application's filterTaskStatus list, so filterChanged must be called after
 * that list changes. Request failures are posted as text through error, and status offers a fixed
 * three-entry choice list built on first read.
 */
package chop.com.office_sur

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chop.com.office_sur.itm.FilterUser
import chop.com.office_sur.itm.SpinnerObject
import chop.com.office_sur.rf.RFTask
import chop.com.office_sur.rf.RFTaskData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class TaskViewModel : ViewModel() {
    /**
     * False means descending: doFilterSort sorts by the tasks' natural order and then reverses the
     * result unless this is true.
     */
    private var sortAsc = false
    /**
     * Replaced or emptied by each successful load, and otherwise only read by the filter pass.
     */
    private var data_full = mutableListOf<RFTask>()
    /**
     * The same list object is cleared, refilled and posted to _data on every pass.
     */
    private var data_filtered = mutableListOf<RFTask>()
    private var data_status = mutableListOf<SpinnerObject>()
    private val _data = MutableLiveData<List<RFTask>>()
    private val _error = MutableLiveData<String>()
    private val _info = MutableLiveData<String>()
    private val _status = MutableLiveData<List<SpinnerObject>>()

    private var filterText = ""
    private var filterUser: FilterUser = FilterUser.ALL

    val data: LiveData<List<RFTask>> get() = _data
    val error: LiveData<String> get() = _error
    val info: LiveData<String> get() = _info

    val status: LiveData<List<SpinnerObject>>
        get() {
            // Filled only on the first read, and later reads return the same LiveData untouched.
            // Setting value here requires the main thread.
            if (data_status.isEmpty()) {
                data_status.add(SpinnerObject(-1, "<не выбран>"))
                data_status.add(SpinnerObject(2, "Частично выполнена"))
                data_status.add(SpinnerObject(3, "Выполнена"))
                _status.value = data_status
            }
            return _status
        }

    /** The requests in flight, disposed when the view model is cleared. */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadTasks() 
    {
        // Both arguments are passed as 0. The request runs on the IO scheduler and its answer is
        // handled on the main thread. The subscription is kept in disposables, so clearing the
        // model cancels it.
        disposables.add(rcApplication.getInstance().getJSONApi().postSearchTask(0,0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<RFTaskData>() {
                override fun onSuccess(v: RFTaskData) {
                    // The filtered list is rebuilt when the answer arrives. A null list empties
                    // data_full, and so the shown list too.
                    if (v.taskList != null)
                    {
                        data_full = v.taskList!!
                        doFilterSort()
                    }
                    else { data_full.clear(); doFilterSort() }
                }
                override fun onError(e: Throwable) {
                    // The shown list is left as it was, and only the message is posted, with a
                    // heading line before the exception text.
                    _error.postValue("Ошибка:\n" + e.localizedMessage)
                }
            }))
    }

    fun setFilter(filter: String) {
        filterText = filter
        doFilterSort()
    }

    fun setSort(asc: Boolean) {
        // An unchanged value skips the pass, whereas setFilter refilters even for the same text.
        if (sortAsc != asc) {
            sortAsc = asc
            doFilterSort()
        }
    }

    fun setFilterUser(v: FilterUser) {
        if (filterUser != v) {
            filterUser = v
            doFilterSort()
        }
    }

    /**
     * Reruns the pass with unchanged local settings, for when the application's status filter list
     * has been edited elsewhere.
     */
    fun filterChanged()
    {
        doFilterSort()
    }

    private fun doFilterSort() {
        data_filtered.clear()

        var filterStatus = false

        val appInst = rcApplication.getInstance()
        val statusFilterList = appInst.filterTaskStatus

        // The status filter counts as active once any entry is enabled. With none enabled,
        // statuses are ignored.
        for (f in statusFilterList) {
            if (f.enabled) {
                filterStatus = true
                break
            }
        }

        // With no filter of any kind, every task is copied through unchecked.
        if (TextUtils.isEmpty(filterText) && filterUser == FilterUser.ALL && !filterStatus) {
            data_filtered.addAll(data_full)
        }
        else {

            for (task in data_full) {
                // An empty filter text accepts every task. Otherwise the lowercased text must
                // appear in the completion date as stored, or in the lowercased address, object
                // name or task type name, each passed through Utils.ns first.
                var add = TextUtils.isEmpty(filterText) ||
                    task.completeDate.contains(filterText.lowercase(Locale.getDefault())) ||
                    Utils.ns(task.address).lowercase(Locale.getDefault()).contains(
                        filterText.lowercase(Locale.getDefault())
                    ) ||
                    Utils.ns(task.objectName).lowercase(Locale.getDefault()).contains(
                        filterText.lowercase(
                            Locale.getDefault()
                        )
                    ) ||
                    Utils.ns(task.taskTypeName).lowercase(Locale.getDefault()).contains(
                        filterText.lowercase(
                            Locale.getDefault()
                        )
                    )

                if (add) {
                    // A user filter keeps only tasks whose creator id or doer id equals the
                    // application's userId. When userId is null, the filter drops every task.
                    if (filterUser == FilterUser.CREATOR) {
                        val taskUserId = task.createUserId
                        val appUserId = rcApplication.getInstance().userId
                        add = appUserId != null && taskUserId == appUserId
                    } else if (filterUser == FilterUser.DOER) {
                        val taskUserId = task.doerId
                        val appUserId = rcApplication.getInstance().userId
                        add = appUserId != null && taskUserId == appUserId
                    }
                }

                // Status filter
                if (add && filterStatus) {
                    var wasFound = false
                    // The first entry whose name matches the status label, ignoring case, decides
                    // by its enabled flag. For example, with entry A enabled and entry B disabled,
                    // a task labelled "b" is dropped and one labelled "a" is kept.
                    for (f in statusFilterList) {
                        if (f.name.equals(
                                task.statusLabel,
                                ignoreCase = true
                            )
                        ) {
                            add = f.enabled
                            wasFound = true
                            break
                        }
                    }
                    // While the status filter is active, a label that matches no entry is dropped.
                    if (!wasFound) {
                        add = false
                        Utils.l("Warning: unknown status <" + task.statusLabel + ">")
                    }
                }

                if (add) {
                    data_filtered.add(task)
                }

                Utils.l("Filter result: $add Data: $task")
            }
        }

        // Order comes from RFTask's own comparison. Because sortAsc starts false, the default
        // result is descending.
        data_filtered.sort()
        if (!sortAsc) {
            data_filtered.reverse()
        }
        // postValue hands the list to the main thread later, so this pass may run on any thread.
        _data.postValue(data_filtered)

        Utils.l("Task count after filter: " + data_filtered.size)
    }
}
