/*
 * Menu action that closes the navigation drawer and shares the app's store page link as plain
 * text.
 */
package chop.com.office_sur

import android.content.Intent
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareAppAction(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val activity: NavigationActivity
): () -> Unit
{

    override fun invoke() {
        coroutineScope.launch() {
            scaffoldState.drawerState.close()
            val intent = Intent(Intent.ACTION_SEND).apply {
                // Plain-text type lets any app that accepts text receive the link.
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=chop.com.office_sur")
            }
            // createChooser shows the picker titled Поделиться each time instead of a remembered
            // default app.
            activity.startActivity(Intent.createChooser(intent, "Поделиться"))
        }
    }
}
