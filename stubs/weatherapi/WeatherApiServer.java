// Stand-in for the OpenWeatherMap API server (api.openweathermap.org), which cannot be reached
// here. It answers the two calls the weather screen makes, /data/2.5/weather and
// /data/2.5/forecast, for Belgrade in metric units and the lang given, with conditions computed
// from the date and the hour. Start it with `main` (the port is the first argument)
// and point the app at it with the "weatherApiUrl" setting in the "util" preferences.
package weatherapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherApiServer {

    private static final long HOUR = 3600;
    private static final String NAME = "Belgrade";
    private static final String COUNTRY = "RS";
    private static final double LATITUDE = 44.8040;
    private static final double LONGITUDE = 20.4651;

    /** Condition ids by day, with their icon codes and their English and Croatian descriptions. */
    private static final String[][] CONDITIONS = {
            {"800", "01", "clear sky", "vedro"},
            {"801", "02", "few clouds", "malo oblaka"},
            {"803", "04", "broken clouds", "isprekidani oblaci"},
            {"500", "10", "light rain", "slaba kiša"},
            {"300", "09", "light intensity drizzle", "sitna kiša"},
            {"701", "50", "mist", "sumaglica"},
            {"200", "11", "thunderstorm with light rain", "grmljavina sa slabom kišom"},
    };

    private final HttpServer server;

    public WeatherApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", new Handler(false));
        server.createContext("/data/2.5/forecast", new Handler(true));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to store under "weatherApiUrl". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        WeatherApiServer server = new WeatherApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Weather API stand-in at " + server.getUrl());
    }

    private static class Handler implements HttpHandler {
        private final boolean forecast;

        Handler(boolean forecast) {
            this.forecast = forecast;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            String q = query.containsKey("q") ? query.get("q") : "";
            String country = q.contains(",") ? q.substring(q.indexOf(',') + 1).trim() : null;
            Map<String, Object> body;
            int status = 200;
            // Only Belgrade, optionally with the code RS after a comma, is found here; the real
            // API looks up any city name it knows and answers 404 only for unknown ones.
            if (!q.split(",")[0].trim().equalsIgnoreCase(NAME) || (country != null && !COUNTRY.equalsIgnoreCase(country))) {
                status = 404;
                body = new LinkedHashMap<>();
                body.put("cod", "404");
                body.put("message", "city not found");
            } else {
                // The units and appid parameters are never read, so every answer is in Celsius and
                // metres per second and no key is checked; the real API gives Kelvin unless
                // units=metric is sent and refuses a request without a valid appid with 401.
                Weather weather = new Weather(query.get("lang"));
                body = forecast ? weather.forecast() : weather.current();
            }
            byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Belgrade's weather, for one request's language. */
    private static class Weather {
        private final boolean croatian;
        private final long now = System.currentTimeMillis() / 1000;

        Weather(String lang) {
            croatian = "hr".equals(lang);
        }

        /** The observation of the current hour. */
        Map<String, Object> current() {
            // Unlike the real API's current weather, this body has no dt, coord or cod field, only
            // main, weather, wind, name and sys.
            Map<String, Object> body = entry(now - now % HOUR);
            body.put("name", NAME);
            Map<String, Object> sys = new LinkedHashMap<>();
            sys.put("country", COUNTRY);
            long[] sun = sun(now);
            sys.put("sunrise", sun[0]);
            sys.put("sunset", sun[1]);
            body.put("sys", sys);
            return body;
        }

        /** 40 entries, every 3 hours from the next whole 3 hours (UTC). */
        Map<String, Object> forecast() {
            List<Object> list = new ArrayList<>();
            long first = (now / (3 * HOUR) + 1) * 3 * HOUR;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (int i = 0; i < 40; i++) {
                long time = first + i * 3 * HOUR;
                // The real forecast entries also carry dt, Unix seconds, beside dt_txt; here only
                // dt_txt gives the time.
                Map<String, Object> entry = entry(time);
                entry.put("dt_txt", format.format(time * 1000));
                list.add(entry);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("list", list);
            return body;
        }

        /** Conditions at a time: a seasonal and daily temperature curve, one condition a day. */
        private Map<String, Object> entry(long time) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(time * 1000);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            double solarHour = (time % (24 * HOUR)) / (double) HOUR + LONGITUDE / 15;
            double celsius = 12 - 11 * Math.cos(2 * Math.PI * (dayOfYear - 15) / 365)
                    + 5 * Math.sin(2 * Math.PI * (solarHour - 9) / 24) - (LATITUDE - 44) * 0.6;
            String[] condition = CONDITIONS[(int) ((time / (24 * HOUR)) % CONDITIONS.length)];
            long[] sun = sun(time);
            boolean day = time >= sun[0] && time < sun[1];

            Map<String, Object> main = new LinkedHashMap<>();
            main.put("temp", round(celsius));
            main.put("temp_min", round(celsius - 1.5));
            main.put("temp_max", round(celsius + 1.5));
            main.put("humidity", Math.round(70 - 20 * Math.sin(2 * Math.PI * (solarHour - 9) / 24)));
            Map<String, Object> weather = new LinkedHashMap<>();
            weather.put("id", Integer.parseInt(condition[0]));
            weather.put("description", croatian ? condition[3] : condition[2]);
            weather.put("icon", condition[1] + (day ? "d" : "n"));
            Map<String, Object> wind = new LinkedHashMap<>();
            double metresPerSecond = 1.5 + (dayOfYear * 7 % 50) / 10.0;
            wind.put("speed", round(metresPerSecond));

            Map<String, Object> body = new LinkedHashMap<>();
            body.put("main", main);
            body.put("weather", Arrays.asList(weather));
            body.put("wind", wind);
            return body;
        }

        private static double round(double value) {
            return Math.round(value * 100) / 100.0;
        }

        /** Sunrise and sunset, in Unix seconds, of the UTC day holding the time. */
        private long[] sun(long time) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(time * 1000);
            double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + calendar.get(Calendar.DAY_OF_YEAR)) / 365);
            double hourAngle = Math.toDegrees(Math.acos(-Math.tan(Math.toRadians(LATITUDE)) * Math.tan(declination)));
            long midnight = time - time % (24 * HOUR);
            double noon = 12 - LONGITUDE / 15;
            return new long[]{midnight + Math.round((noon - hourAngle / 15) * HOUR),
                    midnight + Math.round((noon + hourAngle / 15) * HOUR)};
        }
    }
}
