/*
 * Builds the screen's top app bar as a callable composable: a title, a menu button that opens the
 * scaffold drawer and, while backArrow holds true, a back button. Opening the drawer suspends, so
 * it runs in the supplied coroutine scope. The back button hides itself through the activity's
 * view model, sets the page to OBJECTS and posts EventReturnToSearch on the default EventBus.
 */
package chop.com.office_sur

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import chop.com.office_sur.itm.EventReturnToSearch
import chop.com.office_sur.ui.AppPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class OfficeBarAppBarContent(
    private val appTitle: String,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val backArrow: State<Boolean>,
    private val activity: NavigationActivity,
)
{

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // backArrow.value is read during composition, so a change to that State recomposes the bar
        // and adds or removes the back button.
        TopAppBar(title = { OfficeBarTitle(appTitle) }, navigationIcon = { IconButton({
            coroutineScope.launch() {
                scaffoldState.drawerState.open()
            } }) { Icon(Icons.Filled.Menu, "Меню") } }, actions = { if (backArrow.value) { IconButton({
            // Order: hide the arrow, switch the page, then notify EventBus subscribers.
            activity.viewModel.showBackArrow(false)
            activity.viewModel.setAppPage(AppPage.OBJECTS)
            EventBus.getDefault().post(EventReturnToSearch())
        }) { Icon(Icons.Filled.ArrowBack, "Возврат к поиску"
        ) } } }, )
    }
}

/**
 * The bar's title: the name of the page shown.
 */
@Composable
internal fun OfficeBarTitle(title: String) {
    Text(text = title)
}
