/*
 * Shows the current weather and a daily forecast for the city fixed in the request URLs. Volley
 * fetches JSON from a weather API whose base URL comes from preferences, and Gson maps it.
 * onCreate applies the stored language to the default locale and resources, works out today's
 * short day name and the hour-based layout choices, then starts the current-weather request only
 * when Wi-Fi or mobile data is connected. That response fills the header views and then starts the
 * forecast request. The forecast's 3-hour entries are folded into one WeatherObject per weekday
 * and bound to the grid. Day names from convertTimeToDay are matched against fixed English or
 * Serbian abbreviations, so the locale built by languageForDate has to produce exactly those
 * strings.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.pavlospt.CircleView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.adapter.RecyclerViewWeatherAdapter;
import mr.etf.unibl.org.travelguide.util.json.FiveWeathers;
import mr.etf.unibl.org.travelguide.util.json.Forecast;
import mr.etf.unibl.org.travelguide.util.json.LocationMapObject;
import mr.etf.unibl.org.travelguide.util.json.WeatherResults;
import mr.etf.unibl.org.travelguide.util.weather.WeatherObject;

/**
 * Holds the view references and the per-launch settings computed in onCreate. The asynchronous
 * Volley callbacks read these later, once onCreate has returned.
 */
public class WeatherForecastActivity extends AppCompatActivity{


    private String language;
    private CircleView circleTitle;
    private TextView windResult;
    private RecyclerView recyclerView;
    private RecyclerViewWeatherAdapter recyclerViewWeatherAdapter;
    /**
     * Short name of today's weekday in the date locale, for example "Mon". It is compared with
     * each forecast entry's day to decide whether today's minimum is replaced by "-".
     */
    private String shortToday;
    /**
     * Number of grid columns: 6 when the activity opens between 15:00 and 17:59, otherwise 5.
     */
    private int parameterNumberDays;
    private TextView weatherImage;
    private LocationMapObject locationMapObject;
    private Typeface weatherFont;
    private RequestQueue queue;
    /**
     * Cleared in onCreate when the hour is 5 through 17. Today's forecast card then gets "-" as
     * its minimum.
     */
    private boolean currentMinTodayShow = true;
    private static final String TAG = "WeatherForecastActivity";
    private TextView currentDate, humidityResult;
    /**
     * Region or script tags appended by languageForDate to the default locale's language. "sr"
     * gets the "-Latn" suffix and every other language gets "-UK".
     */
    private static String suffixEn = "-UK", suffixSr = "-Latn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast);

        // Loads the icon font from assets. The weather icon TextView uses it to draw the glyph
        // strings set in setWeatherIcon.
        weatherFont = Typeface.createFromAsset(getAssets(), "fonts/weather.ttf");
        // The language comes from the "locale" key and falls back to "en" when unset.
        SharedPreferences sharedPreferences = getSharedPreferences("util", MODE_PRIVATE);
        language = sharedPreferences.getString("locale", "en");

        // Changes the JVM default locale as well as the resource configuration. Later
        // Locale.getDefault() calls, including the one in languageForDate, therefore see the
        // stored language rather than the system one.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        // setLocale exists only from API 17. Older versions assign the public locale field
        // directly, with the same effect on resource lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        }
        else {
            configuration.locale = locale;
        }
        // Pushes the locale into the app resources, so the toolbar title set below and later
        // getString calls resolve in the chosen language.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        //ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_weather);
        setSupportActionBar(toolbar);
        // Shows the up arrow. onOptionsItemSelected handles its android.R.id.home click by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Maps the preference to the API lang parameter: "sr" becomes "hr" and anything else
        // becomes "en". Only these two values reach the switch in fiveDaysApiJsonObjectCall.
        language = "sr".equals(language) ? "hr" : "en";

        currentDate = (TextView) findViewById(R.id.current_date_weather);
        weatherImage = (TextView) findViewById(R.id.weather_icon);
        weatherImage.setTypeface(weatherFont);

        circleTitle = (CircleView) findViewById(R.id.weather_result);
        windResult = (TextView) findViewById(R.id.wind_result);
        humidityResult = (TextView) findViewById(R.id.humidity_result);

