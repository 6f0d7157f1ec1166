package app.weather;

import me.zhouzhuo.fifteenweatherview.AirLevel;

public class WeatherInfo {
    /**
     * Unset int fields stay 0, so a 0 reading cannot be told apart from a missing one.
     */
    public int temperature;
    public String windDirection;
    public String windScale;
    public int humidity;
    public int visibility;
    /**
     * Visibility and pressure have no setter; assign them through the public fields.
     */
    public int pressure;
    public String sunrise;
    /**
     * Unset String and AirLevel fields stay null until assigned.
     */
    public String description;
    public String iconCode;
    public AirLevel airLevel;
    public String date;

    // Getter 方法
    public String getIconCode() {
        return iconCode;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public String getDate() {
        return date;
    }


    public int getPressure() {
        return pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getWindScale() {
        return windScale;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getDescription() {
        return description;
    }

    // Setter 方法
    public void setAirLevel(AirLevel AirLevel) {
        // AirLevel here is the parameter, not the type; the bare name resolves to the variable.
        this.airLevel = AirLevel;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
