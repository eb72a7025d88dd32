/*
 * Decides whether tapping the user's own location marker on the Baidu map may open the check-in
 * dialog for the activity's current visit. Guards run in a fixed order: the visit is planned for
 * today, it has no check-in date yet, the shop has coordinates, the device is within shop range,
 * visitProgressList is empty, and the time of day is in the window. The first guard that fails
 * shows its own toast and stops there. Only when every guard passes is showCheckInDialog called.
 */
package com.nornevik.promotermobile.visit;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

final class CheckInLocationListener implements BaiduMap.OnMyLocationClickListener{
    final VisitCheckActivity activity;

    CheckInLocationListener(VisitCheckActivity visitcheckactivity)
    {
        super();
        activity = visitcheckactivity;
    }

	@Override
	public final boolean onMyLocationClick() {
		// Both dates are compared as text, so getPlanYMD() must hold the same eight-digit yyyyMMdd
		// form. A null visitProgress skips all other checks and goes to the final toast.
		if((activity.visitProgress != null) && (DateUtil.formatNow("yyyyMMdd").equals(activity.visitProgress.getPlanYMD())))
        {
			// A null check-in date is folded into the empty string, so null and empty both mean
			// not yet checked in.
			String s = StringUtils.orDefault(activity.visitProgress.getCheckInDate(), "");
            if("".equals(s))
            {
				String lat = activity.visitProgress.getShop().getShopLatitude();
				String lng = activity.visitProgress.getShop().getShopLongitude();
                // Empty or missing coordinates mean the shop has no registered position. The range
                // check below needs them.
                if(StringUtils.orDefault(lat, "").isEmpty() || StringUtils.orDefault(lng, "").isEmpty())
                {
                	Toast.makeText(activity.getApplicationContext(), "门店未注册经纬度信息无法check in", Toast.LENGTH_LONG).show();
                } else
                {
                    if(activity.isWithinShopRange())
                    {
                        // Any entry at all in the activity's visitProgressList blocks a new
                        // check-in, whatever the entry holds.
                        if(activity.visitProgressList.size() > 0)
                        {
                        	Toast.makeText(activity.getApplicationContext(), "请先完成前一个拜访", Toast.LENGTH_LONG).show();
                        } else
                        {
                        	// The formatted time is parsed as a number, so timeFormat must yield
                        	// digits only. For example, "143000" parses to 143000, which lies
                        	// between 90000 and 220000 and is accepted. "085959" loses its leading
                        	// zero, becomes 85959 and is rejected. Both bounds are inclusive, so
                        	// exactly 220000 still passes.
                        	String currentTimeText = activity.timeFormat.format(activity.currentTime);
                            int am9 = Integer.parseInt("090000");
                            int pm10 = Integer.parseInt("220000");
                            // Check-in is only allowed between 09:00 and 22:00
                            if(am9 <= Integer.parseInt(currentTimeText) && pm10 >= Integer.parseInt(currentTimeText))
                            {
                            	activity.showCheckInDialog();
                            } else
                            {
                            	Toast.makeText(activity.getApplicationContext(), "22：00 ~ 9：00 无法进行拜访", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else
                    {
                    	Toast.makeText(activity.getApplicationContext(), "超出门店范围", Toast.LENGTH_LONG).show();
                    }
                }
            } else
            {
            	Toast.makeText(activity.getApplicationContext(), "已经CheckIn", Toast.LENGTH_LONG).show();
            }
        } else
        {
        	Toast.makeText(activity.getApplicationContext(), "非拜访计划当天", Toast.LENGTH_LONG).show();
        }
		// The same false is returned whichever branch ran, including the one that opened the
		// dialog.
		return false;
	}

}
