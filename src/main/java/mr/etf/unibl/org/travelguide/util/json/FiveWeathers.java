package mr.etf.unibl.org.travelguide.util.json;

import java.util.List;

/**
 * One forecast entry, with its time as "yyyy-MM-dd HH:mm:ss".
 */
public class FiveWeathers {

    private String dt_txt;
    private Main main;
    private List<WeatherResults> weather;

    public String getDt_txt() {
        return dt_txt;
    }

    public Main getMain() {
        return main;
    }

    public List<WeatherResults> getWeather() {
        return weather;
    }
}
