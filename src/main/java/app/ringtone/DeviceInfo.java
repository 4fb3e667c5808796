package app.ringtone;

/**
 * Holds build identity strings that subclasses fill. They are null until set.
 */
public abstract class DeviceInfo {

    protected String model;
    protected String brand;
    protected String manufacturer;

    public String getModel() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