        // The queue is created only here. Both requests use it, and the forecast request is
        // chained from the first response, so neither runs without a connection.
        if(isNetworkConnected()) {
            queue = Volley.newRequestQueue(this);
            // The request is started before the RecyclerView is set up further down. Volley
            // delivers responses on the main thread, so no callback can run until onCreate has
            // returned and the grid is ready.
            makeJsonObject();
        }else {
            Toast.makeText(this, R.string.noInternerConnectionWeather, Toast.LENGTH_LONG).show();
        }

        Calendar todayTime = Calendar.getInstance();

        // Hour of day from 0 to 23 in local time. It drives both the column count and whether
        // today's minimum is shown.
        int currentDateInt = todayTime.get(Calendar.HOUR_OF_DAY);

        SimpleDateFormat simpleDateFormat;

        // Locale.forLanguageTag exists only from API 21. Older versions fall back to the default
        // locale set above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:SSSS", Locale.forLanguageTag(languageForDate()));
        }else{
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:SSSS", Locale.getDefault());
        }

        // The current time is formatted with the same pattern that convertTimeToDay parses. That
        // way today's name comes from the same code path as each forecast entry's name, and the
        // two can be compared by string equality.
        String dateTime = simpleDateFormat.format(todayTime.getTime());
        shortToday = convertTimeToDay(dateTime);

        // Example: opening at 16:00 gives hour 16, so the grid gets 6 columns; at 18:00 or 09:00
        // it gets 5.
        if(currentDateInt >= 15 && currentDateInt < 18){
            parameterNumberDays = 6;
        }
        else{
            parameterNumberDays = 5;
        }

        // With hour 5 through 17, today's low is hidden. At 04:00 or 18:00 currentMinTodayShow
        // stays true.
        if(currentDateInt >= 5 && currentDateInt < 18){      // between 05 and 18 today's minimum is not shown
            currentMinTodayShow = false;
        }

        // Each completed day becomes one cell. With 5 or 6 columns, the forecast days sit on one
        // row when there are no more days than columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, parameterNumberDays);

        recyclerView = (RecyclerView) findViewById(R.id.weather_daily_list);
        recyclerView.setLayoutManager(mLayoutManager);
        // Declares that item changes don't change the RecyclerView's own size. That lets it skip
        // re-measuring itself when the adapter is swapped.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here. Every item, including home, is still passed
        // to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the Wi-Fi and mobile transports are consulted. The result is true if either reports
     * CONNECTED; a transport the device lacks has no info and counts as not connected.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager connection = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connection.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean network = (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
                || (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED);
        // Returns the combined flag from the two transport checks.
        if(network) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Fetches current conditions and fills the header: date, temperature circle, condition text,
     * wind, humidity and icon. On success it starts the forecast request, so the forecast depends
     * on this call succeeding.
     */
    private void makeJsonObject() {
        // Base URL comes from the "weatherApiUrl" preference, with the public host as default.
        // units=metric makes temperatures arrive in Celsius and wind speed in metres per second,
        // which the km/h conversion below relies on.
        String url = getSharedPreferences("util", MODE_PRIVATE).getString("weatherApiUrl", "https://api.openweathermap.org") + "/data/2.5/weather?q=Belgrade,rs"+"&lang="+language+"&APPID=YOUR_OPENWEATHERMAP_API_KEY&units=metric";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new GsonBuilder().create();
                // Gson yields null for an empty body, which is the case the toast below covers.
                // Otherwise fields missing from the JSON stay null in the mapped object.
                locationMapObject = gson.fromJson(response, LocationMapObject.class);

                if(locationMapObject == null){
                    Toast.makeText(getApplicationContext(), R.string.noWeatherData, Toast.LENGTH_LONG).show();
                }else{

                    String cityCountry = locationMapObject.getName() + ", " + locationMapObject.getSys().getCountry();
                    String todayDate = getTodayDateInStringFormat();
                    // The temperature is floored before rounding, so the value is truncated
                    // downwards. For example 21.7 becomes 21°, and -0.5 becomes -1°.
                    String temp = Math.round(Math.floor(Double.parseDouble(locationMapObject.getMain().getTemp()))) + "°";
                    // Only the first weather entry is used for both the description and the
                    // condition id. For example "light rain" is shown as "Light rain".
                    String generalCond = capitalizeFirstLetter(locationMapObject.getWeather().get(0).getDescription());
                    int id = Integer.parseInt(locationMapObject.getWeather().get(0).getId());
                    // Converts metres per second to kilometres per hour. For example 5.0 × 3.6 =
                    // 18, and 4.2 × 3.6 = 15.12, which rounds to 15.
                    String windResultTxt = String.valueOf(Math.round(Double.parseDouble(locationMapObject.getWind().getSpeed()) * 3.6));
                    String humidityResultTxt = locationMapObject.getMain().getHumidity();

                    // Sunrise and sunset arrive as epoch seconds. Multiplying by 1000 gives
                    // milliseconds, comparable with Date.getTime() in setWeatherIcon.
                    long sunriseLong = Long.parseLong(locationMapObject.getSys().getSunrise()) * 1000;
                    long sunsetLong = Long.parseLong(locationMapObject.getSys().getSunset()) * 1000;

                    setWeatherIcon(id, sunriseLong, sunsetLong);

                    currentDate.setText(Html.fromHtml(todayDate));
                    circleTitle.setTitleText(Html.fromHtml(temp).toString());
                    circleTitle.setSubtitleText(Html.fromHtml(generalCond).toString());
                    windResult.setText(Html.fromHtml(windResultTxt) + " km/h");
                    humidityResult.setText(Html.fromHtml(humidityResultTxt) + " %");

                    // Chained here so the forecast only loads after the header is filled. A failed
                    // or empty current-weather response therefore leaves the grid empty too.
                    fiveDaysApiJsonObjectCall();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The views keep whatever the layout defines and no
                // toast is shown.
                Log.d(TAG,"Error "+ error.getMessage());
            }
        });
        queue.add(stringRequest);

    }

    /**
     * Chooses an icon glyph from the condition id's hundreds digit. Id 800 is split into a day or
     * night glyph by comparing the current time against that day's sunrise and sunset.
     */
    private void setWeatherIcon(int actualId, long sunrise, long sunset){
        // Integer division keeps the group. For example 501 / 100 = 5 selects the rainy icon, and
        // 803 / 100 = 8 selects cloudy.
        int id = actualId / 100;
        String icon = "";

        // An exact 800 is tested before the group switch. Otherwise it would fall into case 8 and
        // show clouds.
        if(actualId == 800){
            long currentTime = new Date().getTime();
            // Sunrise is inclusive and sunset exclusive. A time exactly at sunset counts as night.
            if(currentTime>=sunrise && currentTime<sunset) {
                icon = getString(R.string.weather_sunny);
            } else {
                icon = getString(R.string.weather_clear_night);
            }
        } else {
            // A group without a case, such as 1 or 9, leaves icon as the empty string, so the icon
            // view is cleared.
            switch(id) {
                case 2 : icon = getString(R.string.weather_thunder);
                    break;
                case 3 : icon = getString(R.string.weather_drizzle);
                    break;
                case 5 : icon = getString(R.string.weather_rainy);
                    break;
                case 6 : icon = getString(R.string.weather_snowy);
                    break;
                case 7 : icon = getString(R.string.weather_foggy);
                    break;
                case 8 : icon = getString(R.string.weather_cloudy);
                    break;
            }
        }
        weatherImage.setText(icon);
    }


    /**
     * Formats today as a short weekday, day number and full month name in the date locale. On API
     * 21 and later that is the languageForDate tag; earlier versions use the default locale.
     */
    private String getTodayDateInStringFormat(){
        Calendar cal = Calendar.getInstance(); // creates calendar
        SimpleDateFormat simpleDateFormat;
        String date;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            simpleDateFormat = new SimpleDateFormat("E, d MMMM", Locale.forLanguageTag(languageForDate()));
        }else{
            simpleDateFormat = new SimpleDateFormat("E, d MMMM", Locale.getDefault());
        }


        date = simpleDateFormat.format(cal.getTime());

        return date;
    }

    /**
     * Upper-cases only the first character and leaves the rest as is. null and "" are returned
     * unchanged; "clear sky" becomes "Clear sky".
     */
    public static String capitalizeFirstLetter(String original){
        if(original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Requests the 3-hour forecast list and reduces it to one card per weekday. The 03:00 entry
     * supplies the low, and the 15:00 entry supplies the high, icon and id and closes the day. A
     * weekday that has already produced a card ignores its later entries.
     */
    private void fiveDaysApiJsonObjectCall() {
        String url = getSharedPreferences("util", MODE_PRIVATE).getString("weatherApiUrl", "https://api.openweathermap.org") + "/data/2.5/forecast?q=Belgrade,rs"+"&lang="+language+"&APPID=YOUR_OPENWEATHERMAP_API_KEY&units=metric";
        // Declared final so the anonymous listener can append to it. It collects days in the order
        // their 15:00 entries appear in the response.
        final List<WeatherObject> daysOfTheWeek = new ArrayList<WeatherObject>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new GsonBuilder().create();
                Forecast forecast = gson.fromJson(response, Forecast.class);

                if(forecast == null){
                    Toast.makeText(getApplicationContext(), R.string.noWeatherData, Toast.LENGTH_LONG).show();
                }else{

                    // One slot per weekday, index 0 for Monday through 6 for Sunday. Set to 1 once
                    // that day's card is added, so later entries for the same weekday are skipped.
                    int[] flags = {0, 0, 0, 0, 0, 0, 0};
                    List<FiveWeathers> weatherList = forecast.getList();
                    // The pending card. A 03:00 entry writes its low here before the matching
                    // 15:00 entry completes it, and a fresh object replaces it after each add.
                    WeatherObject day = new WeatherObject();

                    if (weatherList != null) {
                        for (int i = 0; i < weatherList.size(); i++) {
                            String time = weatherList.get(i).getDt_txt();
                            String today = convertTimeToDay(time);
                            String lowestTemp = weatherList.get(i).getMain().getTemp_min();
                            String highestTemp = weatherList.get(i).getMain().getTemp_max();
                            // Defaults used when an entry has no weather array. A card then gets
                            // "10d" and id "800" instead of data from the response.
                            String weatherIcon = "10d";
                            String id = "800";

                            if (weatherList.get(i).getWeather() != null) {
                                weatherIcon = weatherList.get(i).getWeather().get(0).getIcon();
                                id = weatherList.get(i).getWeather().get(0).getId();
                            }

                            // Both branches follow the same pattern for all seven days. Only the
                            // abbreviations differ, and they must match convertTimeToDay output in
                            // the date locale for that language.
                            switch (language) {

                                case "en":
                                    //Eng
                                    if (today.equals("Mon") && flags[0] < 1) {

                                        // convertTimeToHour parses the entry's dt_txt in the
                                        // device time zone. For example an entry ending "15:00:00"
                                        // gives 15, and only hours 3 and 15 affect the card. A
                                        // parse failure returns 0, which matches neither.
                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            // If the first 15:00 entry belongs to today and the
                                            // activity opened between 05:00 and 17:59, the low
                                            // shows "-". In that case today's 03:00 entry is
                                            // usually already past.
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            // The same object is not reused after this add. The
                                            // next line starts a new card so later entries don't
                                            // overwrite one already in the list.
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[0] = 1;
                                        }
                                    }
                                    if (today.equals("Tue") && flags[1] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[1] = 1;
                                        }
                                    }
                                    // Wednesday follows the same 03:00/15:00 pattern. flags[2]
                                    // stops a second Wednesday in the list from adding another
                                    // card.
                                    if (today.equals("Wed") && flags[2] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[2] = 1;
                                        }
                                    }
                                    if (today.equals("Thu") && flags[3] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[3] = 1;
                                        }
                                    }
                                    if (today.equals("Fri") && flags[4] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[4] = 1;
                                        }
                                    }
                                    // Saturday uses flags[5]. Once set, every later Saturday entry
                                    // is ignored even if it belongs to a following week.
                                    if (today.equals("Sat") && flags[5] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[5] = 1;
                                        }
                                    }
                                    if (today.equals("Sun") && flags[6] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[6] = 1;
                                        }
                                    }
                                    break;

                                // Reached when the stored preference was "sr". Day names come from
                                // the "sr-Latn" locale on API 21 and later, so the comparisons use
                                // Latin-script abbreviations including "Čet".
                                case "hr":

                                    //Ser
                                    if (today.equals("Pon") && flags[0] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[0] = 1;
                                        }
                                    }
                                    if (today.equals("Uto") && flags[1] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[1] = 1;
                                        }
                                    }
                                    if (today.equals("Sre") && flags[2] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[2] = 1;
                                        }
                                    }
                                    // Compared with the accented abbreviation. An unaccented form
                                    // would never match a Latin-script day name, and no Thursday
                                    // card would be built.
                                    if (today.equals("Čet") && flags[3] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[3] = 1;
                                        }
                                    }
                                    if (today.equals("Pet") && flags[4] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[4] = 1;
                                        }
                                    }
                                    if (today.equals("Sub") && flags[5] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[5] = 1;
                                        }
                                    }
                                    // Sunday closes the weekday checks. Entries whose day matches
                                    // none of the seven names are ignored.
                                    if (today.equals("Ned") && flags[6] < 1) {

                                        if (convertTimeToHour(time) == 3) {
                                            day.setWeatherResultSmall(lowestTemp);
                                        }
                                        else if (convertTimeToHour(time) == 15) {
                                            if(!currentMinTodayShow && shortToday.equals(today)){
                                                day.setWeatherResultSmall("-");
                                            }
                                            day.setWeatherResult(highestTemp);
                                            day.setDayOfWeek(today);
                                            day.setWeatherIcon(weatherIcon);
                                            day.setId(id);
                                            daysOfTheWeek.add(day);
                                            day = new WeatherObject();
                                            flags[6] = 1;
                                        }
                                    }
                                    break;


                            }

                            // Runs once per forecast entry, binding a new adapter over the list
                            // built so far. After the last entry the grid shows every completed
                            // day.
                            recyclerViewWeatherAdapter = new RecyclerViewWeatherAdapter(WeatherForecastActivity.this, daysOfTheWeek);
                            recyclerView.setAdapter(recyclerViewWeatherAdapter);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,"Error "+ error.getMessage());
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:SSSS" string and returns the capitalised short weekday name. The
     * name uses the languageForDate locale on API 21 and later, otherwise the default locale. On a
     * parse failure it returns "", which matches no day name in the forecast switch.
     */
    private String convertTimeToDay(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:SSSS", Locale.getDefault());
        Date date;
        String dayOfTheWeek = "";
        Calendar calendar = null;

        try {
            date = format.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
               dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.forLanguageTag(languageForDate()));
            }else{
               dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            }

            //capitalize first letter
            dayOfTheWeek = dayOfTheWeek.substring(0, 1).toUpperCase() + dayOfTheWeek.substring(1);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dayOfTheWeek;
    }

    /**
     * Returns the hour of day, 0 to 23, from a forecast timestamp. It is parsed with the default
     * time zone, so the hour is read as written in the string. A parse failure returns 0, which
     * the caller treats as neither 03:00 nor 15:00.
     */
    private int convertTimeToHour(String time) {

        // No locale is passed, so the default locale is used. That makes no difference here
        // because the pattern contains only numeric fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:SSSS");
        Date date;
        int hourOfTheDay = 0;
        Calendar calendar = null;

        try {
            date = format.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            hourOfTheDay =  calendar.get(Calendar.HOUR_OF_DAY);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hourOfTheDay;
    }


    /**
     * Builds the language tag used for day and date names from the default locale set in onCreate,
     * not from the field. The local variable shadows the field, which by now holds "hr" or "en".
     * Example: default "sr" gives "sr-Latn", and default "en" gives "en-UK".
     */
    private String languageForDate() {
        String language = Locale.getDefault().getLanguage();
        return ("sr".equals(language) ? language + suffixSr : language + suffixEn );
    }



}
