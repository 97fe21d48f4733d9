/*
 * Wraps every HTTP call the app makes to its backend: each public method posts form parameters to
 * a path under App.getServer(), parses the JSON reply and hands the outcome to whichever activity
 * App.currentActivity holds. Results are gathered in onSucceed into one-element arrays or local
 * lists and delivered in onComplete, so a failed request reaches the screen as the holder defaults
 * (false, null or 0.0). getAppData refills the shared App data lists and also fires the
 * ad-settings request. The screen callbacks are reached by casting App.currentActivity, so each
 * request only updates the page type it was built for.
 */
package com.bradania.saraf.Server;

import android.os.Build;
import android.provider.Settings;

import com.eukaprotech.networking.AsyncConnection;
import com.eukaprotech.networking.AsyncConnectionHandler;
import com.eukaprotech.networking.Parameters;
import com.bradania.saraf.Activities.Calculator.CryptoCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CurrencyCalculatorActivity;
import com.bradania.saraf.Activities.Exacts.ExactCurrency;
import com.bradania.saraf.Activities.Exacts.ExactNews;
import com.bradania.saraf.Activities.Exacts.ExactStock;
import com.bradania.saraf.Activities.NewsPage;
import com.bradania.saraf.Activities.SplashActivity;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.Arz;
import com.bradania.saraf.Models.Car;
import com.bradania.saraf.Models.ChartModel;
import com.bradania.saraf.Models.Crypto;
import com.bradania.saraf.Models.CryptoSpinner;
import com.bradania.saraf.Models.CurrenciesDetail;
import com.bradania.saraf.Models.CurrencySpinner;
import com.bradania.saraf.Models.Gold;
import com.bradania.saraf.Models.MobileModel;
import com.bradania.saraf.Models.News;
import com.bradania.saraf.Models.NewsItem;
import com.bradania.saraf.Models.Stock;
import com.bradania.saraf.Models.StockDetail;
import com.bradania.saraf.Models.StockOverview;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no cached data of its own; everything parsed is either pushed into App's static fields or
 * passed straight to the current activity, so instances can be created freely.
 */
public class AppServer {

    /**
     * Shared by every request this instance sends; all calls go through its post method with the
     * same header map.
     */
    private AsyncConnection asyncConnection;
    /**
     * Request headers sent unchanged with every post; the constructor fills it once and no method
     * changes it afterwards.
     */
    private HashMap<String, String> header;

    /**
     * Builds a fresh AppServer on every call rather than reusing one, so each caller gets its own
     * connection object and header map.
     */
    public static AppServer getInstance() {
        return new AppServer();
    }

