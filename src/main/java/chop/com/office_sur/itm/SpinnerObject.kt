package chop.com.office_sur.itm

/**
 * Spinner entry: the adapter shows the name; -1 as id means nothing chosen.
 */
class SpinnerObject(val id: Int, val name: String) {
    override fun toString(): String = name
}
