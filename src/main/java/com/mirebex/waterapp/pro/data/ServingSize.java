package com.mirebex.waterapp.pro.data;

/**
 * Holds one serving_size row. The constructor takes its arguments in a different order from the
 * fields.
 */
public final class ServingSize {
	public Integer id;
	public Double servingSizeValue;
	public Integer image;
	public Double percentage;
	public Integer drinkType;

	public ServingSize(Integer image, Double servingSizeValue, Integer drinkType, Integer id,
	                   Double percentage
	) {
		this.id = id;
		this.image = image;
		this.percentage = percentage;
		this.servingSizeValue = servingSizeValue;
		this.drinkType = drinkType;
	}
}
