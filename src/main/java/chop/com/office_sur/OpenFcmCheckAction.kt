/*
 * Menu action that closes the navigation drawer and then opens FcmCheckActivity; as a () -> Unit
 * it can be passed wherever a click callback is expected.
 */
package chop.com.office_sur

import android.content.Intent
import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.fcm_check.FcmCheckActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenFcmCheckAction(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val activity: NavigationActivity
): () -> Unit
{

    override fun invoke() {
        coroutineScope.launch() {
            // close() suspends until the drawer is shut, so the activity starts after it.
            scaffoldState.drawerState.close()
            val intent = Intent(activity,
                FcmCheckActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
