/*
 * One page of recommendations: a category title and the raw list of RecommendApp entries shown in
 * its grid.
 */
package com.selvadex.android.talkingpaul.recommend.data;

import java.util.ArrayList;

public class RecommendPage {
	private String categoryName;
	/**
	 * Stays null when the page element had no app children.
	 */
	private ArrayList apps;
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setApps(ArrayList apps) {
		this.apps = apps;
	}
	public ArrayList getApps() {
		return apps;
	}
}
