// The stand-in server's endpoints for the web-view screens and the install report.
package standin;

import org.json.JSONObject;

final class WebApi {

    static void register(StandInServer server) {
        // install report (app/ui/ReferrerTracker): recorded, answered with an empty object
        server.on("/install", request -> {
            server.events.add("install:" + request.param("attribution"));
            return StandInServer.Answer.json(new JSONObject());
        });
    }
}
