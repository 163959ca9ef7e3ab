package mr.etf.unibl.org.travelguide.util.json;

import java.util.List;

/**
 * OpenWeatherMap's 5 day forecast: one entry every 3 hours.
 */
public class Forecast {

    private List<FiveWeathers> list;

    public List<FiveWeathers> getList() {
        return list;
    }
}
