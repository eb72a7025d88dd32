/*
 * Looks up the user's branch from officeId and subsidiaryId and fills the activity's branch id,
 * branch name and branch input field. When no branch comes back, it shows a toast and starts
 * RCMActivity. A code other than 1000 shows obj as a toast.
 */
package com.nornevik.promotermobile.rcm;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;

final class UserBranchLoadTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private UserBranchLoadTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	UserBranchLoadTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		final RcmRemoteRepository remote = new RcmRemoteRepository(
				this.activity.getApplicationContext());

		// A fresh form carries only the office and subsidiary ids, unlike BranchListLoadTask,
		// which reuses its activity's brncInfoForm.
		final RCMShopInfoForm rcmForm = new RCMShopInfoForm();
		rcmForm.setUSER_OFFC_ID(this.activity.officeId);
		rcmForm.setUSER_BRNC_ID(this.activity.subsidiaryId);
		return remote.getUserBranch(rcmForm);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		// Any code other than 1000 is a failure. Code 1000 casts obj to RCMShopInfoResult.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			final RCMShopInfoResult rsir = (RCMShopInfoResult) msg.obj;

			if (rsir.getUserBranch() != null) {
				// brncCodeNm takes the server's name even when the id and shown name below come
				// from brncInfoForm.
				this.activity.brncCodeNm = rsir.getUserBranch().getBRNC_CODE_NM();

				// A null or empty brncId takes the server's branch code and name. A set brncId is
				// replaced by brncInfoForm's code, and the input shows brncInfoForm's name, so
				// whatever brncInfoForm holds wins over the server's branch.
				if (this.activity.brncId == null || this.activity.brncId.length() <= 0) {
					this.activity.brncId = rsir.getUserBranch().getBRNC_CODE_CD();
					this.activity.branchNameInput.setText(this.activity.brncCodeNm);
				} else {
					this.activity.brncId = this.activity.brncInfoForm.getBRNC_CODE_CD();
					this.activity.branchNameInput.setText(this.activity.brncInfoForm.getBRNC_CODE_NM());
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), "用户无分公司信息", Toast.LENGTH_LONG)
						.show();

				// An Intent with no extras or flags opens RCMActivity.
				final Intent intent = new Intent();
				intent.setClass(this.activity, RCMActivity.class);
				this.activity.startActivity(intent);
			}

			// Reached on both branch outcomes, but not on the failure path.
			msg.recycle();
		}
	}

}
