/*
 * Named opacity levels, each carrying a float. They are parsed case-insensitively from their
 * constant names, with MEDIUM as the fallback.
 */
package com.solnelia.stormeye.library.view;

public enum Opacity {
	OPAQUE(0.0f), LOW(0.3f), MEDIUM(0.4f), HIGH(0.57f);
	
	private float value;
	
	Opacity(float value) {
		this.value = value;
	}
	
	public static Opacity fromString(String text) {
		// This value is returned unchanged when text is null or matches no constant name.
		Opacity opacity = Opacity.MEDIUM;
		
		if(text != null) {
			for(Opacity option : Opacity.values()) {
				if(option.toString().equalsIgnoreCase(text)) {
					opacity = option;
					break;
				}
			}
		}
		
		return opacity;
	}
	
	public float getValue() {
		return value;
	}
}
