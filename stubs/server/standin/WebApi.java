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
        // reachability check (MainActivity, ClickActionListener): any JSON object, or a 503 when set unreachable
        server.on("/", request -> server.webReachable ? StandInServer.Answer.json(new JSONObject())
                : new StandInServer.Answer(503, "{\"error\":\"unreachable\"}"));
        // version check: the version code in the path against the settings
        server.on("/v1/application/version/506", request -> {
            int code = Integer.parseInt(request.path.substring(request.path.lastIndexOf('/') + 1));
            return StandInServer.Answer.json(new JSONObject()
                    .put("result", true)
                    .put("needUpdate", code < server.latestVersionCode)
                    .put("forceUpdate", code < server.forcedBelowVersionCode)
                    .put("updateSource", server.updateSource)
                    .put("updateText", "نسخه " + server.latestVersionCode + " برنامه منتشر شده است؛ لطفا به‌روزرسانی کنید."));
        });
        // maintenance flag (MaintenanceResponseHandler, ClickActionListener)
        server.on("/maintenance", request -> StandInServer.Answer.json(new JSONObject().put("active", server.maintenance)));
    }
}
