/*
 * Drives the seeded admin's task 1 through the Compose test rule and checks the view model's task,
 * files and page, or the intents the activity starts. Each test opens the task through the shared
 * helpers openTasks, card and tapCard. Every check on files follows a StandIn.waitFor that also
 * needs progress to be false, so a server round trip has finished first. The third test serves
 * photos from its own socket server, which lets it make a load fail and then keep it pending.
 */
package chop.com.office_sur

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import chop.com.office_sur.ui.gallery.GalleryImageActivity
import chop.com.office_sur.ui.w_tasks.WTasksPage
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A work task's files: add and delete, open a document (downloaded) through the file provider, a photo in the gallery. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskFilesTest {
    /**
     * An empty rule starts no activity: openTasks launches NavigationActivity and the rule then
     * finds its Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /** FileProvider keeps its roots per authority for the process, while each test here has a data dir of its own. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Opens the seeded task 1 (the admin's, with a photo and a document). */
    private fun openTask1(): Pair<NavigationActivity, WTasksViewModel> {
        val (activity, vm) = rule.openTasks()
        rule.card("Подготовить отчёт по объектам").tapCard()
        // Both conditions are needed: id 1 shows the tapped task has arrived, and progress false
        // shows its request has ended.
        StandIn.waitFor { vm.task.value?.id == 1 && !vm.progress.value }
        return activity to vm
    }

    /**
     * Empty when no task is loaded or it has no files, so the any/none checks below need no null
     * handling.
     */
    private fun files(vm: WTasksViewModel) = vm.task.value?.taskFiles.orEmpty()

    @Test
    fun fileIsAddedWithADescriptionAndDeletedAfterConfirmation() {
        val (activity, vm) = openTask1()
        // the edit page's attach button: the button beside "Confirmar" that shows only an icon
        val iconOnly = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // Role Button with no Text property matches only icon buttons; hasAnySibling narrows the
        // match to the one next to Confirmar.
        rule.onNode(iconOnly and hasAnySibling(hasText("Confirmar"))).performScrollTo().performClick()
        // The attach button switches the view model's page to FILES instead of starting another
        // activity.
        assertEquals(WTasksPage.FILES, vm.page.value)
        rule.onNodeWithText("Файл").performClick()
        // No picker appears under Robolectric; the shadow records the GET_CONTENT request, which
        // is answered by hand below.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // getUriForFile throws IllegalArgumentException unless this cache subfolder is one of the
        // provider's roots.
        val file = File(activity.cacheDir, "other/Акт приёмки.txt").apply { parentFile!!.mkdirs(); writeText("Акт приёмки") }
        val uri = FileProvider.getUriForFile(activity, "chop.com.office_sur.fileprovider", file)
        // Delivers RESULT_OK with the content uri as the picked file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.type("Описание", "Акт приёмки")
        rule.onNodeWithText("Загрузить").performClick()
        StandIn.waitFor { files(vm).any { it.comment == "Акт приёмки" } && !vm.progress.value }
        // The name is taken from the picked file, while the typed description becomes the comment.
        assertEquals("Акт приёмки.txt", files(vm).first { it.comment == "Акт приёмки" }.fileName)

        // The swipe starts one pixel inside the right edge, so it begins within the node, and it
        // runs 200dp to the left.
        rule.onNodeWithText("Акт приёмки").performScrollTo().performTouchInput { swipeLeft(right - 1f, right - 1f - 200.dp.toPx()) }
        rule.waitForIdle()
        // The confirmation is an Android AlertDialog, not Compose content, so it is read through
        // the shadow after waitForIdle.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Удалить файл?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitFor { files(vm).none { it.comment == "Акт приёмки" } && !vm.progress.value }
    }

    @Test
    fun documentOpensThroughTheFileProviderAndPhotoInTheGallery() {
        val (activity, _) = openTask1()
        rule.onNodeWithText("Схема объекта").performScrollTo().performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryImageActivity::class.java.name, gallery.component!!.className)
        // Only the suffix is checked, because the path's directory depends on where the photo is
        // stored.
        assertTrue(gallery.getStringExtra("FILE")!!.endsWith("/schema.png"))

        rule.onNodeWithText("akt.txt").performScrollTo().performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Открыть"
        // The document is downloaded before the viewer intent starts, so this polls instead of
        // reading the started activity at once.
        StandIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent wraps the VIEW intent in EXTRA_INTENT, as a chooser does.
        val open = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("chop.com.office_sur.fileprovider", open.data!!.authority)
        // Reading through the content resolver shows that the uri resolves, through the app's
        // provider, to the downloaded text.
        val text = activity.contentResolver.openInputStream(open.data!!)!!.reader().readText()
        assertEquals("Акт проверки объекта ТЦ «Покровский»: замечаний нет.\n", text)
    }

    @Test
    fun photoThatFailedToLoadIsLoadedAgainOnATap() {
        // the photos come from a server that drops each connection, later one that holds it unanswered
        val photos = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Off at first, so each connection is closed and the first load fails.
        val hold = AtomicBoolean(false)
        // Keeps held sockets referenced and open, so those requests get no answer.
        val held = CopyOnWriteArrayList<Socket>()
        // When photos.close() makes accept throw, runCatching ends the loop.
        thread(isDaemon = true) { runCatching { while (true) photos.accept().let { if (hold.get()) held += it else it.close() } } }
        val (_, vm) = rule.openTasks()
        vm.app.setURL("http://127.0.0.1:${photos.localPort}") // the API keeps the stand-in's address
        rule.card("Подготовить отчёт по объектам").tapCard()
        val failed = rule.onNodeWithText("ошибка при загрузке фото")
        rule.until { runCatching { failed.assertExists() }.isSuccess }
        // From now on connections hang, so a retried load stays in progress.
        hold.set(true)
        failed.performScrollTo().performClick()
        // The failure text is gone straight after the tap because the load has restarted and
        // cannot finish.
        failed.assertDoesNotExist() // loading again
        photos.close()
    }
}
