// The stand-in server's endpoints for the native screens (Server/AppServer).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Answers the native screens' endpoints from data.json and the server's settings, with no state
 * kept between requests beyond the analytics and request logs. Image paths in data.json are turned
 * into addresses on this server, and each answer is wrapped as result plus content. Week figures
 * and chart points are not stored anywhere: series derives them from the item's current price
 * alone, so every call gives the same history.
 */
final class NativeApi {

    static void register(StandInServer server) {
        // all rates of the main screen
        server.on("/getAppData", request -> {
            JSONObject content = new JSONObject().put("lastUpdateTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
            for (String list : new String[]{"currencies", "gold", "crypto", "mobile", "car", "stockOverview", "stockList"}) {
                JSONArray items = new JSONArray(server.data.getJSONArray(list).toString());
                for (int i = 0; i < items.length(); i++)
                    for (String key : new String[]{"CurrencyImage", "GoldPic", "CryptoImage"})
                        if (items.getJSONObject(i).has(key))
                            items.put(i, withImage(server, items.getJSONObject(i), key));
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

        // news list (summaries) and one article by id
        server.on("/getNewsList", request -> {
            JSONArray list = new JSONArray();
            JSONArray news = server.data.optJSONArray("news");
            for (int i = 0; news != null && i < news.length(); i++) {
                JSONObject item = withImage(server, news.getJSONObject(i), "image");
                item.remove("lead");
                item.remove("body");
                list.put(item);
            }
            return answer(true, list);
        });
        server.on("/getNewsItem", request -> {
            JSONObject item = find(server.data.optJSONArray("news"), "id", request.param("newsId"));
            return item == null ? answer(false, new JSONObject()) : answer(true, withImage(server, item, "image"));
        });

        // one currency, gold or crypto item: its prices, and its price series for the asked duration
        server.on("/getCurrencyDetails", request -> {
            String type = request.param("type");
            JSONObject item = item(server, type, request.param("name"));
            if (item == null)
                return answer(false, new JSONObject());
            double price = item.getDouble("CurrentPrice");
            double[] week = series(price, 7);
            double min = price, max = price;
            for (double p : week) {
                min = Math.min(min, p);
                max = Math.max(max, p);
            }
            // a crypto price is in dollars: its rial price goes through the dollar's rial price
            JSONObject dollar = item(server, "arz", "usd");
            double rial = "crypto".equals(type) && dollar != null ? price * dollar.getDouble("CurrentPrice") : price;
            return answer(true, new JSONObject().put("currentPrice", price).put("min", min).put("max", max)
                    .put("changes", item.getDouble("OneHourChanges")).put("rial", rial));
        });
        server.on("/getChart", request -> {
            JSONObject item = item(server, request.param("which"), request.param("name"));
            int duration = Integer.parseInt(request.param("duration"));
            if (item == null || duration <= 0)
                return answer(false, new JSONArray());
            double[] prices = series(item.getDouble("CurrentPrice"), duration);
            LocalDate today = LocalDate.now();
            JSONArray points = new JSONArray();
            for (int i = 0; i < duration; i++)
                points.put(new JSONObject().put("id", i + 1)
                        .put("time", today.minusDays(duration - 1 - i).toString().substring(5)).put("price", prices[i]));
            return answer(true, points);
        });

        // calculator lists, and the rate of `in` in units of `out`
        server.on("/getCurrencyItems", request -> answer(true,
                names(server, "currencies", "CurrencyEnName", "CurrencyName", "CurrencyImage")));
        server.on("/getCryptoItems", request -> answer(true,
                names(server, "crypto", "CryptoEnName", "CryptoName", "CryptoImage")));
        server.on("/getCurrencyExchangeRates", request -> rate(server, "arz", request));
        server.on("/getCryptoExchangeRates", request -> rate(server, "crypto", request));

        // one stock by its code: its figures in the list, with the day's details
        server.on("/getStockDetails", request -> {
            String code = request.param("stockCode");
            JSONObject stock = find(server.data.optJSONArray("stockList"), "StockCode", code);
            JSONObject details = server.data.optJSONObject("stockDetails").optJSONObject(code);
            if (stock == null || details == null)
                return answer(false, new JSONObject());
            return answer(true, new JSONObject(details.toString()).put("stockName", stock.getString("StockNamad"))
                    .put("marketName", stock.getString("StockName")).put("feeAkharin", stock.getDouble("FeeAkharin"))
                    .put("changeAkharin", stock.getDouble("TaqirAkharin")));
        });
    }

    private static StandInServer.Answer answer(boolean result, Object content) throws JSONException {
        return StandInServer.Answer.json(new JSONObject().put("result", result).put("content", content));
    }

    /** The element of the array whose key, as text, is the value; null when none is. */
    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++)
            if (String.valueOf(array.getJSONObject(i).opt(key)).equals(value))
                return array.getJSONObject(i);
        return null;
    }

    /** The item of the type (arz, tala or crypto) named by its English name. */
    private static JSONObject item(StandInServer server, String type, String name) throws JSONException {
        if ("tala".equals(type))
            return find(server.data.optJSONArray("gold"), "GoldEnName", name);
        if ("crypto".equals(type))
            return find(server.data.optJSONArray("crypto"), "CryptoEnName", name);
        return "arz".equals(type) ? find(server.data.optJSONArray("currencies"), "CurrencyEnName", name) : null;
    }

    /** A copy of the item whose image is an address on this server (data.json keeps paths). */
    private static JSONObject withImage(StandInServer server, JSONObject item, String key) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        String image = copy.optString(key);
        if (!image.isEmpty() && !image.contains("://"))
            copy.put(key, server.url() + image);
        return copy;
    }

    private static JSONArray names(StandInServer server, String list, String enName, String name, String image) throws JSONException {
        JSONArray items = server.data.optJSONArray(list), names = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = withImage(server, items.getJSONObject(i), image);
            names.put(new JSONObject().put(enName, item.get(enName)).put(name, item.get(name)).put(image, item.get(image)));
        }
        return names;
    }

    private static StandInServer.Answer rate(StandInServer server, String type, StandInServer.Request request) throws JSONException {
        JSONObject in = item(server, type, request.param("in")), out = item(server, type, request.param("out"));
        if (in == null || out == null)
            return answer(false, 0);
        return answer(true, in.getDouble("CurrentPrice") / out.getDouble("CurrentPrice"));
    }

    /**
     * Daily prices for the last `days` days, oldest first, ending on today's price: a slow swing
     * of a few percent around it.
     */
    private static double[] series(double price, int days) {
        // For days = 7, index 6 has back 0, so sin(0) gives exactly today's price; index 0 has
        // back 6, and sin(2) ≈ 0.909 puts it about 2.7% above, rounded to three decimals.
        double[] prices = new double[days];
        for (int i = 0; i < days; i++) {
            int back = days - 1 - i;
            prices[i] = Math.round(price * (1 + 0.03 * Math.sin(back / 3.0)) * 1000) / 1000.0;
        }
        return prices;
    }
}
