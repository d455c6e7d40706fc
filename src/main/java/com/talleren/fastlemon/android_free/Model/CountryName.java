/*
 * Fixed set of locations, each with a display name, a code string and a flag drawable, plus
 * lookups that map a name or code back to a constant and fall back to Other when nothing matches.
 * SetCountryName rewrites both strings of a constant, which changes what GetByName and GetByCode
 * match from then on.
 */
package com.talleren.fastlemon.android_free.Model;

import com.app.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * countryName is the display text matched by GetByName. countryNameUs is the value matched by
 * GetByCode. Constants are scanned in declaration order, so if two share a value the earlier one
 * wins.
 */
public enum CountryName{
	Australia("Australia","Australia"
			,R.drawable.country_australia),
	Belgium("Belgium","Belgium",R.drawable.country_belgium),
	Brazil("Brazil","Brazil",R.drawable.country_brazil),
	Bulgaria("Bulgaria","Bulgaria", R.drawable.country_other),
	Canada("Canada","Canada", R.drawable.country_canada),
	China("China","China", R.drawable.country_china),
	Finland("Finland","Finland", R.drawable.country_other),
	France("France","France", R.drawable.country_france),
	Germany("Germany","Germany", R.drawable.country_german),
	HongKong("HongKong","HongKong", R.drawable.country_hk),
	India("India","India", R.drawable.country_india),
	Ireland("Ireland","Ireland", R.drawable.country_ireland),
	Israel("Israel","Israel", R.drawable.country_israel),
	Arab("The United Arab Emirates","The United Arab Emirates"
			,R.drawable.country_theunitedarabemirates),
	Japan("Japan","Japan", R.drawable.country_japan),
	Latvia("Latvia","Latvia", R.drawable.country_latvia),
	Moldova("Moldova","Moldova", R.drawable.country_moldova),
	Netherlands("Netherlands", "Netherlands", R.drawable.country_netherlands),
	Norway("Norway", "Norway", R.drawable.country_other),
	Singapore("Singapore", "Singapore", R.drawable.country_singapore),
	UK("the UK","the UK",R.drawable.country_england),
	USA("the USA", "the USA",R.drawable.country_usa),
	/**
	 * Other and Fastest are the only constants whose code differs from their name, so
	 * GetByCode("Optimal Location") gives Fastest while GetByName("Optimal Location") falls
	 * through to Other.
	 */
	Other("Other","Other Location",R.drawable.country_global),
    Fastest("the Fastest","Optimal Location",R.drawable.country_global);

	private CountryName(String value,String countryNameUs,int countryIcon){
		this.countryName = value;
		this.countryNameUs = countryNameUs;
		this.countryIcon = countryIcon;
	}
	
	private String countryName;
	private String countryNameUs;
	private int countryIcon;
	
	/**
	 * Enum constants are single shared instances, so this changes the name and code for every user
	 * of the constant, and both get the same translated text.
	 */
	public void SetCountryName(String name) {
		this.countryName = UiProcessApi.KmgTranslate(name);
        this.countryNameUs = UiProcessApi.KmgTranslate(name);
	}
	
	@Override
	public String toString() {
		return countryName;
	}
	
	public String CountryCode(){
		return countryNameUs;
	}
	
	public int countryIcon(){
		return countryIcon;
	}	
	
	/**
	 * Needs a non-null name. A name starting with "US-" yields USA unless it exactly equals the
	 * first constant's name, because the prefix test runs right after the first failed comparison.
	 */
	public static CountryName GetByName(String name){
		for (CountryName c : CountryName.values()) {
			if(c.toString().equals(name)){
				return c;
            } else if(name.startsWith("US-")){
                return USA;
            }
		}
		
		return Other;
	}
	
	/**
	 * Compares against CountryCode values, not display names; an unknown code gives Other.
	 */
	public static CountryName GetByCode(String code){
		for (CountryName c : CountryName.values()) {
			if(c.CountryCode().equals(code)){
				return c;
			}
		}
		
		return Other;
	}

}
