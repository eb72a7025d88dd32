/*
 * A map balloon that shows a Baidu POI's name, address and phone number. The constructor inflates
 * R.layout.balloon_overlay into an inner LinearLayout and attaches listeners to the name text, the
 * phone text and the close image. showPoi then fills the views for one PoiInfo. Tags carry data
 * for the listeners: the name view and the address view get the POI uid, and the phone view gets
 * the trimmed number. The same view is reused for each POI, so every call that has a name sets the
 * visibility of all three text views again.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;

public final class PoiBalloonView extends FrameLayout {
    private LinearLayout container;
    private TextView nameView, addressView, phoneView;

    private BaiduMap baiduMap;

    public PoiBalloonView(Context context, BaiduMap map, int paddingBottom) {
        super(context);

        baiduMap = map;

        // The horizontal padding is fixed at 10, while the bottom padding comes from the caller.
        setPadding(10, 0, 10, paddingBottom);

        container = new LinearLayout(context);
        container.setVisibility(VISIBLE);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing container as root attaches the inflated views to it, and the returned view is
        // the container itself, so the findViewById calls below search inside it.
        View view = layoutInflater.inflate(R.layout.balloon_overlay, container);

        nameView = (TextView)view.findViewById(R.id.balloon_item_name);
        nameView.setOnClickListener(new BalloonNameClickListener(this, context));

        addressView = (TextView)view.findViewById(R.id.balloon_item_address);
        
        phoneView = (TextView)view.findViewById(R.id.balloon_item_phone);
        phoneView.setOnClickListener(new BalloonPhoneClickListener(this, context));

        ImageView closeImageButton = (ImageView)view.findViewById(R.id.close_img_button);
        closeImageButton.setOnClickListener(new BalloonCloseListener(this, map));

        // WRAP_CONTENT with NO_GRAVITY places the container at the frame's top-left, inside the
        // padding.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        addView(container, params);
    }

    public void showPoi(PoiInfo poi) {
        String name = poi.name;
        String address = poi.address;
        String phoneNum = poi.phoneNum;
        String shopId = poi.uid;

        // A null name, or one that yields length 0 here, hides the whole balloon and returns
        // early. In that case the three text views keep whatever the previous POI set.
        if (!(name != null && StringUtils.orDefault(name, "").length() != 0)) {
            container.setVisibility(INVISIBLE);
            return;
        }

        container.setVisibility(VISIBLE);

        if (name != null) {
            nameView.setVisibility(VISIBLE);
            // With a non-empty uid the name is drawn underlined and blue and tagged with the uid
            // for the name click listener. Otherwise it is drawn as plain black text.
            if (shopId != null && shopId.length() > 0) {
                nameView.setTag(shopId);
                SpannableString content = new SpannableString(name);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                nameView.setText(content);
                nameView.setTextColor(Color.BLUE);
            } else {
                nameView.setText(name);
                nameView.setTextColor(Color.BLACK);
            }
        } else {
            nameView.setVisibility(GONE);
        }

        // Blank addresses such as "  " are hidden. Trimming applies only to this check, so a shown
        // address keeps its original spaces after the prefix.
        if (address == null || "".equals(address.trim())) {
            addressView.setVisibility(GONE);
        } else {
            addressView.setVisibility(VISIBLE);
            addressView.setText("地址:" + address);
            addressView.setTag(shopId);
        }

        // The phone view starts hidden and is shown only for a non-blank number. The number is
        // trimmed before display and tagging, so " 123 " is shown after the prefix as "123", and
        // the tag holds "123".
        phoneView.setVisibility(GONE);

        if (phoneNum == null || "".equals(phoneNum.trim())) {
            phoneView.setVisibility(GONE);
        } else {
            phoneNum = phoneNum.trim();
            SpannableString content = new SpannableString("电话:" + phoneNum);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            phoneView.setVisibility(VISIBLE);
            phoneView.setText(content);
            phoneView.setTag(phoneNum);
        }
    }
}
