package chop.com.office_sur.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import chop.com.office_sur.StandIn
import chop.com.office_sur.rcApplication
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's run of the app (run.sh; not a test, `mvn test` never picks it up): the
 * manifest's launcher activity under Robolectric, joined to the stand-in server at the address
 * given. The app runs its own flow: StartupActivity's "Продолжить", LoginActivity with the
 * address and admin/admin typed in, then NavigationActivity. The texts of the screen shown are
 * printed and the screen is saved as target/app-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<rcApplication>()
    private var shown: ActivityController<out Activity>? = null

    /** Starts the activity of [intent] as Android would, stopping (and if finishing, destroying) the one shown. */
    private fun launch(intent: Intent): Activity {
        shown?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().also { shown = it }.get()
    }

    /** Waits for the activity the shown one starts, and starts it. */
    private fun next(): Activity {
        StandIn.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return launch(shadowOf(app).nextStartedActivity)
    }

    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    @Test
    fun run() {
        val url = System.getProperty("office.url", "http://127.0.0.1:8765")
        // the app's URL pref and its connectivity probe point at the stand-in
        app.setURL(url)
        app.sysPrefs.probeHost = Uri.parse(url).host!!
        app.sysPrefs.probePort = Uri.parse(url).port
        // the user has allowed notifications and fine location
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Продолжить").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Продолжить").performScrollTo().performClick()
        next()
        type("Адрес сервера", url)
        type("Логин", "admin")
        type("Пароль", "admin")
        rule.onNodeWithText("Войти").performScrollTo().performClick()
        val activity = next()
        StandIn.waitFor { app.userId != null }
        rule.waitForIdle()

        println("\n=== ${activity.javaClass.simpleName}: texts of the screen shown ===")
        val hasText = SemanticsMatcher("has text") {
            SemanticsProperties.Text in it.config || SemanticsProperties.EditableText in it.config
        }
        // compose texts on screen (the closed drawer lies outside it), then the hosted views' texts
        rule.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.width > 0 && it.boundsInRoot.height > 0 }
            .forEach { node ->
                val text = node.config.getOrNull(SemanticsProperties.EditableText)?.text
                    ?: node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                println("  $text")
            }
        printViewTexts(activity.window.decorView)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/app-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen saved to $png ===\n")
    }

    private fun printViewTexts(view: View) {
        if (!view.isShown) return
        // an empty field shows its hint
        if (view is TextView) view.text.ifBlank { view.hint ?: "" }.let { if (it.isNotBlank()) println("  $it") }
        if (view is ViewGroup) for (i in 0 until view.childCount) printViewTexts(view.getChildAt(i))
    }

    companion object {
        /** Runs the app once against the stand-in at args[0] and ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            // as on a device (and as pom.xml sets it for the tests), Retrofit answers enqueued calls on the main thread
            System.setProperty("java.vm.name", "Dalvik")
            args.firstOrNull()?.let { System.setProperty("office.url", it) }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
