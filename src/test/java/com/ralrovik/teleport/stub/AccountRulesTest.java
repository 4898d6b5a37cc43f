package com.ralrovik.teleport.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralrovik.teleport.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stub backend's account rules that the login jobs rest on. */
public class AccountRulesTest {
    private StubBackend backend;

    @Before
    public void start() throws Exception {
        backend = new StubBackend(0);
        backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private JsonObject post(String route, String... pairs) {
        return AppTestSupport.post(backend.port(), route, pairs);
    }

    @Test
    public void signUpLoginAndTokens() {
        assertEquals("success", post("customerSignup", "username", "ann", "mobileNumber", "1",
                "email", "ann@mail.test", "password", "pw").get("code").getAsString());
        assertEquals("Email already registered", post("customerSignup", "username", "other", "mobileNumber", "1",
                "email", "ANN@mail.test", "password", "pw").get("message").getAsString());

        assertEquals("fail", post("customerLogin", "username", "ann", "password", "PW", "type", "0")
                .get("code").getAsString());
        JsonObject value = post("customerLogin", "username", "ann", "password", "pw", "type", "0")
                .getAsJsonObject("value");
        assertEquals("ann", backend.store.byToken(value.get("token").getAsString()).username);

        // A social login with a known email is that customer; an unknown one is new, with no number yet.
        JsonObject google = post("customerLogin", "username", "Ann A", "email", "ann@mail.test",
                "socialid", "77", "type", "2").getAsJsonObject("value");
        assertEquals(value.get("token"), google.get("token"));
        JsonObject facebook = post("customerLogin", "username", "ann", "email", "new@mail.test",
                "socialid", "88", "type", "1").getAsJsonObject("value");
        assertEquals("", facebook.get("mobilenumber").getAsString());
        assertEquals("ann 1", facebook.get("username").getAsString());
        assertEquals(facebook.get("token"), post("customerLogin", "socialid", "88", "type", "1")
                .getAsJsonObject("value").get("token"));

        assertEquals("fail", post("updateCustomerMobileNumber", "email", "nobody@mail.test", "mobile_number", "5")
                .get("code").getAsString());
    }
}
