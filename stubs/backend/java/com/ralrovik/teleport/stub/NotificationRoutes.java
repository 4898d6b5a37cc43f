/*
 * Stub backend (see StubBackend): announcements. getCustomerAnnoucement lists them, newest first, to a
 * known customer. The other side of the business, which no screen of the app does:
 * admin/postAnnouncement (title, description) posts one, dated now.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.ralrovik.teleport.stub.StubBackend.reply;
import static com.ralrovik.teleport.stub.Store.FAIL;
import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class NotificationRoutes {
    private NotificationRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        backend.route("getCustomerAnnoucement", request -> {
            if (store.byToken(request.get("token")) == null) {
                return reply(FAIL, "Invalid Token");
            }
            JsonArray value = new JsonArray();
            for (int i = store.announcements.size() - 1; i >= 0; i--) {
                value.add(store.announcements.get(i));
            }
            JsonObject answer = reply(SUCCESS, value.size() + " announcements");
            answer.add("value", value);
            return answer;
        });

        backend.route("admin/postAnnouncement", request -> {
            if (request.get("title").trim().isEmpty()) {
                return reply(FAIL, "A title is required");
            }
            JsonObject announcement = new JsonObject();
            announcement.addProperty("id", store.nextId());
            announcement.addProperty("title", request.get("title").trim());
            announcement.addProperty("description", request.get("description").trim());
            announcement.addProperty("announcement_date",
                    new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date()));
            store.announcements.add(announcement);
            return reply(SUCCESS, "Announcement posted");
        });
    }
}
