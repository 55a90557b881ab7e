/*
 * Backs a users screen with state flows exposed as LiveData. loadAll fetches the worker list and
 * then the users' activity in one coroutine, keeping progress true throughout and turning each
 * failure into a message for the user. The online flag is separate local state that starts true
 * and changes only through toggleOnline and setOnline.
 */
package chop.com.office_sur

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import chop.com.office_sur.rf.RFActivityItem
import chop.com.office_sur.rf.WTaskWorker
import com.calrotor.addon_ui.ext.TG
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UsersViewModel: ViewModel() {
    private val TAG = TG

    private val app by lazy { rcApplication.getInstance() }

    private val _online = MutableStateFlow(true)
    val online: LiveData<Boolean> = _online.asLiveData()
    fun toggleOnline() {
        _online.value = !_online.value
    }
    fun setOnline(value: Boolean) {
        _online.value = value
    }

    private val _progress = MutableStateFlow(false)
    val progress: LiveData<Boolean> = _progress.asLiveData()

    /**
     * Null until a load succeeds, and null again when the response or its list is null.
     */
    private val _users = MutableStateFlow<List<WTaskWorker>?>(null)
    val users: LiveData<List<WTaskWorker>?> = _users.asLiveData()

    private val _usersActivity = MutableStateFlow<List<RFActivityItem>?>(null)
    val usersActivity: LiveData<List<RFActivityItem>?> = _usersActivity.asLiveData()

    fun loadAll() {
        viewModelScope.launch {
            _progress.value = true
            // Each request has its own try, so a failed worker list still lets the activity
            // request run. If both fail, the second message replaces the first.
            try {
                _users.value = app.getJSONApi().tasksWorkers()?.workerList
            }
            catch (e: Exception) {
                Log.d(TAG, "Error: $e")
                _errorMessage.value = "Произошла ошибка при загрузке списка пользователей," +
                        " повторите попытку немного позже"
            }
            try {
                _usersActivity.value = app.getJSONApi().getUsersActivity()?.list
            }
            catch (e: Exception) {
                Log.d(TAG, "Error: $e")
                _errorMessage.value = "Произошла ошибка при загрузке активности пользователей," +
                        " повторите попытку немного позже"
            }
            // Reached after both requests whether they failed or not, since both errors are
            // caught.
            _progress.value = false
        }
    }

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: LiveData<String> = _errorMessage.asLiveData()

    /**
     * A StateFlow emits only on change, so the same message set twice in a row reaches observers
     * once unless it is cleared in between.
     */
    fun clearErrorMessage() {
        _errorMessage.value = ""
    }
}
