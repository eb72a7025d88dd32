/*
 * Starts a ShopListLoader bound to the given ShopMapActivity when run, passing an empty argument
 * array.
 */
package com.nornevik.promotermobile.shop;

final class ShopMapStartRunnable implements Runnable {
	final ShopMapActivity mapActivity;

	ShopMapStartRunnable(ShopMapActivity activity) {
		super();
		mapActivity = activity;
	}

	@Override
	public final void run() {
		ShopListLoader shoplistloader;
		shoplistloader = new ShopListLoader(mapActivity, (byte)0);
		shoplistloader.execute(new String[0]);
	}
}
