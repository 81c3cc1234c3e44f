/*
 * Plain holder for one serving size with public mutable fields; the constructor takes id, value,
 * image, drink type and percentage in that order.
 */
package com.mirebex.waterapp.pro.data;

public final class ServingSize {
	public Integer drinkType;
	public Double servingSizeValue;
	public Integer id;
	public Double percentage;
	public Integer image;

	public ServingSize(Integer id, Double servingSizeValue, Integer image, Integer drinkType,
	                   Double percentage
	) {
		this.drinkType = drinkType;
		this.id = id;
		this.percentage = percentage;
		this.servingSizeValue = servingSizeValue;
		this.image = image;
	}
}
