package app.ringtone;

public class BuildDeviceInfo extends DeviceInfo {

    /**
     * Arguments come in the order model, manufacturer, brand. Callers must keep this order.
     */
    public BuildDeviceInfo(String model, String manufacturer, String brand) {
        this.model = model;
        this.manufacturer = manufacturer;
        this.brand = brand;
    }
}
