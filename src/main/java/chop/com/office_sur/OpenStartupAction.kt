/*
 * Menu action that closes the navigation drawer, then starts StartupActivity with the boolean
 * extra manual set to true.
 */
package chop.com.office_sur

import android.content.Intent
import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.startup.StartupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenStartupAction(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val activity: NavigationActivity
): () -> Unit
{

    override fun invoke() {
        coroutineScope.launch() {
            // Closing suspends, so this runs in the coroutine scope and startActivity follows once
            // the drawer is shut.
            scaffoldState.drawerState.close()
            val intent = Intent(activity,
                StartupActivity::class.java).apply {
                // Marks this launch as coming from the menu.
                putExtra("manual", true)
            }
            activity.startActivity(intent)
        }
    }
}
