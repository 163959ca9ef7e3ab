package mr.etf.unibl.org.travelguide.util.json;

import java.util.List;

/**
 * OpenWeatherMap's current weather for one city. Numbers are read as text, as the screen parses
 * them itself.
 */
public class LocationMapObject {

    private String name;
    private Sys sys;
    private Main main;
    private List<WeatherResults> weather;
    private Wind wind;

    public String getName() {
        return name;
    }

    public Sys getSys() {
        return sys;
    }

    public Main getMain() {
        return main;
    }

    public List<WeatherResults> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    /**
     * Country code, and sunrise and sunset in Unix seconds.
     */
    public static class Sys {
        private String country;
        private String sunrise;
        private String sunset;

        public String getCountry() {
            return country;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }

    public static class Wind {
        private String speed;

        public String getSpeed() {
            return speed;
        }
    }
}
