/*
 * Opens the phone dialer pre-filled with the number that the tapped view carries as its tag.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BalloonPhoneClickListener implements View.OnClickListener {
    private final Context context;
    final PoiBalloonView balloon;

    BalloonPhoneClickListener(final PoiBalloonView balloon, final Context context) {
        super();
        this.balloon = balloon;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            String phoneNum = (String)obj;
            // ACTION_DIAL only shows the dialer with the number filled in, and the user still
            // places the call; the tag is the number PoiBalloonView already trimmed.
            Intent dialNumIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNum));
            dialNumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(dialNumIntent);
        }
    }
}
