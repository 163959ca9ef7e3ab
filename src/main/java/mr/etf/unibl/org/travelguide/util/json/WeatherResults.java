package mr.etf.unibl.org.travelguide.util.json;

/**
 * One condition: its id (the first digit gives the group), description and icon code.
 */
public class WeatherResults {

    private String id;
    private String description;
    private String icon;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
