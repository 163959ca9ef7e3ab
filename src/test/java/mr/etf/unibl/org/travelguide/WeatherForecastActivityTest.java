/*
 * Robolectric tests of the weather screen, each run against a WeatherApiServer on the local
 * machine. Its URL is written into the "util" shared preferences before the activity starts.
 * Expected values are not fixed: fetch asks the same server for the same data and parses it with
 * Gson, so each assertion checks how the screen formats the server's answer. The failure tests
 * either replace the network state or point the app at a second server that answers with an empty
 * body.
 */
package mr.etf.unibl.org.travelguide;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mr.etf.unibl.org.travelguide.activity.WeatherForecastActivity;
import mr.etf.unibl.org.travelguide.util.json.FiveWeathers;
import mr.etf.unibl.org.travelguide.util.json.Forecast;
import mr.etf.unibl.org.travelguide.util.json.LocationMapObject;
import weatherapi.WeatherApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherForecastActivityTest extends AppTest {

    private final WeatherApiServer server;

    public WeatherForecastActivityTest() throws Exception {
        server = new WeatherApiServer(0);
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        server.start();
        useApi(server.getUrl());
    }

    @After
    public void stopTheStandIn() {
        server.stop();
    }

    private static void useApi(String url) {
        // commit writes before it returns, so the activity started afterwards reads the new URL.
        context().getSharedPreferences("util", Context.MODE_PRIVATE).edit().putString("weatherApiUrl", url).commit();
    }

    private static WeatherForecastActivity startWeather() {
        WeatherForecastActivity activity = start(WeatherForecastActivity.class, new Intent(context(), WeatherForecastActivity.class));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.weather_daily_list);
        // Waits up to 40 rounds for either a grid row or a toast, the two outcomes the tests
        // expect. It returns either way and leaves the verdict to the caller's assertions.
        for (int i = 0; i < 40 && grid.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            settle();
        }
        return activity;
    }

    private <T> T fetch(String path, String lang, Class<T> type) throws Exception {
        URL url = new URL(server.getUrl() + path + "?q=Belgrade,rs&lang=" + lang + "&units=metric");
        // Read as UTF-8 so that letters outside ASCII in descriptions survive.
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        }
    }

    private static String text(WeatherForecastActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The weekdays of the forecast's 15:00 entries, in the given language. */
    private List<String> forecastDays(String lang, Locale locale) throws Exception {
        List<String> days = new ArrayList<>();
        // Locale.ROOT keeps the parsing of the server's timestamps independent of the default
        // locale. Only the weekday is formatted in the locale passed in.
        SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (FiveWeathers entry : fetch("/data/2.5/forecast", lang, Forecast.class).getList()) {
            // Taking one entry per day, the one at 15:00, gives the weekdays the grid is expected
            // to list, in order.
            if (entry.getDt_txt().endsWith(" 15:00:00")) {
                String day = new SimpleDateFormat("EEE", locale).format(parse.parse(entry.getDt_txt()));
                // Only the first letter is capitalised, as the screen is expected to show it.
                days.add(day.substring(0, 1).toUpperCase() + day.substring(1));
            }
        }
        return days;
    }

    private static List<String> gridDays(WeatherForecastActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.weather_daily_list);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The first text of a cell is taken as its weekday.
            days.add(texts(grid.getChildAt(i)).get(0));
        }
        return days;
    }

    @Test
    public void showsTheCurrentWeatherAndTheDailyForecast() throws Exception {
        WeatherForecastActivity activity = startWeather();
        LocationMapObject current = fetch("/data/2.5/weather", "en", LocationMapObject.class);

        assertEquals(new SimpleDateFormat("E, d MMMM", Locale.UK).format(new Date()), text(activity, R.id.current_date_weather));
        String description = current.getWeather().get(0).getDescription();
        // Floor, not rounding: 21.7 gives "21°" and -0.5 gives "-1°". The description follows with
        // its first letter upper-cased.
        assertEquals((int) Math.floor(Double.parseDouble(current.getMain().getTemp())) + "° "
                        + description.substring(0, 1).toUpperCase() + description.substring(1),
                activity.findViewById(R.id.weather_result).getContentDescription());
        // Speed is taken as metres per second and multiplied by 3.6: 5.1 gives 18.36, shown as "18
        // km/h".
        assertEquals(Math.round(Double.parseDouble(current.getWind().getSpeed()) * 3.6) + " km/h", text(activity, R.id.wind_result));
        assertEquals(current.getMain().getHumidity() + " %", text(activity, R.id.humidity_result));
        assertEquals(1, text(activity, R.id.weather_icon).length());

        List<String> days = forecastDays("en", Locale.UK);
        assertEquals(5, days.size());
        assertEquals(days, gridDays(activity));
        // Cell 1 should hold four texts: the weekday, a one-character icon, and two whole
        // temperatures with a degree sign, either of which may be negative.
        List<String> cell = texts(((RecyclerView) activity.findViewById(R.id.weather_daily_list)).getChildAt(1));
        assertEquals(4, cell.size());
        assertEquals(1, cell.get(1).length());
        assertTrue(cell.get(2).matches("-?\\d+°") && cell.get(3).matches("-?\\d+°"));
    }

    @Test
    public void showsSerbianWeekdaysUnderSerbian() throws Exception {
        setLocale("sr");
        // The expectation comes from the server's "hr" answer with Serbian Latin weekday names,
        // while the app runs under "sr".
        List<String> days = forecastDays("hr", Locale.forLanguageTag("sr-Latn"));
        assertEquals(days, gridDays(startWeather()));
    }

    @Test
    public void withNoNetworkItSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both Wi-Fi and mobile are marked disconnected, so no network is reported.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        startWeather();
        assertEquals(context().getString(R.string.noInternerConnectionWeather), ShadowToast.getTextOfLatestToast());

        // A device without a mobile radio has no mobile network info.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Without the reset, the first toast would still be the latest, and the second check would
        // pass on it.
        ShadowToast.reset();
        startWeather();
        assertEquals(context().getString(R.string.noInternerConnectionWeather), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAnswerSaysThereIsNoData() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 200 with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            useApi("http://127.0.0.1:" + empty.getAddress().getPort());
            startWeather();
            assertEquals(context().getString(R.string.noWeatherData), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally so that a failed assertion does not leave it running.
            empty.stop(0);
        }
    }
}
