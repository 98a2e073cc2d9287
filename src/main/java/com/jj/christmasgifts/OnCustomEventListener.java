/*
 * Callback taking a row position, stored by GiftAdpter.setCustomEventListener.
 */
package com.jj.christmasgifts;

public interface OnCustomEventListener {
	public void onEvent(int position);
}
