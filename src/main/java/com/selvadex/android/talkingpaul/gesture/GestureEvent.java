/*
 * Mutable holder for one touch gesture: area bits, direction bits, tap count and type, filled in
 * through setters and read back by whoever receives the event.
 */
package com.selvadex.android.talkingpaul.gesture;

public class GestureEvent {
	
	private int area = 0;
	private int direction = 0;
	private int count = 1;
	/**
	 * Stays -1 until set; the touch listener sets 1 for a tap and 2 for a swipe.
	 */
	private int type = -1;
	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	

}
