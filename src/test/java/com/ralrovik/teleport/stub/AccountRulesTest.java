package com.ralrovik.teleport.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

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

    private JsonObject post(String route, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + backend.port() + "/" + route + "/"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    @Test
    public void signUpLoginAndTokens() throws Exception {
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
