// Stands in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which the Maven
// registry does not serve. A small working replacement written from the app's callers in
// NavigationActivity: only the function the app calls.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/** The binding the factory made, kept for the update block (AndroidView hands over only the root). */
private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}

/**
 * Inflates the binding [factory] makes inside an AndroidView and runs [update] on it on every
 * recomposition. Fragments inflated by the layout's FragmentContainerViews are removed when the
 * view leaves the composition, so the same layout can be shown again later without its
 * container ids clashing with fragments still held by the FragmentManager.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    update: T.() -> Unit = {}
) {
    val localView = LocalView.current
    // A composition inside a fragment puts the layout's fragments in its child manager.
    val parentFragment = remember(localView) { findFragmentOf(localView) }
    val holder = remember { BindingHolder<T>() }

    AndroidView(
        factory = { context ->
            // The fragment's or the activity's inflater, so FragmentContainerView's android:name
            // fragments are created by the right FragmentManager.
            val inflater = parentFragment?.layoutInflater ?: LayoutInflater.from(context)
            val binding = factory(inflater, FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        onRelease = { root ->
            val manager = parentFragment?.childFragmentManager
                ?: findActivity(root.context)?.supportFragmentManager
            if (manager != null) removeFragmentsIn(root, manager)
            holder.binding = null
        },
        update = { holder.binding?.update() }
    )
}

private fun findFragmentOf(view: View): Fragment? =
    try {
        FragmentManager.findFragment<Fragment>(view)
    } catch (e: IllegalStateException) {
        null
    }

private fun findActivity(context: Context): FragmentActivity? {
    var current: Context? = context
    while (current != null) {
        if (current is FragmentActivity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * Removes the fragments whose view lies under [root], and those not yet given a view whose
 * container is one of root's FragmentContainerViews. Nothing is done once the manager is
 * destroyed (the activity is going away and takes its fragments with it).
 */
private fun removeFragmentsIn(root: View, manager: FragmentManager) {
    if (manager.isDestroyed) return
    val containerIds = mutableSetOf<Int>()
    collectContainerIds(root, containerIds)
    val fragments = manager.fragments.filter { fragment ->
        val view = fragment.view
        if (view != null) isInside(view, root) else fragment.id in containerIds
    }
    if (fragments.isEmpty()) return
    fun removal() = manager.beginTransaction().apply { fragments.forEach { remove(it) } }
    try {
        if (manager.isStateSaved) removal().commitNowAllowingStateLoss() else removal().commitNow()
    } catch (e: IllegalStateException) {
        // The manager is in the middle of its own transaction; let it run this one right after.
        removal().commitAllowingStateLoss()
    }
}

private fun collectContainerIds(view: View, ids: MutableSet<Int>) {
    if (view is FragmentContainerView && view.id != View.NO_ID) ids.add(view.id)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) collectContainerIds(view.getChildAt(i), ids)
    }
}

private fun isInside(view: View, root: View): Boolean {
    var current: View? = view
    while (current != null) {
        if (current === root) return true
        current = current.parent as? View
    }
    return false
}
