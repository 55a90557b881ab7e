/*
 * Shows a task's attachments, lets the user add an image or any file to it, and lets them delete
 * attachments with a swipe. The two picker launchers store the chosen uri, clear the description
 * and ask the view model to show the description dialog. That dialog's button then passes the uri
 * and the description to viewModel.uploadFile. Dialog visibility, progress and the task come from
 * view model flows, while uri, fileType and description are local saveable state. Each attachment
 * row can be swiped toward its end; a swipe past 120dp asks for confirmation before calling
 * deleteFile.
 */
package chop.com.office_sur.ui.w_tasks

import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import chop.com.office_sur.FileType
import chop.com.office_sur.itm.EventOpenFile
import chop.com.office_sur.itm.EventOpenGallery
import chop.com.office_sur.rcApplication
import chop.com.office_sur.ui.theme.UPrimary
import chop.com.office_sur.ui.theme.USecondary
import chop.com.office_sur.ui.theme.components.InputTextCleanable
import chop.com.office_sur.ui.theme.components.SimpleProgress
import kotlin.math.abs
import kotlinx.coroutines.launch
import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox
import me.saket.swipe.rememberSwipeableActionsState
import org.greenrobot.eventbus.EventBus

@Composable
fun WorkTaskFilesEdit(
  viewModel: WTasksViewModel
) {
  // Lazy, so getInstance runs only when app is first read, which happens only in the swipe-delete
  // action.
  val app by lazy { rcApplication.getInstance() }
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()

  // Saveable, so the picked uri and the typed description survive recreation while the dialog's
  // visibility lives in the view model.
  var uri by rememberSaveable { mutableStateOf<Uri?>(null) }
  var fileType by rememberSaveable { mutableStateOf<FileType?>(null) }
  var description by rememberSaveable { mutableStateOf("") }

  // The view model owns visibility, so the pickers and every dismiss path go through
  // setDescriptionDialogVisible.
  val descriptionDialogVisible by viewModel.descriptionDialogVisible.collectAsState()

  val progress by viewModel.progress.collectAsState()

  // The progress indicator is composed in addition to the content below, not instead of it.
  if (progress) {
    SimpleProgress()
  }

  //  Диалог ввода описания файла
  if (descriptionDialogVisible) {
    // Back press closes the dialog through onDismissRequest, but a tap outside does not, so a
    // stray tap cannot discard the typed text.
    Dialog(
      onDismissRequest = { viewModel.setDescriptionDialogVisible(false) },
      properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
      ),
    ) {
      Surface(
        color = MaterialTheme.colors.background,
      ) {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          //  Строка ввода описания
          InputTextCleanable(
            "Описание",
            description,
            true,
            false,
            Modifier.fillMaxWidth(),
            {
              // This lambda empties the description and hides the dialog but keeps uri; the next
              // lambda copies every edit into description.
              description = ""
              viewModel.setDescriptionDialogVisible(false)
            },
            { description = it }
          )

          // Enabled only with a picked uri and a non-blank description, so text of spaces only
          // keeps it disabled; pressing it does not close the dialog here.
          Button(
            onClick = {
              uri?.let { viewModel.uploadFile(it, description) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = description.isNotBlank() && uri != null,
            content = {
              Text(
                "Загрузить",
                color = MaterialTheme.colors.onPrimary
              )
            }
          )
        }
      }
    }
  }

  // A cancelled picker yields null and changes nothing; a successful pick replaces uri and resets
  // description so text from an earlier upload is not reused.
  val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
    // обработка выбранного изображения
    Log.d("WorkTaskFiles", "uri = $it")
    if (it != null) {
      uri = it
      fileType = FileType.IMAGE
      description = ""
      //  Показать диалог ввода описания
      viewModel.setDescriptionDialogVisible(true)
    }
  }

  val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
    // обработка выбранного файла
    Log.d("WorkTaskFiles", "uri = $it")
    if (it != null) {
      uri = it
      fileType = FileType.OTHER
      description = ""
      //  Показать диалог ввода описания
      viewModel.setDescriptionDialogVisible(true)
    }
  }

  val task by viewModel.task.collectAsState()

  //  Основной контент
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    if (null != task) {
      // Both a real null and the literal string "null" give an empty suffix; for id 42 and state
      // "Closed" the title reads "Задача № 42 (Closed)".
      val state = if (task!!.workStateDisplay != null && task!!.workStateDisplay != "null")
        "(${task!!.workStateDisplay})"
      else
        ""

      WorkTaskSubTitle("Задача № ${task!!.id} $state", viewModel, WTasksPage.EDIT)

      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(horizontal = 16.dp)
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.Top
        ) {
          //  Кнопка выбора изображения
          Button(
            onClick = {
              coroutineScope.launch {
                // The launch call itself does not suspend; it is only wrapped in the composable's
                // scope.
                pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
              }
            },
            modifier = Modifier.weight(1.0f),
            enabled = true,
            content = {
              Text(
                text = "Изображение",
                color = MaterialTheme.colors.onPrimary
              )
            }
          )

          //  Кнопка выбора файла
          Button(
            onClick = { pickFiles.launch("*/*") },
            modifier = Modifier.weight(1.0f),
            enabled = true,
            content = {
              Text(
                text = "Файл",
                color = MaterialTheme.colors.onPrimary
              )
            }
          )
        }

        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.Start
        ) {
          // The swipe state and the remembered flag are tied to the row's position in the list,
          // one set per file.
          task!!.taskFiles.forEach { file ->
            val swipeState = rememberSwipeableActionsState()
            val actionsWidth = 120.dp
            val iconSize = 48.dp
            val iconSizeActive = 54.dp

            // Converts the 120dp action width to pixels at the screen density; at density 2.0 this
            // is 240px.
            val swipeablePx = with(LocalDensity.current) { actionsWidth.toPx() }
            // abs makes the comparison work whatever the sign of the swipe offset; the icon below
            // grows from 48 to 54dp and switches its tint from UPrimary to USecondary once the
            // offset reaches the action width.
            val absOffset = abs(swipeState.offset.value)
            var thresholdCrossed by remember { mutableStateOf(false) }

            // The flag turns true when the offset reaches the action width and false again as soon
            // as the offset drops below it.
            if (absOffset >= swipeablePx) {
              if (!thresholdCrossed) {
                thresholdCrossed = true
              }
            } else {
              thresholdCrossed = false
            }

            val backgroundColor = MaterialTheme.colors.background
            // A non-null snapshot, so the deletion callback, which runs later, uses this
            // composition's task id without a `!!` read.
            val currentTask = task!!

            SwipeableActionsBox(
              state = swipeState,
              endActions = listOf(
                SwipeAction(
                  onSwipe = {
                    coroutineScope.launch {
                      // A swipe does not delete at once; only the lambda passed to the
                      // confirmation dialog calls deleteFile with the task id and the file id.
                      app.getQB(
                        context,
                        "Подтверждение",
                        "Удалить файл?",
                        { dialog, id -> viewModel.deleteFile(currentTask.id, file.id) },
                        null
                      ).show()
                    }
                  },
                  icon = {
                    Icon(
                      imageVector = Icons.Filled.Delete,
                      contentDescription = null,
                      modifier = Modifier
                        .padding(start = 24.dp)
                        .size(if (absOffset < swipeablePx) iconSize else iconSizeActive)
                      ,
                      tint = if (absOffset < swipeablePx)
                        UPrimary
                      else
                        USecondary
                    )
                  },
                  background = backgroundColor
                )
              ),
              swipeThreshold = actionsWidth,
              backgroundUntilSwipeThreshold = backgroundColor
            ) {
              // Entries with a url show as a photo or a document card depending on isImage;
              // entries whose url is null or empty show as a comment card with no click handler.
              if (!file.url.isNullOrEmpty()) {
                if (file.isImage)
                  PhotoCard(file) {
                    // Opening is requested through an event on the default EventBus, with a
                    // missing comment replaced by an empty string.
                    EventBus.getDefault().post(EventOpenGallery(it, file.comment ?: ""))
                  }
                else
                  DocCard(file) {
                    // A missing file name is sent as an empty string.
                    EventBus.getDefault().post(EventOpenFile(file.url, file.fileName ?: ""))
                  }
              }
              else {
                CommentCard(file)
              }
            }
          }

          // Leaves space below the last attachment at the end of the scrolling column.
          Spacer(Modifier.height(16.dp))
        }
      }

    } else
      WorkTaskSubTitle("Задача не найдена", viewModel, WTasksPage.EDIT)
  }
}
