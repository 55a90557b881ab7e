package chop.com.office_sur

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Reads the activity's factory on each invoke and does not cache it.
 */
class ViewModelFactoryProducer3(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
