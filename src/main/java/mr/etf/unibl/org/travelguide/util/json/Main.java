package mr.etf.unibl.org.travelguide.util.json;

/**
 * The "main" block of a current weather or a forecast entry: temperatures and humidity.
 */
public class Main {

    private String temp;
    private String temp_min;
    private String temp_max;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public String getHumidity() {
        return humidity;
    }
}
