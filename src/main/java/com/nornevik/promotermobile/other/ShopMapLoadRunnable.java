/*
 * Each time it is run, it starts a new RepairShopAroundTask for the activity with no arguments.
 */
package com.nornevik.promotermobile.other;

final class ShopMapLoadRunnable implements Runnable {
    RepairShopMapActivity activity = null;

    ShopMapLoadRunnable(RepairShopMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        new RepairShopAroundTask(activity).execute(new String[0]);
    }

}
