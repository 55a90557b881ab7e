/*
 * Holds the state of a screen for creating a task: error and info messages, the current photo, and
 * two spinner lists, one of task types and one of users, both loaded from the server. Reading
 * taskTypes or users starts a request through the app's jsonApi. The request runs on the IO
 * scheduler and its result arrives on the main thread, where the list is rebuilt and published.
 * createImageFile picks a file for a new photo and records its path and name. clearPhoto forgets
 * that file and shows a placeholder image.
 */
package chop.com.office_sur

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chop.com.office_sur.itm.SpinnerObject
import chop.com.office_sur.rf.RFTaskTypes
import chop.com.office_sur.rf.RFUsers

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AddTaskViewModel : ViewModel() {

    private val errorLive = MutableLiveData<String?>()
    val error: LiveData<String?>
        get() = errorLive

    private val infoLive = MutableLiveData<String?>()
    val info: LiveData<String?>
        get() = infoLive

    private val photoLive = MutableLiveData<Bitmap?>()
    val photo: LiveData<Bitmap?>
        get() = photoLive
    fun setPhoto(bitmap: Bitmap) { photoLive.value = bitmap }
    /**
     * Set by createImageFile and reset to null by clearPhoto, so a non-null value always names the
     * last file handed out.
     */
    var currentPhotoPath: String? = null
    var currentPhotoName: String? = null

    private val taskTypesData = mutableListOf<SpinnerObject>()
    private val taskTypesLive = MutableLiveData<List<SpinnerObject>?>()
    val taskTypes: LiveData<List<SpinnerObject>?>
        get() {
            // The fetch runs only while the cached list is empty. After one non-empty response,
            // reads just return the LiveData. An empty or failed response leaves the list empty,
            // so the next read tries again.
            if (taskTypesData.isEmpty()) rfGetTaskTypes()
            return taskTypesLive
        }

    private val usersData = mutableListOf<SpinnerObject>()
    private val usersLive = MutableLiveData<List<SpinnerObject>?>()
    val users: LiveData<List<SpinnerObject>?>
        get() {
            if (usersData.isEmpty()) rfGetUsers()
            return usersLive
        }

    private fun rfGetTaskTypes() {
        rcApplication.getInstance().jsonApi.getTaskTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<RFTaskTypes>(){
                override fun onSuccess(rfTypes: RFTaskTypes) {
                    // An empty result publishes nothing, so observers keep their previous value.
                    if (rfTypes.taskTypeSet.size > 0) {
                        taskTypesData.clear()
                        // Index 0 is a placeholder with id -1, so a spinner starts with no real
                        // choice; server entries follow in server order.
                        taskTypesData.add(SpinnerObject(-1, "<не выбран>"))
                        for (obj in rfTypes.taskTypeSet) taskTypesData.add(SpinnerObject(obj.id, obj.name))
                        taskTypesLive.value = taskTypesData
                    }
                }
                override fun onError(e: Throwable) {
                    errorLive.postValue("Ошибка получения типов задач:\n" + e.localizedMessage)
                }
            })
    }
    private fun rfGetUsers() {
        rcApplication.getInstance().jsonApi.getUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<RFUsers>(){
                override fun onSuccess(rfUsers: RFUsers) {
                    if (rfUsers.userList.size > 0) {
                        usersData.clear()
                        usersData.add(SpinnerObject(-1, "<не выбран>"))
                        for (obj in rfUsers.userList) {
                            var fio = obj.fullName
                            // For a user with full name A and post B the label becomes "A (B)";
                            // with an empty post it stays just A.
                            if (!TextUtils.isEmpty(obj.userPostName)) fio += " (" + obj.userPostName + ")"
                            usersData.add(SpinnerObject(obj.id, fio!!))
                        }
                        usersLive.value = usersData
                    }
                }
                override fun onError(e: Throwable) {
                    errorLive.postValue("Ошибка получения пользователей:\n" + e.localizedMessage)
                }
            })
    }

    fun createImageFile(): File {
        // Names are unique only to the second, so two calls within one second point at the same
        // file.
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date())
        val imageFileName = "$timeStamp.jpg"
        val storageDir = rcApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File("$storageDir/$imageFileName")
        // Path and name are kept so the caller can find and decode the photo after the camera app
        // writes it.
        currentPhotoPath = image.absolutePath
        currentPhotoName = imageFileName
        return image
    }

    fun clearPhoto() {
        currentPhotoName = null
        currentPhotoPath = null
        // Resets to the bundled placeholder drawable rather than null, so photo observers get a
        // bitmap after clearing.
        photoLive.value = BitmapFactory.decodeResource(rcApplication.getInstance().resources, R.drawable.placeholder)
    }
}
