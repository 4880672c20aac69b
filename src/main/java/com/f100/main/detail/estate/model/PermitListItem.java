/*
 * Gson model for one permit entry: a permit identifier, its date and the building it is bound to,
 * all kept as raw strings, plus an image. The three strings have setters; the image has none and
 * is package-visible.
 */
package com.f100.main.detail.estate.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;

public class PermitListItem{
	@SerializedName("bind_building")
	private String bindBuilding;
	@SerializedName("permit")
	private String permit;
	@SerializedName("permit_date")
	private String permitDate;

	@SerializedName("image")
	HouseImage image;

	public String getBindBuilding(){
		return bindBuilding;
	}

	public HouseImage getImage() {
		return image;
	}

	public String getPermit(){
		return permit;
	}

	public String getPermitDate(){
		return permitDate;
	}

	/**
	 * Prints the JSON key names rather than the field names and leaves out the image.
	 */
	@Override
 	public String toString(){
		return 
			"PermitListItem{" + 
			"permit = '" + permit + '\'' + 
			",permit_date = '" + permitDate + '\'' +
			",bind_building = '" + bindBuilding + '\'' +
			"}";
		}

	public void setBindBuilding(String bindBuilding) {
		this.bindBuilding = bindBuilding;
	}

	public void setPermit(String permit) {
		this.permit = permit;
	}

	public void setPermitDate(String permitDate) {
		this.permitDate = permitDate;
	}
}
