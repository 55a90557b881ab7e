package chop.com.office_sur

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import java.net.InetAddress
import java.net.ServerSocket
import org.robolectric.shadows.ShadowLog

// Helpers of the tests that drive NavigationActivity, its drawer and the View pages it hosts.

/** Runs the main looper and Compose's frames (they lay out the pages' Views) until the condition holds. */
internal fun ComposeTestRule.until(condition: () -> Boolean) = StandIn.waitFor { waitForIdle(); condition() }

/** The shell launchShell opened last: a test whose page keeps polling closes it. */
internal lateinit var shellScenario: ActivityScenario<NavigationActivity>

/** Opens NavigationActivity for [login] as LoginActivity leaves the app, and waits for its login and who-am-I. */
internal fun launchShell(login: String): NavigationActivity {
    val app = StandIn.signedIn(login)
    lateinit var activity: NavigationActivity
    shellScenario = ActivityScenario.launch(NavigationActivity::class.java).onActivity { activity = it }
    StandIn.waitFor { app.userId != null }
    return activity
}

/** Opens the drawer and taps its button [title], as a user would. */
internal fun ComposeTestRule.tapDrawer(title: String) {
    onNodeWithContentDescription("Меню").performClick()
    onNode(hasText(title) and hasClickAction()).performScrollTo().performClick()
    waitForIdle()
}

/** Signs in, opens NavigationActivity and switches to a page with the drawer button; waits for the page's [pageView]. */
internal fun ComposeTestRule.openPage(login: String, drawerTitle: String, pageView: Int? = null): NavigationActivity =
    launchShell(login).also { activity ->
        tapDrawer(drawerTitle)
        if (pageView != null) until { activity.findViewById<View>(pageView) != null }
    }

/** The views of a View tree, depth first. */
internal fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

/** Chooses the spinner's entry shown as the text. */
internal fun Spinner.choose(text: String) = setSelection((0 until count).first { getItemAtPosition(it).toString() == text })

/** Scrolls the list to each row in turn and returns the first row whose views show all the texts. */
internal fun ComposeTestRule.rowWith(rv: RecyclerView, vararg texts: String): View {
    for (pos in 0 until rv.adapter!!.itemCount) {
        rv.scrollToPosition(pos)
        until { rv.findViewHolderForAdapterPosition(pos) != null }
        val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        if (texts.all { t -> row.all().any { (it as? TextView)?.text?.toString() == t } }) return row
    }
    throw AssertionError("no row with " + texts.toList())
}

/** What a pull does: the spinner shows and SwipeRefreshLayout calls the page's refresh listener. */
internal fun SwipeRefreshLayout.pull() {
    isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** How many of the app's log lines (Utils.l) end a request of [call]: its answer or its failure. */
internal fun ended(call: String) = ShadowLog.getLogsForTag("OfficeDebug").count {
    it.msg.startsWith("RF/$call/") && !it.msg.startsWith("RF/$call/Start") && !it.msg.startsWith("RF/$call/Already")
}

/**
 * Opens the page [title], waits until [sent] shows that its request of [call] is out, and leaves it for the objects
 * search before that request ends; then lets it end late, on the page that is gone: with the stand-in's answer (the
 * stand-in holds its answers meanwhile) or, when [failing], as a failure (the app then talks to a server that takes
 * the connection, never answers and is closed once the page is left).
 */
internal fun ComposeTestRule.leaveBeforeTheEnd(title: String, call: String, failing: Boolean = false, sent: () -> Boolean) {
    val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    if (failing) rcApplication.getInstance().run { setURL("http://127.0.0.1:${silent.localPort}"); initRetrofit() }
    var before = 0
    synchronized(StandIn.server()) {
        tapDrawer(title)
        until(sent)
        before = ended(call)
        tapDrawer("Объекты")
    }
    silent.close()
    StandIn.waitFor { ended(call) > before }
}

/** Binds row 0 and then row 1 of the adapter to one holder, as a row is reused while the list scrolls. */
internal fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.reusedRow(context: Context): View =
    onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, getItemViewType(1))
        .also { onBindViewHolder(it, 0); onBindViewHolder(it, 1) }.itemView
