/*
 * Mutable holder of five strings with no validation or conversion; values go in through a
 * constructor or setters and come back unchanged through the getters.
 */
package mr.etf.unibl.org.travelguide.util.weather;

/**
 * The class containing information about daily weather condition.
 */
public class WeatherObject {

    private String id;
    private String dayOfWeek;
    private String weatherIcon;
    private String weatherResult;
    private String weatherResultSmall;

    /**
     * Leaves all five fields null, so each getter returns null until the matching setter is
     * called.
     */
    public WeatherObject() {
    }

    /**
     * Parameter order differs from field order: id is third, after day of week and icon, so
     * positional callers must follow this signature rather than the field list.
     */
    public WeatherObject(String dayOfWeek, String weatherIcon, String id, String weatherResult, String weatherResultSmall) {
        this.dayOfWeek = dayOfWeek;
        this.weatherIcon = weatherIcon;
        this.id = id;
        this.weatherResult = weatherResult;
        this.weatherResultSmall = weatherResultSmall;

    }

    public String getId() {
        return id;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherResult() {
        return weatherResult;
    }

    public String getWeatherResultSmall() {
        return weatherResultSmall;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherResult(String weatherResult) {
        this.weatherResult = weatherResult;
    }

    public void setWeatherResultSmall(String weatherResultSmall) {
        this.weatherResultSmall = weatherResultSmall;
    }

    public void setId(String id) {
        this.id = id;
    }
}
