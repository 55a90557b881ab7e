/*
 * Holds the main screen's UI state as read-only StateFlows, each backed by a private
 * MutableStateFlow that only this class writes: dev mode, current page, a progress flag,
 * success/warning/error message strings, back-arrow visibility and the user's full name. Each
 * clear* method resets its message to an empty string. Dev mode and the saved task id live in
 * app.sysPrefs, so they persist across restarts. openSavedTask resumes a task whose id was left in
 * preferences by having the given WTasksViewModel load it, then switches to its edit page.
 */
package chop.com.office_sur

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chop.com.office_sur.log.ULog
import chop.com.office_sur.ui.AppPage
import chop.com.office_sur.ui.w_tasks.WTasksPage
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import com.calrotor.addon_ui.ext.TG
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    var devClick = 0
    val TAG = TG

    /**
     * Although lazy, this is resolved during construction, because the _devMode initializer reads
     * app.sysPrefs, so rcApplication.getInstance() must already work when the view model is
     * created.
     */
    private val app: rcApplication by lazy { rcApplication.getInstance() }

    // ── Dev mode ────────────────────────────────────────────────────────────────
    private val _devMode = MutableStateFlow(app.sysPrefs.devMode)
    val devMode: StateFlow<Boolean> get() = _devMode.asStateFlow()
    /**
     * Updates the flow first and then persists the flag; dev mode can only be switched on here,
     * never off.
     */
    fun setDevMode() { _devMode.value = true; app.sysPrefs.devMode = true }

    // ── Навигация по приложению ─────────────────────────────────────────────
    private val _appPage = MutableStateFlow(AppPage.OBJECTS)
    val appPage: StateFlow<AppPage> = _appPage.asStateFlow()

    fun setAppPage(value: AppPage) {
        _appPage.value = value
    }

    // ── Прогресс / сообщения ────────────────────────────────────────────────
    private val _progress = MutableStateFlow(false)
    val progress: StateFlow<Boolean> get() = _progress.asStateFlow()

    private val _successMessage = MutableStateFlow("")
    val successMessage: StateFlow<String> = _successMessage.asStateFlow()
    fun clearSuccessMessage() { _successMessage.value = "" }

    private val _warningMessage = MutableStateFlow("")
    val warningMessage: StateFlow<String> = _warningMessage.asStateFlow()
    fun clearWarningMessage() { _warningMessage.value = "" }

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()
    fun clearErrorMessage() { _errorMessage.value = "" }

    private val _backArrow = MutableStateFlow(false)
    val backArrow: StateFlow<Boolean> = _backArrow.asStateFlow()
    fun showBackArrow(visible: Boolean) { _backArrow.value = visible }

    private val _fullName = MutableStateFlow("")
    val fullName: StateFlow<String> = _fullName.asStateFlow()
    /**
     * A null name is shown as an empty string.
     */
    fun setFullName(value: String?) { _fullName.value = value ?: "" }

    /**
     * Does nothing unless the stored id is above zero and a user id is set. Dictionaries load
     * before the task. Only a successful load clears the stored id: for example, id 17 switches to
     * TASKS and EDIT and stores 0, so it is not reopened. A failed load or an exception keeps 17,
     * so a later call retries it.
     */
    fun openSavedTask(workTasksViewModel: WTasksViewModel) {
        val taskId = app.sysPrefs.taskId
        if (taskId > 0 && app.userId != null) {
            ULog.d(TAG, "taskId = $taskId")
            viewModelScope.launch {
                try {
                    workTasksViewModel.loadDictionaries()
                    val taskLoaded = workTasksViewModel.loadTaskInt(taskId)
                    if (taskLoaded) {
                        setAppPage(AppPage.TASKS)
                        workTasksViewModel.setPage(WTasksPage.EDIT)
                        app.sysPrefs.taskId = 0
                        ULog.d(TAG, "Task loaded, switching to edit page")
                    } else {
                        ULog.d(TAG, "Error loading task")
                        _errorMessage.value = "Ошибка при загрузке задачи №$taskId"
                    }
                } catch (e: Exception) {
                    ULog.d(TAG, "Error: $e")
                    // Unlike the failed-load message, this one appends the exception text on a new
                    // line.
                    _errorMessage.value = "Ошибка при загрузке задачи №$taskId\n$e"
                }
            }
        }
    }
}
