/*
 * A single object holding compile-time constants shared across the app: display text, map zoom and
 * default coordinates, image quality and size limits, URL scheme prefixes, a feature flag,
 * preference keys, titles for dictionary sections, access-right codes, a log tag, and notification
 * channel values. Being const, they are inlined where they are used.
 */
package chop.com.office_sur

@Suppress("unused")
object Constants {
    const val app_name = "СУР Офис"
    const val channel_desc = "Уведомления от СУР Офис"
    const val all = "Все"

    const val ZOOM = 18.0
    const val defLat = 55.991908
    const val defLon = 92.886754
    const val JPG_QUALITY = 95
    const val MAX_RESOLUTION = 1024

    /**
     * Both prefixes include "://", so a bare host can be appended directly.
     */
    const val protoHttp = "http://"
    const val protoHttps = "https://"

    const val USE_NEW_TASK_DIALOG = true

    const val MY_PREF = "MY_PREF"
    const val FIREBASE_TOKEN = "FIREBASE_TOKEN"

    const val INCIDENT_TYPE = "Типы происшествий"
    const val SERVICE_TYPE = "Виды охраны"
    const val WEAPON_TYPE = "Оружие"
    const val CONSOLE_INTERVAL = "Интервалы пультовых номеров"
    const val CONTRACT_INTERVAL = "Интервалы договоров"
    const val SECURITY_SQUAD = "ГБР"
    const val LOCALITY = "Населенные пункты"
    const val REGIONS = "Регионы"
    const val BANKS = "Банки"
    const val DEVICE = "Объектовые устройства"
    const val DEVICE_CONSOLE = "Пульты"
    const val SIM_CARD = "SIM карты"
    const val DEVICE_COMMUNICATION = "Каналы связи"
    const val DEVICE_TYPE = "Типы объектовых устройств"
    const val HOLDINGS = "Холдинги"
    const val WEAPON = "Оружейная"
    const val STREETS = "Улицы"
    const val BONUS = "Бонусы"
    const val USER_POST = "Должности"
    const val SERVICE_ORGANIZATION = "Список организаций"

    const val NoAccess = "Недостаточно прав доступа"

    /**
     * Right codes use a "section.name" form and are compared as plain strings.
     */
    const val RIGHT_TASKS = "task.task"
    const val RIGHT_MONITOR = "monitor.monitor"
    const val RIGHT_USERS = "system.sentry_user"
    const val RIGHT_SQUAD = "system.egg_squad"
    const val RIGHT_DICT = "system.directory"
    const val RIGHT_SEARCH = "system.search"

    const val TAG = "OfficeDebug"

    const val CHANNEL_ID = "SUROffice"
    const val NOTIFICATION_ID = "NOTIFICATION_ID"
    const val checkPush = "Проверка работы уведомлений СУР Офис "
}
