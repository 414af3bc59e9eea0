package com.beldavex.live.bean.MyBean;

/**
 * A country of the phone area-code list.
 */
public class CountryBean {
    public String country;
    public String areaCode;

    public CountryBean(String country, String areaCode) {
        this.country = country;
        this.areaCode = areaCode;
    }
}
