/*
 * A no-argument callable that reloads the tasks through the view model, for pull-to-refresh.
 */
package chop.com.office_sur.ui.w_tasks

class PullRefreshLoadTasks(private val viewModel: WTasksViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadTasks()
    }
}
