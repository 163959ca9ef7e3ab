/*
 * Binds a list of daily WeatherObject values to grid cells. Each cell shows the weekday, a glyph
 * drawn with a bundled icon font, and the high and low temperatures as whole degrees. The
 * condition id picks the glyph string, and the temperature strings are parsed to numbers only at
 * bind time.
 */
package mr.etf.unibl.org.travelguide.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.util.weather.WeatherObject;

/**
 * The forecast grid: one cell a day with its weekday, icon glyph, maximum and minimum.
 */
public class RecyclerViewWeatherAdapter extends RecyclerView.Adapter<RecyclerViewWeatherAdapter.ViewHolder> {

    private final Context context;
    private final List<WeatherObject> dailyWeather;
    /**
     * Loaded once in the constructor and shared by every holder. The glyph strings only look right
     * in this font.
     */
    private final Typeface weatherFont;

    public RecyclerViewWeatherAdapter(Context context, List<WeatherObject> dailyWeather) {
        this.context = context;
        this.dailyWeather = dailyWeather;
        weatherFont = Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
    }

    /**
     * An inner, non-static class, so it can reach the adapter's weatherFont.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfWeek;
        TextView weatherIcon;
        TextView weatherResult;
        TextView weatherResultSmall;

        public ViewHolder(View itemView) {
            super(itemView);
            dayOfWeek = (TextView) itemView.findViewById(R.id.day_of_week);
            weatherIcon = (TextView) itemView.findViewById(R.id.weather_icon);
            weatherResult = (TextView) itemView.findViewById(R.id.weather_result);
            weatherResultSmall = (TextView) itemView.findViewById(R.id.weather_result_small);
            weatherIcon.setTypeface(weatherFont);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.weather_daily_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeatherObject day = dailyWeather.get(position);
        holder.dayOfWeek.setText(day.getDayOfWeek());
        holder.weatherIcon.setText(getIcon(day));
        holder.weatherResult.setText(getDegrees(day.getWeatherResult()));
        holder.weatherResultSmall.setText(getDegrees(day.getWeatherResultSmall()));
    }

    @Override
    public int getItemCount() {
        return dailyWeather.size();
    }

    /**
     * The glyph of the day's condition id, grouped by its hundreds digit as on the weather screen;
     * clear sky follows the icon code's day ("d") or night ("n").
     */
    private String getIcon(WeatherObject day) {
        // A non-numeric id throws NumberFormatException. For example, id 800 gets its own branch
        // before the switch, because 800 / 100 = 8 would otherwise make it cloudy.
        int id = Integer.parseInt(day.getId());
        if (id == 800) {
            // An icon code such as "01n" ends in "n" and gives the night glyph; any other ending
            // gives the sunny one.
            return context.getString(day.getWeatherIcon().endsWith("n") ? R.string.weather_clear_night : R.string.weather_sunny);
        }
        // For example, 501 / 100 = 5 gives rainy, and 803 / 100 = 8 gives cloudy.
        switch (id / 100) {
            case 2: return context.getString(R.string.weather_thunder);
            case 3: return context.getString(R.string.weather_drizzle);
            case 5: return context.getString(R.string.weather_rainy);
            case 6: return context.getString(R.string.weather_snowy);
            case 7: return context.getString(R.string.weather_foggy);
            case 8: return context.getString(R.string.weather_cloudy);
            // Groups with no case here, such as 1xx or 9xx, get an empty glyph.
            default: return "";
        }
    }

    /**
     * Floored whole degrees, as the screen shows today's temperature; no value shows "-".
     */
    private static String getDegrees(String temperature) {
        if (temperature == null || temperature.equals("-")) {
            return "-";
        }
        // For example, "21.7" floors to 21.0 and rounds to the long 21, giving "21°". "-3.2"
        // floors to -4, giving "-4°". A text that is not a number throws NumberFormatException.
        return Math.round(Math.floor(Double.parseDouble(temperature))) + "°";
    }
}
