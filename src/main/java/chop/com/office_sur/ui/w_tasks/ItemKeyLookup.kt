/*
 * Adapts a two-argument key function into a one-argument one by looking up the item at the given
 * index.
 */
package chop.com.office_sur.ui.w_tasks

class ItemKeyLookup(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
