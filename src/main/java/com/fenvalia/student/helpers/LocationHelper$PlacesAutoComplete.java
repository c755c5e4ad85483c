package com.fenvalia.student.helpers;

/**
 * Holds one prediction's primary and full text; toString returns the full text, so fullText must
 * not be null.
 */
public class LocationHelper$PlacesAutoComplete {
	public CharSequence primaryText;
	public CharSequence fullText;

	LocationHelper$PlacesAutoComplete(final CharSequence primaryText,
									  final CharSequence fullText) {
		this.primaryText = primaryText;
		this.fullText = fullText;
	}

	@Override
	public String toString() {
		return fullText.toString();
	}
}
