/*
 * Loads the small-area and display-type choices for the activity's cityId in the background and
 * turns them into two MasterData lists on the UI thread. doInBackground must return an
 * android.os.Message, because onPostExecute casts to it. On code 1000, smalAreaList and distTpList
 * are rebuilt and refreshSpinnerAdapters is called. Any other code shows obj as a toast.
 */
package com.nornevik.promotermobile.rcm;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.ArrayList;
import java.util.List;

final class AreaListLoadTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private AreaListLoadTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; only the activity reference is kept.
	 */
	AreaListLoadTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

	}

	@Override
	protected final Object doInBackground(final Object... params) {

		// Runs off the UI thread, and the repository's result must be a Message or the cast in
		// onPostExecute fails.
		return new RcmRemoteRepository(this.activity.getApplicationContext()).listRcmCodes(
				this.activity.cityId);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		// Only 1000 is success and obj is cast to RCMShopInfoResult. On any other code the
		// existing lists are kept.
		if (msg.what == 1000) {
			final RCMShopInfoResult rsir = (RCMShopInfoResult) msg.obj;

			final List<RCMShopInfoForm> rcmAreaList = rsir.getSmalAreaList();
			// Stored on the activity unfiltered, while distTpList below keeps only the entries
			// whose use flag is "Y".
			this.activity.dispTypeForms = rsir.getRcmDistTpList();

			this.activity.smalAreaList = new ArrayList<MasterData>();
			this.activity.distTpList = new ArrayList<MasterData>();

			// Each list starts with an entry whose code and names are all empty, so 3 small areas
			// give smalAreaList a size of 4.
			MasterData md = new MasterData();
			md.setCodeId("");
			md.setCodeCHN("");
			md.setCodeENG("");
			md.setCodeKOR("");
			this.activity.smalAreaList.add(md);

			for (int i = 0; i < rcmAreaList.size(); i++) {
				md = new MasterData();
				md.setCodeId(rcmAreaList.get(i).getSMAL_AREA_ID());
				// The one area name fills all three language fields.
				md.setCodeCHN(rcmAreaList.get(i).getSMAL_AREA_NM());
				md.setCodeENG(rcmAreaList.get(i).getSMAL_AREA_NM());
				md.setCodeKOR(rcmAreaList.get(i).getSMAL_AREA_NM());
				this.activity.smalAreaList.add(md);
			}

			md = new MasterData();
			md.setCodeId("");
			md.setCodeCHN("");
			md.setCodeENG("");
			md.setCodeKOR("");
			this.activity.distTpList.add(md);

			for (int i = 0; i < this.activity.dispTypeForms.size(); i++) {
				// Only the flag "Y" passes: 5 display types with 2 of them flagged "Y" give
				// distTpList a size of 3, counting the blank first entry.
				if ("Y".equals(this.activity.dispTypeForms.get(i).getRCMS_DISP_USE_YN())) {
					md = new MasterData();
					md.setCodeId(this.activity.dispTypeForms.get(i).getRCMS_DISP_TP());
					md.setCodeCHN(this.activity.dispTypeForms.get(i).getRCMS_DISP_NM());
					md.setCodeENG(this.activity.dispTypeForms.get(i).getRCMS_DISP_NM());
					md.setCodeKOR(this.activity.dispTypeForms.get(i).getRCMS_DISP_NM());
					this.activity.distTpList.add(md);
				}
			}

			msg.recycle();
			this.activity.refreshSpinnerAdapters();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		}
	}

}
