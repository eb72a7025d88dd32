/*
 * Handles a tap in the menu dialog by taking the MobileMenu at the tapped index and routing on its
 * menu id. Most CRM ids open a signed web page in an external viewer: each builds a relative path
 * containing the activity's userId or shopId, signs it with RequestUrlBuilder.buildSignedUrl using
 * a random number and the userId, and fires ACTION_VIEW. SETT0003 opens a fixed page. Any other id
 * that MenuRegistry maps to an activity class starts that activity with the menu division and id
 * as extras, and the remaining ids show an under-construction toast.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.RequestUrlBuilder;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;

import java.util.List;

final class MenuItemClickListener implements
		DialogInterface.OnClickListener {

	final PanelActivity activity;
 
	private final List menus;

	/**
	 * menuList must be in the same order as the dialog's items, because onClick looks the menu up
	 * by the tapped position.
	 */
	MenuItemClickListener(final PanelActivity activity, final List menuList) {
		this.activity = activity;
		menus = menuList;
	}

	public final void onClick(final DialogInterface dialog, final int which) {

		// get selected menu data by index.
		MobileMenu selectedMenu = (MobileMenu) menus.get(which);
		/**
		 * CRM start
		 */
		if ("SCRM0020".equals(selectedMenu.getMenuId())) {// CRM
																		// WAP
			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/CRM_PRMT_MRS/mrs?mcsuserid="
					+ activity.userId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if ("SCRM0040".equals(selectedMenu.getMenuId())) {

			// This id and the other shopId-based ids below differ only in their path; all of them
			// embed shopId and sign with userId.
			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/CRM_PRMT_MRS/mrsCampaign?shop_id="
					+ activity.shopId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);


		} else if ("SCRM0050".equals(selectedMenu.getMenuId())) {

			int random = (int) (Math.random() * 900000);

			// Only this path adds payType. The #/QRIndex fragment is appended after buildSignedUrl
			// returns, so the builder never receives it.
			String reUrl = "/auth/PG_WAP_A02/qrcodepath?shop_id="+activity.shopId+"&payType="+activity.payType;
			
			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId)+"#/QRIndex";
			
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);
			
		} else if ("SCRM0060".equals(selectedMenu.getMenuId())) {

			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/PG_WAP_A02/getS8JoinInfo?shop_id="
					+ activity.shopId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if ("SCRM0070".equals(selectedMenu.getMenuId())) {

			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/PG_WAP_A02/getSponsorList?shop_id="
					+ activity.shopId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if ("SCRM0090".equals(selectedMenu.getMenuId())) {

			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/PG_WAP_A02/imeiInput?shop_id="
					+ activity.shopId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if ("SCRM0110".equals(selectedMenu.getMenuId())) {
			Log.d("@@@ :: ", selectedMenu.getMenuId());
			int random = (int) (Math.random() * 900000);

			String reUrl = "/auth/PG_WAP_CRM/home?shop_id="
					+ activity.shopId;

			String url = RequestUrlBuilder.buildSignedUrl("wap",
					"https://club.example", reUrl, random,
					activity.userId);

			Uri uri = Uri.parse(url);
			Log.d("@@@ SCRM0110", uri.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if ("SETT0003".equals(selectedMenu.getMenuId())) {

			// Opens the fixed page with no signing and no user data in the URL.
			String reUrl = "https://mobile.example/mobile";

			Uri uri = Uri.parse(reUrl);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			activity.startActivity(intent);

		} else if (MenuRegistry.getInstance(activity.getApplicationContext())
				.getActivityClass(selectedMenu.getMenuId()) != null) {// Go to next
																		// Activity

			Intent startIntent = new Intent();

			// put configuration parameter
			startIntent.putExtra("MENU_DIV_CD", selectedMenu
					.getMenuDivision());
			startIntent.putExtra("MENU_ID", selectedMenu.getMenuId());

			startIntent.setClass(activity.getApplicationContext(),
					MenuRegistry.getInstance(activity.getApplicationContext())
							.getActivityClass(selectedMenu.getMenuId()));

			// start next activity
			activity.startActivity(startIntent);
		} else {// Need Implementation
			// The toast text is the menu's getMenuCHN value followed by a fixed suffix.
			Toast toast = Toast.makeText(activity.getApplicationContext(),
					selectedMenu.getMenuCHN() + " 建设中...", Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
