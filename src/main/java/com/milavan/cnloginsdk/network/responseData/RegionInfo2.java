package com.milavan.cnloginsdk.network.responseData;

/**
 * An address split from the largest unit to the smallest: province, city, district, then street.
 * Any level may be null if it was never set.
 */
public class RegionInfo2 {
    private String province;
    private String city;
    private String district;
    private String street;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
}
