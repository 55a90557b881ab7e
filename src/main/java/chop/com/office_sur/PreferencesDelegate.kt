/*
 * Maps a Kotlin property onto one SharedPreferences key and picks the typed getter or putter from
 * the runtime type. Only Boolean, Int, Float, Long and String are handled; any other type,
 * including a null value, throws NotFoundImplementationException.
 */
package chop.com.office_sur

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A delegate that gets and sets a value in SharedPreferences.
 */
internal class PreferencesDelegate<TValue>(
    private val prefs: SharedPreferences, private val name: String, private val defValue: TValue
) : ReadWriteProperty<Any?, TValue> {
    @SuppressWarnings("unchecked")
    override fun getValue(thisRef: Any?, property: KProperty<*>): TValue {
        // The type comes from defValue, not the stored entry; if the key holds another type, the
        // SharedPreferences getter throws ClassCastException.
        val res: Any = when (defValue) {
            is Boolean -> prefs.getBoolean(name, defValue)
            is Int -> prefs.getInt(name, defValue)
            is Float -> prefs.getFloat(name, defValue)
            is Long -> prefs.getLong(name, defValue)
            is String -> prefs.getString(name, defValue) ?: defValue
            else -> throw NotFoundImplementationException(defValue)
        }

        // Unchecked, but it holds because res always has the same runtime type as defValue.
        return res as TValue
    }

    override fun setValue(
        thisRef: Any?, property: KProperty<*>, value: TValue
    ) {
        // With androidx edit, the changes are applied asynchronously once the block finishes.
        prefs.edit {
            @Suppress("UNCHECKED_CAST") when (value) {
                is Boolean -> putBoolean(name, value)
                is Int -> putInt(name, value)
                is Float -> putFloat(name, value)
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                else -> {
                    // The throw leaves the edit block before apply runs, so nothing is written.
                    throw NotFoundImplementationException(value)
                }
            }
        }
    }

    internal class NotFoundImplementationException(defValue: Any?) : Exception("not found implementation for $defValue")

}
