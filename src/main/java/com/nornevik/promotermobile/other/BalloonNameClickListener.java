/*
 * Opens the shop-visit screen for the shop whose id the tapped view holds as its tag.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornevik.promotermobile.visit.VisitShopInfoActivity;

final class BalloonNameClickListener implements View.OnClickListener {
    private final Context context;
    final PoiBalloonView balloon;

    BalloonNameClickListener(final PoiBalloonView balloon, final Context context) {
        super();
        this.balloon = balloon;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // PoiBalloonView tags the name view only when the POI uid is non-empty, so an untagged
        // name ignores the tap.
        if (obj != null) {
            String shopId = (String)obj;
            Intent visitShopIntent = new Intent(this.context, VisitShopInfoActivity.class);
            visitShopIntent.putExtra("shopId", shopId);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the stored context is not an
            // Activity.
            visitShopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(visitShopIntent);
        }
    }
}
