/*
 * Checks three rules on the application object that Robolectric builds: permission lookup by exact
 * name, the session cookie jar's storage by name together with its CSRF token capture, and date
 * parsing that returns null on bad input. The tests change the app's permissions and cookie jar
 * directly.
 */
package chop.com.office_sur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.Calendar;

import chop.com.office_sur.rf.SessionCookieJar;
import chop.com.office_sur.rf.WTask;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the application layer that the jobs rest on, through the manifest's rcApplication. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    /**
     * The assignment casts the context, so it fails if the application is another class.
     */
    private final rcApplication app = ApplicationProvider.getApplicationContext();

    @Test
    public void permissionsAreCheckedByExactName() {
        app.permissions.add("task.task");
        assertTrue(app.hasPermission("task.task"));
        assertFalse(app.hasPermission("system.search"));
        assertFalse(app.hasPermission(null));
        // Once the set is nulled, hasPermission still answers false rather than throwing.
        app.permissions = null;
        assertFalse(app.hasPermission("task.task"));
    }

    @Test
    public void cookieJarKeepsOneCookiePerNameAndStoresTheCsrfToken() {
        HttpUrl url = HttpUrl.get("http://127.0.0.1:8000/auth/autologin/");
        SessionCookieJar jar = app.cookieJar;
        jar.saveFromResponse(url, Arrays.asList(
                Cookie.parse(url, "csrftoken=first; Path=/"),
                Cookie.parse(url, "sessionid=s1; Path=/")));
        // The upper-case name replaces the earlier csrftoken, which shows that names match
        // regardless of case.
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "CSRFTOKEN=second; Path=/")));
        // That leaves 2 cookies: the new token and sessionid.
        assertEquals(2, jar.loadForRequest(url).size());
        assertEquals("second", app.getToken());
        // an empty token leaves the stored one
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "csrftoken=; Path=/")));
        assertEquals("second", app.getToken());
        assertTrue(app.hasCookies());
        // Clearing the jar makes hasCookies false.
        app.clearCookieJar();
        assertFalse(app.hasCookies());
    }

    @Test
    public void datesParseOrGiveNull() {
        WTask task = new WTask();
        // The format is day.month.year-hour:minute, so 14:30 on 5 March gives HOUR_OF_DAY 14 and
        // MONTH Calendar.MARCH.
        task.planDate = "05.03.2026-14:30";
        Calendar c = Calendar.getInstance();
        c.setTime(task.planDateAsDate());
        assertEquals(14, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        task.createDate = null;
        // A null createDate makes getSortDate give null.
        assertNull(task.getSortDate());
        // "31/12" does not fit "dd.MM.yyyy", so strToDate gives null instead of throwing.
        assertNull(DateUtilsKt.strToDate("31/12", "dd.MM.yyyy"));
    }
}
