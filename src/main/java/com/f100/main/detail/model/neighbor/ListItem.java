/*
 * Gson model of one past sale in a neighborhood: deal date, area, agency name, price per square
 * metre, floor plan, data source and total price. Every value is kept as a String, so display text
 * from the server reaches the views unchanged. @Keep stops code shrinking from removing or
 * renaming the fields that Gson fills by reflection. A key missing from the JSON leaves its field
 * null.
 */
package com.f100.main.detail.model.neighbor;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ListItem {

    /**
     * Each SerializedName maps a snake_case JSON key to a field; renaming a Java field is
     * harmless, but changing an annotation value breaks parsing of that key.
     */
    @SerializedName("deal_date")
    private String dealDate;

    @SerializedName("squaremeter")
    private String squaremeter;

    @SerializedName("agency_name")
    private String agencyName;

    @SerializedName("pricing_per_sqm")
    private String pricingPerSqm;

    @SerializedName("floorplan")
    private String floorplan;

    @SerializedName("data_source")
    private String dataSource;

    @SerializedName("pricing")
    private String pricing;

    public String getAgencyName() {
        return agencyName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDealDate() {
        return dealDate;
    }

    public String getFloorplan() {
        return floorplan;
    }

    public String getPricing() {
        return pricing;
    }

    public String getPricingPerSqm() {
        return pricingPerSqm;
    }

    public String getSquaremeter() {
        return squaremeter;
    }

    public void setAgencyName(String agencyName){
        this.agencyName = agencyName;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public void setFloorplan(String floorplan) {
        this.floorplan = floorplan;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public void setPricingPerSqm(String pricingPerSqm) {
        this.pricingPerSqm = pricingPerSqm;
    }

    public void setSquaremeter(String squaremeter) {
        this.squaremeter = squaremeter;
    }

    @Override
    public String toString(){
        // The output uses the JSON key names rather than the field names, so a logged item can be
        // compared with the server payload; absent values print as null.
        return
                "ListItem{" + 
                        "deal_date = '" + dealDate + '\'' + 
                        ",squaremeter = '" + squaremeter + '\'' + 
                        ",agency_name = '" + agencyName + '\'' + 
                        ",pricing_per_sqm = '" + pricingPerSqm + '\'' + 
                        ",floorplan = '" + floorplan + '\'' + 
                        ",data_source = '" + dataSource + '\'' + 
                        ",pricing = '" + pricing + '\'' + 
                        "}";
    }
}
