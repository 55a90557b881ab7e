/*
 * Holds the state of a work-task screen and drives it through the application's JSON API. Filter
 * flows choose which task list is fetched, editor flows hold the fields of one task, and page,
 * dialog and message flows tell the UI what to show. Requests run in viewModelScope and are
 * wrapped in incLoadCount/decLoadCount, so the shared progress flag stays up while a counted
 * request is running. Updating or completing a task posts it to the server, switches to the list
 * page and reloads the list. Files on a loaded task can be uploaded, deleted, or downloaded to the
 * cache and passed to another app to open or share.
 */
package chop.com.office_sur.ui.w_tasks

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import chop.com.office_sur.ext.fileName
import chop.com.office_sur.ext.getMimeType
import chop.com.office_sur.ext.mimeType
import chop.com.office_sur.rcActivity
import chop.com.office_sur.rcApplication
import chop.com.office_sur.rf.WTask
import chop.com.office_sur.rf.WTaskHistoryItem
import chop.com.office_sur.rf.WTaskList
import chop.com.office_sur.rf.WTaskVocabs
import chop.com.office_sur.rf.WTaskWorker
import chop.com.office_sur.rf.WTaskWorkers

import com.calrotor.addon_net.RFAnswer
import com.calrotor.addon_ui.ext.TG

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class WTasksViewModel : ViewModel(){
   val TAG = TG
   val app: rcApplication by lazy {
      rcApplication.getInstance()
   }
   /**
    * Task id and mode stay null until setReportParams is called, and executeReportOperation needs
    * both of them.
    */
   private var operationTaskId: Int? = null
   private var operationTaskMode: String? = null
   private val _operationTaskReport = MutableStateFlow<String>("")
   val operationTaskReport: StateFlow<String> = _operationTaskReport.asStateFlow()
   /**
    * Saves the task and mode for a later executeReportOperation and fills in the editable report
    * text; a null report becomes the empty string.
    */
   fun setReportParams(taskId: Int, mode: String, report: String?) {
      operationTaskId = taskId
      operationTaskMode = mode
      _operationTaskReport.value = report ?: ""
   }
   fun setReport(value: String){
      _operationTaskReport.value = value
   }
   
   /**
    * Sends whatever report text is current, including any edits made through setReport after
    * setReportParams; if setReportParams was never called, it does nothing.
    */
   fun executeReportOperation() {
      // Проверяем, что все параметры установлены
      if (operationTaskId != null && operationTaskMode != null) {
         // Вызываем completeTask с последним текстом из операционного report
         completeTask(operationTaskId!!, operationTaskMode!!, _operationTaskReport.value)
      }
   }
   
   /**
    * These filter flows are public and mutable, so the UI writes them directly; they are read only
    * when a list is requested, so a change applies on the next loadAll or loadTasks.
    */
   val _filterTheme = MutableStateFlow<String>("")
   val _filterBody = MutableStateFlow<String>("")
   val _filterReport = MutableStateFlow<String>("")
   val _filterState = MutableStateFlow<WTFilterState>(WTFilterState.DEFAULT)
   
   val filterTheme: StateFlow<String> get() = _filterTheme.asStateFlow()
   val filterBody: StateFlow<String> get() = _filterBody.asStateFlow()
   val filterReport: StateFlow<String> get() = _filterReport.asStateFlow()
   val filterState: StateFlow<WTFilterState> get() = _filterState.asStateFlow()
   
   /**
    * Turns the filter choice into the server's state argument; DEFAULT becomes null and is passed
    * on as null.
    */
   private fun getFilterStateStr(value: WTFilterState) = when (value) {
      WTFilterState.DEFAULT -> null
      WTFilterState.CURR -> "curr"
      WTFilterState.ARCH -> "arch"
      WTFilterState.ALL -> "all"
      WTFilterState.DONE -> "done"
      WTFilterState.DEL -> "del"
   }
   
   /**
    * Names shown to the user for each filter; DEFAULT has an empty name.
    */
   fun getFilterStateName(value: WTFilterState) = when (value) {
      WTFilterState.DEFAULT -> ""
      WTFilterState.CURR -> "Активные текущие"
      WTFilterState.ARCH -> "Архивные"
      WTFilterState.ALL -> "Все, кроме архива"
      WTFilterState.DONE -> "Выполненные"
      WTFilterState.DEL -> "Удаленные"
   }
   
   /**
    * The screen starts on LIST; updateTask and completeTask set LIST again once their request
    * returns without throwing.
    */
   private val _page = MutableStateFlow<WTasksPage?>(WTasksPage.LIST)
   val page: StateFlow<WTasksPage?> get() = _page.asStateFlow()
   fun setPage(value: WTasksPage) {
      _page.value = value
   }
   
   /**
    * setTheme, setBody and setWorker recompute saveEnabled; setPlanDate does not, because a date
    * is always present.
    */
   private val _theme = MutableStateFlow<String>("")
   val theme: StateFlow<String?> get() = _theme.asStateFlow()
   fun setTheme(value: String) {
      _theme.value = value
      setSaveEnabled()
   }
   
   private val _body = MutableStateFlow<String>("")
   val body: StateFlow<String?> get() = _body.asStateFlow()
   fun setBody(value: String) {
      _body.value = value
      setSaveEnabled()
   }
   
   private val _planDate = MutableStateFlow<Date>(defaultDate())
   val planDate: StateFlow<Date> get() = _planDate.asStateFlow()
   fun setPlanDate(value: Date) {
      _planDate.value = value
   }
   
   /**
    * Returns today at 17:00:00.000 in the device's default time zone; a call at 09:30 and a call
    * at 20:00 both give 17:00 of the same day, even when that time has already passed.
    */
   private fun defaultDate():Date{
      val date = Date()
      val calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.set(Calendar.HOUR_OF_DAY, 17);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return  calendar.time
   }
   
   private val _worker = MutableStateFlow<WTaskWorker?>(null)
   val worker: StateFlow<WTaskWorker?> get() = _worker.asStateFlow()
   fun setWorker(value: WTaskWorker?) {
      _worker.value = value
      setSaveEnabled()
   }
   
   private val _saveEnabled = MutableStateFlow<Boolean>(false)
   val saveEnabled: StateFlow<Boolean> get() = _saveEnabled.asStateFlow()
   
   
   private fun setSaveEnabled() {
      // True only when both theme and body contain a non-whitespace character and a worker is
      // selected; a theme of " " keeps it false.
      _saveEnabled.value =
         !_theme.value.isBlank() && !_body.value.isBlank() && (_worker.value != null)
   }
   
   /**
    * Read and written only inside the synchronized incLoadCount/decLoadCount.
    */
   private var loadCount: Int = 0
   
   private val _progress = MutableStateFlow<Boolean>(false)
   val progress: StateFlow<Boolean> get() = _progress.asStateFlow()
   
   private val _vocabs = MutableStateFlow<WTaskVocabs?>(null)
   val vocabs: StateFlow<WTaskVocabs?> get() = _vocabs.asStateFlow()
   
   private val _workers = MutableStateFlow<WTaskWorkers?>(null)
   val workers: StateFlow<WTaskWorkers?> get() = _workers.asStateFlow()
   
   private val _tasks = MutableStateFlow<WTaskList?>(null)
   val tasks: StateFlow<WTaskList?> get() = _tasks.asStateFlow()
   
   private val _task = MutableStateFlow<WTask?>(null)
   val task: StateFlow<WTask?> get() = _task.asStateFlow()
   
   
   /**
    * Every call must be matched by exactly one decLoadCount, or the progress flag stays on. Nested
    * operations stack: deleteFile plus its loadTaskInt hold the count at 2 until both finish.
    * Calls come from the main and the IO threads, so both are synchronized.
    */
   @Synchronized
   private fun incLoadCount(value: Int = 1) {
      loadCount += value
      _progress.value = true
   }
   
   @Synchronized
   private fun decLoadCount() {
      // The guard keeps the count from going below zero, so an extra decrement cannot leave it
      // negative and stop a later incLoadCount from counting correctly.
      if (loadCount > 0) {
         loadCount--
      }
      Log.d(TAG, "loadCount = ${loadCount}")
      if (loadCount == 0) {
         _progress.value = false
      }
   }
   
   /**
    * Fetches vocabularies and then workers in sequence, each in its own try so that a failure in
    * one does not stop the other; a null or unsuccessful answer keeps the previous value.
    * loadTaskInt matches a task's worker against the worker list loaded here.
    */
   suspend fun loadDictionaries() {
      incLoadCount()
      try {
         val result = app.jsonApi.tasksVocabs()
         if (result != null && result.isSuccess()) {
            _vocabs.value = result
         }
      } catch (err: Exception) {
         Log.d(TAG, "Error: $err")
      }
      try {
         val result = app.jsonApi.tasksWorkers()
         if (result != null && result.isSuccess()) {
            _workers.value = result
         }
      } catch (err: Exception) {
         Log.d(TAG, "Error: $err")
      }
      decLoadCount()
   }
   
   /**
    * Runs dictionaries and list in one coroutine, so the list request starts only after both
    * dictionary requests have finished; the list call uses the same arguments as loadTasks.
    */
   fun loadAll() {
      viewModelScope.launch {
         loadDictionaries()
         incLoadCount()
         try {
            // Blank filter texts are sent as null, so a theme filter of "  " sends no theme
            // filter; the state argument comes from getFilterStateStr.
            val result = app.jsonApi.tasksList(
               getFilterStateStr(_filterState.value),
               "b",
               _filterTheme.value.ifBlank { null },
               _filterBody.value.ifBlank { null },
               _filterReport.value.ifBlank { null },
            )
            if (result != null && result.isSuccess()) {
               _tasks.value = result
            }
         } catch (err: Exception) {
            Log.d(TAG, "Error: $err")
         }
         decLoadCount()
      }
   }
   
   /**
    * If no worker is selected, nothing is sent and onResult is never called; otherwise the
    * repository callback releases the load count and passes its answer, possibly null, to the
    * caller.
    */
   fun createTask(onResult: (output: RFAnswer?) -> Unit) {
      val workerValue = _worker.value
      if (workerValue != null) {
         val workerId = workerValue.id
         incLoadCount(1)
         app.repository.createWTask(
            workerId, _theme.value, _body.value, _planDate.value
         ) { answer ->
            Log.d(TAG, "$answer")
            decLoadCount()
            onResult(answer)
         }
      }
   }
   
   fun loadTasks() {
      viewModelScope.launch {
         incLoadCount()
         try {
            val result = app.jsonApi.tasksList(
               getFilterStateStr(_filterState.value),
               "b",
               _filterTheme.value.ifBlank { null },
               _filterBody.value.ifBlank { null },
               _filterReport.value.ifBlank { null },
            )
            if (result != null && result.isSuccess()) {
               _tasks.value = result
            }
         } catch (err: Exception) {
            Log.d(TAG, "Error: $err")
         }
         decLoadCount()
      }
   }
   
   fun clearEditors() {
      setTheme("")
      setBody("")
      setWorker(null)
      setPlanDate(defaultDate())
   }
   
   /**
    * Clears the current task and the editors before the request, so fields from a previous task
    * never remain; returns true only when the server reports success and includes a task. A null
    * theme or body becomes empty, and a missing or unparsable plan date falls back to defaultDate.
    */
   suspend fun loadTaskInt(taskId: Int): Boolean {
      var result: Boolean = false
      incLoadCount(1)
      _task.value = null
      clearEditors()
      try {
         val taskDetails = app.jsonApi.tasksDetails(taskId)
         if (taskDetails != null) {
            Log.d(TAG, "loadTask result: $taskDetails")
            if (taskDetails.isSuccess()) {
               val task = taskDetails.task
               if (task != null) {
                  _task.value = task
                  setTheme(task.theme ?: "")
                  setBody(task.body ?: "")
                  setPlanDate(task.planDateAsDate() ?: defaultDate())
                  var workerObj: WTaskWorker? = null
                  // The worker is found by id in the already loaded worker list; if that list is
                  // not loaded or has no match, the worker stays null and saveEnabled stays false.
                  // If several workers share the id, the last one wins.
                  _workers.value?.workerList?.forEach { worker ->
                     if (worker.id == task.worker) workerObj = worker
                  }
                  setWorker(workerObj)
                  result = true
               }
            }
         } else {
            Log.d(TAG, "Error: loadTask empty answer")
         }
      } catch (err: Exception) {
         Log.d(TAG, "Error: loadTask $err")
      }
      decLoadCount()
      return result
   }
   
   /**
    * Starts loadTaskInt and ignores its Boolean result.
    */
   fun loadTask(taskId: Int) {
      viewModelScope.launch {
         loadTaskInt(taskId)
      }
   }
   
   fun updateTask(
      taskId: Int,
      worker: Int,
      theme: String?,
      body: String?,
      planDate: Date,
      report: String?
   ) {
      // Sends the plan date as day.month.four-digit-year, a hyphen, then 24-hour hours:minutes,
      // using the device's default locale.
      val formatter = SimpleDateFormat("dd.MM.yyyy-HH:mm", Locale.getDefault())
      val planDateStr = formatter.format(planDate)
      // After the request, the list page is shown and reloaded whatever the server answered.
      // loadTasks is launched from the main dispatcher. A failed request is reported and the
      // page stays.
      viewModelScope.launch(Dispatchers.IO) {
         incLoadCount(1)
         try {
            app.jsonApi.postUpdateWTask(taskId, worker, theme, body, planDateStr,report)
         } catch (err: Exception) {
            _errorMessage.value = "Ошибка: $err"
            return@launch
         } finally {
            decLoadCount()
         }
         setPage(WTasksPage.LIST)
         launch(Dispatchers.Main) {
            loadTasks()
         }
      }
   }
   
   /**
    * Works the same way as updateTask: on success it returns to the list and reloads it, and on an
    * exception it sets the error message and stays. The mode and report are passed to the server
    * as given.
    */
   fun completeTask(
      taskId: Int,
      mode: String,
      report: String?
   ){
      viewModelScope.launch(Dispatchers.IO) {
         incLoadCount(1)
         try {
            app.jsonApi.completeWTask(taskId,mode,report)
         } catch (err: Exception) {
            _errorMessage.value = "Ошибка: $err"
            return@launch
         } finally {
            decLoadCount()
         }
         setPage(WTasksPage.LIST)
         launch(Dispatchers.Main) {
            loadTasks()
         }
      }
   }
  
   /**
    * Exposed as LiveData, so observers get each list assigned here.
    */
   private val _history = MutableStateFlow<List<WTaskHistoryItem>>(ArrayList())
   val history: LiveData<List<WTaskHistoryItem>> = _history.asLiveData()
   
   fun clearHistory() {
      _history.value = ArrayList()
   }
   
   /**
    * A null or empty history sets the warning and leaves the previous list in place, so
    * clearHistory is needed before showing another task's history.
    */
   fun loadHistory(taskId: Int) {
      viewModelScope.launch(Dispatchers.IO) {
         try {
            // The count is released right after the request returns, before the answer is
            // examined.
            incLoadCount()
            val history = app.jsonApi.tasksHistory(taskId)
            decLoadCount()
            if (history != null) {
               if (history.isSuccess()) {
                  val hist = history.history
                  if (hist != null) {
                     if (hist.isEmpty()) {
                        _warningMessage.value = "История задачи пуста!"
                     } else {
                        _history.value = hist
                     }
                  } else {
                     _warningMessage.value = "История задачи пуста!"
                  }
               } else {
                  _errorMessage.value = "Ошибка: ${history.answer}"
                }
            } else {
               _errorMessage.value = "Ошибка: получен пустой ответ сервера"
            }
         } catch (err: Exception) {
            decLoadCount()
            _errorMessage.value = "Ошибка: $err"
         }
      }
   }
   
   /**
    * The cleared state of both messages is the empty string, not null.
    */
   private val _errorMessage = MutableStateFlow<String?>("")
   val errorMessage: StateFlow<String?> get() = _errorMessage.asStateFlow()
   private val _warningMessage = MutableStateFlow<String?>("")
   fun clearErrorMessage() { _errorMessage.value = "" }
   fun clearWarningMessage() { _warningMessage.value = "" }
   
   val warningMessage: StateFlow<String?> get() = _warningMessage.asStateFlow()
   
   private val _descriptionDialogVisible = MutableStateFlow<Boolean>(false)
   val descriptionDialogVisible: StateFlow<Boolean> get() = _descriptionDialogVisible.asStateFlow()
   fun setDescriptionDialogVisible(value: Boolean) { _descriptionDialogVisible.value = value }
   
   fun uploadFile(uri: Uri, description: String) {
      // Needs a loaded task. If no task is loaded, or the URI cannot be opened, nothing is sent
      // and progress is never raised; a URI that throws on opening is reported.
      val taskId = _task.value?.id ?: return
      // On success the description dialog closes and the task is reloaded, so the new file appears
      // in its details.
      viewModelScope.launch {
         val contentResolver: ContentResolver = app.contentResolver
         val inputStream: InputStream = try {
            contentResolver.openInputStream(uri)
         } catch (err: Exception) {
            _errorMessage.value = "Ошибка при отправке файла:\n$err"
            null
         } ?: return@launch
         incLoadCount()
         try {
            // Reads the whole file into memory before building the multipart body.
            val fileBytes = inputStream.use { it.readBytes() }
            val requestBody = fileBytes.toRequestBody(uri.mimeType(contentResolver))
            // The file goes in the multipart field "upload", with the display name and MIME type
            // taken from the content resolver.
            val multipartFile = MultipartBody.Part.createFormData(
               "upload",
               uri.fileName(contentResolver), // Получение имени файла через ContentResolver
               requestBody
            )
            val result = app.jsonApi.uploadFile(taskId, description, multipartFile)
            if (result != null) {
               if (result.isSuccess()) {
                  _descriptionDialogVisible.value = false
                  // loadTask starts its own coroutine with its own load count, so this upload's
                  // count is released without waiting for the reload.
                  loadTask(taskId)
               } else {
                  _errorMessage.value = "Ошибка при отправке файла:\n${result.answer} ${result.error}"
               }
            } else {
               _errorMessage.value = "Ошибка при отправке файла"
            }
         } catch (err: Exception) {
            _errorMessage.value = "Ошибка при отправке файла:\n$err"
            Log.d(TAG, "Error: $err")
         }
         decLoadCount()
      }
   }
   
   /**
    * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream is read as
    * 1024, 1024 and 452 bytes.
    */
   private fun InputStream.readBytes(): ByteArray {
      val byteArrayOutputStream = java.io.ByteArrayOutputStream()
      val buffer = ByteArray(1024)
      var bytesRead: Int
      while (this.read(buffer).also { bytesRead = it } != -1) {
         byteArrayOutputStream.write(buffer, 0, bytesRead)
      }
      return byteArrayOutputStream.toByteArray()
   }
   
   /**
    * Reads the whole file at the given path and sends it in form field "file" as "<id>.mp4" with
    * type video/mp4.
    */
   private fun getMultipartVideo(id: String, path: String): MultipartBody.Part {
      val path = Paths.get(path)
      val bytes = Files.readAllBytes(path)
      val reqFile = bytes.toRequestBody("video/mp4".toMediaTypeOrNull())
      return MultipartBody.Part.createFormData("file", "${id}.mp4", reqFile)
   }
   
   /**
    * The task is reloaded only if deleteFile did not throw; an exception skips the reload and sets
    * the error message instead.
    */
   fun deleteFile(taskId: Int, fileId: Int) {
      viewModelScope.launch {
         incLoadCount(1)
         try {
            app.jsonApi.deleteFile(taskId, fileId)
            // Если удаление прошло успешно, повторно загружаем задачу
            loadTaskInt(taskId)
         } catch (e: Exception) {
            _errorMessage.value = "Ошибка при удалении файла:\n$e"
            Log.d(TAG, "Error: $e")
         }
         decLoadCount()
      }
   }
   
   /**
    * If the response has no body, nothing is saved, opened or reported, and only the load count is
    * released.
    */
   fun downloadAndProcessFile(url: String, fileName: String, activity: rcActivity, action: FileAction) {
      viewModelScope.launch {
         incLoadCount(1)
         try {
            val response = app.jsonApi.downloadFile(url)
            val inputStream = response.body()?.byteStream()
            inputStream?.let {
               // The 20-character timestamp prefix meets the 3-character minimum of
               // File.createTempFile. The file goes to the cache root, which the file provider
               // shares, with "_" plus the given name as its suffix.
               val file = File.createTempFile(
                  SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_").format(Date()),
                  "_$fileName", app.cacheDir
               )
               // The input stream and the output stream are both closed in the finally block, even
               // if copying fails partway.
               val outputStream = FileOutputStream(file)
               val buffer = ByteArray(1024)
               var bytesRead: Int
               try {
                  // Copying stops when read returns 0 or -1.
                  while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                     outputStream.write(buffer, 0, bytesRead)
                  }
               } finally {
                  inputStream.close()
                  outputStream.close()
               }
               
               // Файл сохранен, теперь мы можем использовать его
               if (file.exists()) {
                  // The authority is the package name plus ".fileprovider", which must match the
                  // provider declared for the app.
                  val fileUri = FileProvider.getUriForFile(
                     app,
                     app.packageName + ".fileprovider",
                     file
                  )
                  when(action) {
                     FileAction.OPEN -> {
                        val openIntent = Intent(Intent.ACTION_VIEW)
                        // The read grant lets the chosen viewer open the cache file through the
                        // content URI.
                        openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        openIntent.data = fileUri
                        activity.startActivity(
                           Intent.createChooser(
                              openIntent,
                              "Открыть файл..."
                           )
                        )
                     }
                     FileAction.SHARE -> {
                        val sharingIntent = Intent().apply {
                           this.action = Intent.ACTION_SEND
                           flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                           // The MIME type comes from the saved file, and the given file name is
                           // added as the title.
                           type = file.getMimeType()
                           putExtra(Intent.EXTRA_STREAM, fileUri)
                           putExtra(Intent.EXTRA_TITLE, fileName)
                        }
                        val chooserIntent =
                           Intent.createChooser(
                              sharingIntent,
                              "Поделиться файлом..."
                           ).apply {
                              // The chooser carries the same flag as the intent it wraps.
                              addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                           }
                        activity.startActivity(chooserIntent)
                     }
                     else -> {}
                  }
               } else {
                  // Reached only if the file just written cannot be found.
                  _errorMessage.value ="Ошибка: файл не найден"
               }
            }
         } catch (err: Exception) {
            Log.d(TAG, "Error: $err")
            _errorMessage.value = "Ошибка:\n$err"
         }
         // Runs after both success and a caught exception, so each download releases exactly one
         // count.
         decLoadCount()
      }
   }
   
   
}
