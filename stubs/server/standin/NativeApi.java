// The stand-in server's endpoints for the native screens (Server/AppServer).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class NativeApi {

    static void register(StandInServer server) {
        // all rates of the main screen; image names in data.json become addresses on this server
        server.on("/getAppData", request -> {
            JSONObject content = new JSONObject().put("lastUpdateTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
            for (String list : new String[]{"currencies", "gold", "crypto", "mobile", "car", "stockOverview", "stockList"}) {
                JSONArray items = new JSONArray(server.data.getJSONArray(list).toString());
                for (int i = 0; i < items.length(); i++)
                    for (String key : new String[]{"CurrencyImage", "GoldPic", "CryptoImage"})
                        if (items.getJSONObject(i).has(key))
                            items.getJSONObject(i).put(key, server.url() + items.getJSONObject(i).getString(key));
                content.put(list, items);
            }
            return StandInServer.Answer.json(new JSONObject().put("result", true).put("content", content));
        });
        server.on("/analytics", request -> {
            server.events.add(request.param("event"));
            return StandInServer.Answer.json(new JSONObject().put("result", true));
        });
        // "OK" (plain text) when the posted version is older than the latest one
        server.on("/checkForUpdate", request -> new StandInServer.Answer(200,
                Integer.parseInt(request.param("versionCode")) < server.latestVersionCode ? "OK" : "NO"));
        server.on("/adsManager", request -> StandInServer.Answer.json(new JSONObject().put("result", true)
                .put("content", new JSONObject().put("showInterstitial", server.showInterstitial).put("showBanner", server.showBanner))));
    }
}
