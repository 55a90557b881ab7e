package chop.com.office_sur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import chop.com.office_sur.itm.NetResult;
import chop.com.office_sur.rf.RFWhoAmI;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** rcApplication.rfLogin (E1, E2) against the stand-in, and a call made after it through the app's API. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void goodPasswordOpensASessionThatLaterCallsUse() throws Exception {
        NetResult result = StandIn.login(StandIn.ADMIN, StandIn.ADMIN);
        assertTrue(result.message, result.isSuccess);
        rcApplication app = rcApplication.getInstance();
        assertFalse(app.getToken().isEmpty());
        AtomicReference<Response<RFWhoAmI>> answer = new AtomicReference<>();
        new Thread(() -> {
            try {
                answer.set(app.getJSONApi().getWhoAmI().execute());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        StandIn.waitFor(() -> answer.get() != null);
        assertEquals(200, answer.get().code());
        assertTrue(answer.get().body().permissions.contains("system.sentry_user"));
    }

    @Test
    public void wrongPasswordGetsTheAppsMessage() {
        NetResult result = StandIn.login(StandIn.ADMIN, "wrong");
        assertFalse(result.isSuccess);
        assertEquals("Неправильный пароль или имя пользователя!", result.message);
    }
}
