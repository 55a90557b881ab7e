/*
 * A no-argument callable that reloads the tasks through the view model.
 */
package chop.com.office_sur.ui.w_tasks

class LoadTasksAction(private val viewModel: WTasksViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadTasks()
    }
}
