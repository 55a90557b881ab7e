package chop.com.office_sur.itm

/**
 * Нажатие кнопки "в список найденного"
 */
@Suppress("UNUSED")
internal class EventReturnToSearch
