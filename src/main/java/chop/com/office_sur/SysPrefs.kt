/*
 * Exposes app settings as typed properties, each bound through PreferencesDelegate to one
 * SharedPreferences key, with no caching. Each read and write goes straight to the preferences.
 * Key strings differ from property names, for example login uses "EMAIL" and token uses
 * "CSRFTOKEN", and renaming a key loses stored values.
 */
package chop.com.office_sur

import android.content.SharedPreferences

class SysPrefs(private val preferences: SharedPreferences) {
    var testPassed: Boolean by PreferencesDelegate(this.preferences, "TEST_PASSED", false)

    var login: String by PreferencesDelegate(this.preferences, "EMAIL", "")
    var password: String by PreferencesDelegate(this.preferences, "PASSWORD", "")

    var auth:             Boolean by PreferencesDelegate(this.preferences,"AUTHORIZATION" , false)

    var url:      String  by PreferencesDelegate(this.preferences, "URL", "")
    var token:    String  by PreferencesDelegate(this.preferences, "CSRFTOKEN", "")

    var permissionsSetupDone: Boolean by PreferencesDelegate(this.preferences, "PERM", false)

    /**
     * 0 is the default, and MainViewModel.openSavedTask treats it as no saved task, writing 0 back
     * after a successful load.
     */
    var taskId: Int by PreferencesDelegate(this.preferences, "TASK_ID", 0)

    var devMode: Boolean by PreferencesDelegate(this.preferences, "devMode", false)

    /**
     * Host and port that rcApplication.hasInternetConnection connects to; tests and runs point
     * them at this machine.
     */
    var probeHost: String by PreferencesDelegate(this.preferences, "PROBE_HOST", "8.8.8.8")
    /**
     * Both defaults apply only while no value is stored under the key.
     */
    var probePort: Int by PreferencesDelegate(this.preferences, "PROBE_PORT", 53)
}
