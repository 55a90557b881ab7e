package chop.com.office_sur.itm

/**
 * Связка статуса, отображаемого текстового представления и состояния активности фильтра
 * (будет участвовать в поиске или нет?)
 */
internal class FilterTaskStatus(
    val name: String,
    val label: String,
    var enabled: Boolean
) {
    /**
     * Lists all three fields, including the mutable enabled flag, for logging.
     */
    override fun toString(): String {
        return "FilterTaskStatus(name='$name', label='$label', enabled=$enabled)"
    }
}
