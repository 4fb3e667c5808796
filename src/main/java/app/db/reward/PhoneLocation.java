package app.db.reward;

/** One number-prefix row of the phone location table. */
public class PhoneLocation {
    private final int provinceIndex;
    private final String city;
    private final int carrierType;

    public PhoneLocation(int provinceIndex, String city, int carrierType) {
        this.provinceIndex = provinceIndex;
        this.city = city;
        this.carrierType = carrierType;
    }

    /** 1-based index into ContactUtils' province list. */
    public int getProvinceIndex() {
        return provinceIndex;
    }

    public String getCity() {
        return city;
    }

    /** 0 fixed line, 1 China Mobile, 2 Unicom, 3 Telecom. */
    public int getCarrierType() {
        return carrierType;
    }
}
