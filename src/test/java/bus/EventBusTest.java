/*
 * Checks that a posted event reaches the subscribers of its own class and not those of another
 * class.
 */
package bus;

import static org.junit.Assert.assertEquals;

import com.pelnemex.reader.bean.event.LoginSuccess;
import com.pelnemex.reader.bean.event.SignSuccess;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void aPostReachesTheSubscribersOfItsTypeOnly() {
        List<Object> logins = new ArrayList<>();
        List<Object> signs = new ArrayList<>();
        EventBus.getInstance().toObservable(LoginSuccess.class).subscribe(logins::add);
        // The LoginSuccess subscriber came from getInstance and the post goes through getDefault,
        // so the test expects both accessors to reach one bus.
        EventBus.getDefault().toObservable(SignSuccess.class).subscribe(signs::add);

        LoginSuccess login = new LoginSuccess();
        EventBus.getDefault().post(login);

        assertEquals(List.of(login), logins);
        assertEquals(0, signs.size());
    }
}
