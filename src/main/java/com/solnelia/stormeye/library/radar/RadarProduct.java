/*
 * Names the radar products that can be requested, each with a readable description.
 */
package com.solnelia.stormeye.library.radar;

public enum RadarProduct
{
	N0R("Base Reflectivity"),
	NCR("Composite Reflectivity"),
	N0V("Base Radial Velocity"),
	N0S("Storm Relative Mean Radial Velocity"),
	NTP("Storm Total Precipitation");
	
	private String description;
	
	
	RadarProduct(final String description)
	{
		this.description = description;
	}
	
	
	/**
	 * Matches the constant name ignoring case; null or unmatched input gives N0R, e.g. "n0v" gives
	 * N0V and "xyz" gives N0R.
	 */
	public static RadarProduct parse(final String string)
	{
		RadarProduct product = RadarProduct.N0R;
		
		if (string != null)
		{
			for (final RadarProduct productOption : values())
			{
				if (productOption.toString().equalsIgnoreCase(string))
				{
					product = productOption;
					break;
				}
			}
		}
		
		return product;
	}
}