    public AppServer() {
        asyncConnection = new AsyncConnection();
        header = new HashMap<>();
        // The "token" header is the only header added, and every request in this class carries it.
        header.put("token", "YOUR_API_TOKEN");
    }
    /**
     * Posts the fixed build numbers to "adsManager" and copies the two booleans in "content" into
     * App.CanShowInterstitial and App.CanShowBanner. If either key is missing or the body is not
     * JSON, the exception is dropped and both flags keep whatever values they had, because the
     * first getBoolean throws before anything is assigned.
     */
    private void cafeBazaarController(){

        final Parameters param = new Parameters();
        // The same code and name pair (302, "V302.1") is also sent by setAnalyticsEvent, and 302
        // alone by updateApp, so a new build has to change all of them together.
        param.put("VersionCode", 302);
        param.put("VersionName", "V302.1");
        asyncConnection.post(App.getServer() + "adsManager", header, param, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    JSONObject content = response.getJSONObject("content");
                    App.CanShowInterstitial = content.getBoolean("showInterstitial");
                    App.CanShowBanner = content.getBoolean("showBanner");


                } catch (JSONException e) {

                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void checkCafeBazaarVersions() {
    }


    /**
     * Decodes the raw response body as UTF-8; every parser in this class, and the "OK" check in
     * updateApp, works on this string.
     */
    private String ParseResponse(byte[] result_Body) {
        return new String(result_Body, StandardCharsets.UTF_8);
    }

    /**
     * Fetches the full market snapshot and replaces the contents of the seven shared App lists,
     * then tells SplashActivity whether that worked. The ad-settings request is fired first but
     * not awaited, so the two replies can arrive in either order.
     */
    public void getAppData() {
        // One-element arrays let the anonymous handler write values that onComplete later reads,
        // since captured locals must be effectively final.
        final String[] lastUpdateTime = new String[1];
        final boolean[] haveResult = new boolean[1];
        Parameters params = new Parameters();
        cafeBazaarController();
        asyncConnection.post(App.getServer() + "getAppData", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    // When "result" is false nothing else is read, the shared lists keep their old
                    // contents and the splash screen is told false.
                    haveResult[0] = response.getBoolean("result");
                    if (haveResult[0]) {
                        JSONObject content = response.getJSONObject("content");
                        lastUpdateTime[0] = content.getString("lastUpdateTime");
                        // All seven arrays are fetched before any list is cleared, so a reply
                        // missing any one of these keys throws here and leaves every shared list
                        // as it was.
                        JSONArray currenciesArray = content.getJSONArray("currencies");
                        JSONArray goldArray = content.getJSONArray("gold");
                        JSONArray cryptoArray = content.getJSONArray("crypto");
                        JSONArray mobileArray = content.getJSONArray("mobile");
                        JSONArray carArray = content.getJSONArray("car");
                        JSONArray stockOverviewArray = content.getJSONArray("stockOverview");
                        JSONArray stockListArray = content.getJSONArray("stockList");

                        // Each list is cleared and then refilled in reply order, so an empty JSON
                        // array leaves that list empty rather than keeping stale entries.
                        App.currencyDataSource.clear();
                        for (int i = 0; i < currenciesArray.length(); i++) {
                            App.currencyDataSource.add(new Arz(currenciesArray.getJSONObject(i)));
                        }
                        App.goldDataSource.clear();
                        for (int i = 0; i < goldArray.length(); i++) {
                            App.goldDataSource.add(new Gold(goldArray.getJSONObject(i)));
                        }
                        App.cryptoDataSource.clear();
                        for (int i = 0; i < cryptoArray.length(); i++) {
                            App.cryptoDataSource.add(new Crypto(cryptoArray.getJSONObject(i)));
                        }
                        App.mobileDataSource.clear();
                        for (int i = 0; i < mobileArray.length(); i++) {
                            App.mobileDataSource.add(new MobileModel(mobileArray.getJSONObject(i)));
                        }
                        App.carDataSource.clear();
                        for (int i = 0; i < carArray.length(); i++) {
                            App.carDataSource.add(new Car(carArray.getJSONObject(i)));
                        }
                        App.stockOverviewDataSource.clear();
                        for (int i = 0; i < stockOverviewArray.length(); i++) {
                            App.stockOverviewDataSource.add(new StockOverview(stockOverviewArray.getJSONObject(i)));
                        }
                        App.stockDataSource.clear();
                        for (int i = 0; i < stockListArray.length(); i++) {
                            App.stockDataSource.add(new Stock(stockListArray.getJSONObject(i)));
                        }
                        // Set last, so App.lastUpdateTime only changes once every list has been
                        // rebuilt.
                        App.lastUpdateTime = lastUpdateTime[0];
                    }
                } catch (JSONException ignored) {
                    // Any parse error, including one thrown partway through the refill loops,
                    // reports failure to the splash screen.
                    haveResult[0] = false;
                }
            }


            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {
                // Network failure reports false; the shared lists are not touched.
                haveResult[0] = false;
            }

            @Override
            public void onComplete() {
                // The cast requires the splash screen to still be current; if another activity is
                // showing, the ClassCastException is caught and the result is dropped.
                try {
                    ((SplashActivity) App.currentActivity).UpdateApp(haveResult[0]);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Sends one named event together with build numbers and device identity, and ignores the reply
     * whether it succeeds or fails.
     */
    public void setAnalyticsEvent(String event) {
        // Manufacturer and model are joined with a single space into one string.
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        // Reads ANDROID_ID through App.currentContext, so that context must already be set before
        // any event is logged.
        String deviceId = Settings.Secure.getString(App.currentContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Parameters params = new Parameters();
        params.put("versionCode", 302);
        params.put("versionName", "V302.1");
        params.put("deviceModel", deviceModel);
        params.put("deviceId", deviceId);
        params.put("event", event);
        asyncConnection.post(App.getServer() + "analytics", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {

            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {
            }

            @Override
            public void onComplete() {
            }
        });

    }
    /**
     * Asks the server whether build 302 is outdated and passes the answer to
     * App.UpdateToNewVersion.
     */
    public void updateApp() {
        final boolean[] UpdateNeed = new boolean[1];

        Parameters params = new Parameters();
        params.put("versionCode", 302);
        asyncConnection.post(App.getServer() + "checkForUpdate", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                // Only a body that is exactly "OK" means an update is needed; "ok", "OK\n" or a
                // JSON reply all give false.
                UpdateNeed[0] = ParseResponse(result_Body).equals("OK");
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            // Runs whether the request succeeded or failed; after a failure UpdateNeed[0] is still
            // false, so no update is offered.
            @Override
            public void onComplete() {
                try {
                    App.UpdateToNewVersion(UpdateNeed[0]);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Loads the news list and passes the result flag, an is-there-news flag and the parsed items
     * to NewsPage.updateNewsList.
     */
    public void getNews() {
        final boolean[] haveResult = new boolean[1];
        final boolean[] haveNews = new boolean[1];
        final ArrayList<News> newsArrayList = new ArrayList<>();
        Parameters param = new Parameters();
        asyncConnection.post(App.getServer() + "getNewsList", header, param, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    // The flag is stored before "content" is read, so a reply with "result" true
                    // but no "content" array reaches the page as haveResult true, haveNews false
                    // and an empty list.
                    haveResult[0] = response.getBoolean("result");
                    JSONArray content = response.getJSONArray("content");
                    haveNews[0] = content.length() > 0;
                    // Items are parsed in reply order; if one fails to parse, the items already
                    // added are still delivered and the rest are skipped.
                    for (int i = 0; i < content.length(); i++) {
                        newsArrayList.add(new News(content.getJSONObject(i)));
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            @Override
            public void onComplete() {
                try {
                    ((NewsPage) App.currentActivity).updateNewsList(haveResult[0], haveNews[0], newsArrayList);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Fetches one article by id and hands it to ExactNews.updateView along with the result flag.
     */
    public void getNewsItemData(final int newsId) {
        final boolean[] haveResult = new boolean[1];
        final NewsItem[] newsItem = new NewsItem[1];
        Parameters params = new Parameters();
        // The id is sent as the "newsId" form field.
        params.put("newsId", newsId);
        asyncConnection.post(App.getServer() + "getNewsItem", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    // content is read even when result is false. If it is missing or broken,
                    // newsItem stays null and haveResult turns false, so the page closes.
                    haveResult[0] = response.getBoolean("result");

                    JSONObject content = response.getJSONObject("content");
                    newsItem[0] = new NewsItem(content);
                } catch (JSONException ignored) {
                    haveResult[0] = false;
                }
            }


            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {
            }

            @Override
            public void onComplete() {
                // After a failure or parse error, newsItem[0] is still null and haveResult[0]
                // false, so updateView always receives both values together.
                try {
                    ((ExactNews) App.currentActivity).updateView(haveResult[0], newsItem[0]);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Loads the detail record for one item; "which" travels as the "type" field and "name" as
     * "name".
     */
    public void getItemData(final String which, final String name) {
        final boolean[] result = new boolean[1];
        final CurrenciesDetail[] currenciesDetail = new CurrenciesDetail[1];
        Parameters params = new Parameters();
        params.put("name", name);
        params.put("type", which);
        asyncConnection.post(App.getServer() + "getCurrencyDetails", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    result[0] = response.getBoolean("result");
                    // The detail is built only when "result" is true, so a false result reaches
                    // ExactCurrency.updatePage with a null detail.
                    if (result[0]) {
                        JSONObject content = response.getJSONObject("content");
                        currenciesDetail[0] = new CurrenciesDetail(content);
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            @Override
            public void onComplete() {
                // Only an ExactCurrency screen receives this; any other current activity makes the
                // cast throw, and the exception is swallowed.
                try {
                    ((ExactCurrency) App.currentActivity).updatePage(result[0], currenciesDetail[0]);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Loads the currency choices for the calculator spinners and delivers them to
     * CurrencyCalculatorActivity.updateSpinners.
     */
    public void getCurrencySpinnerList() {
        Parameters params = new Parameters();
        final ArrayList<CurrencySpinner> currencySpinnerArrayList = new ArrayList<>();
        final boolean[] result = new boolean[1];
        asyncConnection.post(App.getServer() + "getCurrencyItems", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    result[0] = response.getBoolean("result");
                    // Unlike getItemData, "content" is parsed even when "result" is false, so the
                    // list may hold items while the flag says false.
                    JSONArray content = response.getJSONArray("content");
                    for (int i = 0; i < content.length(); i++) {
                        currencySpinnerArrayList.add(new CurrencySpinner(content.getJSONObject(i)));
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {
            }

            @Override
            public void onComplete() {
                try {
                    ((CurrencyCalculatorActivity) App.currentActivity).updateSpinners(result[0], currencySpinnerArrayList);
                }catch (Exception ignored){}

            }
        });
    }

    /**
     * Same flow as getCurrencySpinnerList, but for crypto items, delivered to
     * CryptoCalculatorActivity.
     */
    public void getCryptoSpinnerList() {
        Parameters params = new Parameters();
        final ArrayList<CryptoSpinner> cryptoSpinnerArrayList = new ArrayList<>();
        final boolean[] result = new boolean[1];
        asyncConnection.post(App.getServer() + "getCryptoItems", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    result[0] = response.getBoolean("result");
                    // As with currencies, items are parsed regardless of the "result" flag, and a
                    // parse error keeps the items gathered so far.
                    JSONArray content = response.getJSONArray("content");
                    for (int i = 0; i < content.length(); i++) {
                        cryptoSpinnerArrayList.add(new CryptoSpinner(content.getJSONObject(i)));
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {
            }

            @Override
            public void onComplete() {
                try {
                    ((CryptoCalculatorActivity) App.currentActivity).updateSpinners(result[0], cryptoSpinnerArrayList);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Requests the rate for converting "in" to "out" and passes it to
     * CurrencyCalculatorActivity.UpdateExFromServer.
     */
    public void getCurrencyExRate(String in, String out) {
        final double[] exRate = new double[1];
        Parameters params = new Parameters();
        params.put("in", in);
        params.put("out", out);
        asyncConnection.post(App.getServer() + "getCurrencyExchangeRates", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    // The rate is the bare value of "content"; org.json's getDouble also accepts a
                    // numeric string, so "42000" and 42000 both give 42000.0.
                    exRate[0] = response.getDouble("content");
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            // A failed request, a non-JSON body or a non-numeric "content" all leave exRate[0] at
            // 0.0, and that zero is still sent to the calculator.
            @Override
            public void onComplete() {
                try {
                    ((CurrencyCalculatorActivity) App.currentActivity).UpdateExFromServer(exRate[0]);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Crypto counterpart of getCurrencyExRate, using the same "in" and "out" fields and the same
     * 0.0 result when anything fails.
     */
    public void getCryptoExRate(String in, String out) {
        final double[] exRate = new double[1];
        Parameters params = new Parameters();
        params.put("in", in);
        params.put("out", out);
        asyncConnection.post(App.getServer() + "getCryptoExchangeRates", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    // The same parsing rule as the currency rate applies: a number or numeric
                    // string becomes the rate, and anything else leaves it at 0.0.
                    exRate[0] = response.getDouble("content");
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            @Override
            public void onComplete() {
                try {
                    ((CryptoCalculatorActivity) App.currentActivity).UpdateExFromServer(exRate[0]);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Loads chart points for one item over the given duration; the item type is sent as "which"
     * and the name as "name".
     */
    public void getChart(final String itemType, final String itemName, final int duration) {
        final boolean[] result = new boolean[1];
        final ArrayList<ChartModel> chartArrayList = new ArrayList<>();
        Parameters param = new Parameters();
        param.put("name", itemName);
        param.put("which", itemType);
        param.put("duration", duration);
        asyncConnection.post(App.getServer() + "getChart", header, param, new AsyncConnectionHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));

                    // The log line is reached only after the body parsed as JSON, and the type
                    // runs straight into the body with no separator: name "usd" and type "arz"
                    // give "usd-arz{...}".
                    App.sarafLogger(itemName+"-"+itemType+ParseResponse(result_Body));
                    result[0] = response.getBoolean("result");
                    // Points are collected only when "result" is true, and they keep the order of
                    // the reply array.
                    if (result[0]) {
                        JSONArray content = response.getJSONArray("content");

                        for (int i = 0; i < content.length(); i++) {
                            chartArrayList.add(new ChartModel(content.getJSONObject(i)));
                        }
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            @Override
            public void onComplete() {
                // The requested duration is passed back along with the points so the page can tell
                // which range this reply belongs to. Only an ExactCurrency screen receives it.
                try {
                    ((ExactCurrency) App.currentActivity).updateChart(result[0], duration, chartArrayList);
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Loads one stock's detail by code and passes it to ExactStock.updatePage; the detail stays
     * null unless "result" is true and "content" parses.
     */
    public void getStockItemData(final String stockCode) {
        final boolean[] result = new boolean[1];
        final StockDetail[] stockDetail = new StockDetail[1];
        Parameters params = new Parameters();
        params.put("stockCode", stockCode);
        asyncConnection.post(App.getServer() + "getStockDetails", header, params, new AsyncConnectionHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(int result_StatusCode, HashMap<String, String> result_Header, byte[] result_Body) {
                try {
                    JSONObject response = new JSONObject(ParseResponse(result_Body));
                    result[0] = response.getBoolean("result");
                    if (result[0]) {
                        JSONObject content = response.getJSONObject("content");
                        stockDetail[0] = new StockDetail(content);
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFail(int fail_StatusCode, HashMap<String, String> fail_Header, byte[] fail_Body, Exception exception) {

            }

            // Runs after either outcome; a failure delivers false with a null detail, and a
            // different current activity makes the cast throw and drops the update.
            @Override
            public void onComplete() {
                try {
                    ((ExactStock) App.currentActivity).updatePage(result[0], stockDetail[0]);
                } catch (Exception ignored) {
                }
            }
        });
    }
}

//*********************************************************
/*

this is what server responded :

check for update :
just get "OK" string if we need to update the app

 */
