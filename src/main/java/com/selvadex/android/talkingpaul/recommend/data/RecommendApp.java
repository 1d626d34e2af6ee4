/*
 * Holds one recommended app as the parser reads it: a display name, an icon value that is resolved
 * to a stored file, a store address and a button-icon flag.
 */
package com.selvadex.android.talkingpaul.recommend.data;

public class RecommendApp {
	private String name;
	private String icon;
	/**
	 * Opened with a view intent when the app's grid cell is tapped.
	 */
	private String addressInStore;
	private boolean useAsButtonIcon;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUseAsButtonIcon(boolean useAsButtonIcon) {
		this.useAsButtonIcon = useAsButtonIcon;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getAddressInStore() {
		return addressInStore;
	}
	public void setAddressInStore(String addressInStore) {
		this.addressInStore = addressInStore;
	}
	
}
