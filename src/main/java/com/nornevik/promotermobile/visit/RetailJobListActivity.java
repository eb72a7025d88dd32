/*
 * Lists retail jobs in a table and opens a detail screen for a tapped row. A load task runs in
 * onCreate and again in each onResume. paintLayout stores any non-null result in jobList and
 * always redraws from that field. Because of this, onConfigurationChanged can redraw with null and
 * reuse the last data. Taps whose tag starts with "key_" pass the rest of the tag as the "key"
 * extra to RetailJobDetailActivity.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 零售作业列表
 */
public class RetailJobListActivity extends BaseActivity {
	/**
	 * Starts as an empty list, so a repaint before any load finishes shows the empty message
	 * instead of failing on size() of null.
	 */
	List<VisitRetailJobDetail> jobList = new ArrayList<VisitRetailJobDetail>();
	List<String> keyList;
	int pageNo = 1;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("NOTC0020");
		super.onCreate(savedInstanceState);

		progressBar = (ProgressBar) findViewById(R.id.synchProgressBar);

		new RetailJobListLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Passing null repaints from the current jobList without starting a new load.
		paintLayout(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getTag() != null) {
			String tag = v.getTag().toString();

			if (tag.startsWith("key_")) {
				// Keeps everything after the first underscore, so "key_A_1" gives "A_1"; keys may
				// themselves contain underscores.
				tag = tag.substring(tag.indexOf('_') + 1);
				Intent intent = new Intent();
				intent.setClass(RetailJobListActivity.this,
						RetailJobDetailActivity.class);
				intent.putExtra("key", tag);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void paintLayout(Object result) {
		if (result != null) {
			// Unchecked cast: a non-null result must be a List of VisitRetailJobDetail. A null
			// result leaves the previous list in place.
			jobList = (List<VisitRetailJobDetail>) result;
		}

		// Clearing first keeps repeated paints, from reloads or rotation, from stacking tables on
		// top of each other.
		panelLayout.removeAllViews();

		int COL_DATE = (int) getResources().getDimension(
				R.dimen.retail_date_width);
		int COL_SHOP = (int) getResources().getDimension(
				R.dimen.retail_shop_width);
		int COL_STATUS = (int) getResources().getDimension(
				R.dimen.retail_type_width);
		int COL_NOTIC = (int) getResources().getDimension(
				R.dimen.retail_status_width);
		int COL_READ = (int) getResources().getDimension(
				R.dimen.retail_read_width);

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		// Only the date column is built with true and "key"; the other four columns use the
		// shorter constructor.
		table.addHeader(new HeaderItem("日期", "visitPlanYmd", true, "key",
				COL_DATE, Gravity.CENTER));
		table.addHeader(new HeaderItem("商场", "shopName", COL_SHOP,
				Gravity.LEFT));
		table.addHeader(new HeaderItem("类型", "retailJobTPName", COL_STATUS,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("状态", "retailJobStatusName", COL_NOTIC,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("读状态", "newNotice", COL_READ,
				Gravity.CENTER));

		panelLayout.addView(TableViews.buildTable(this, table, jobList));

		// The message is appended after the table, so the column headers still show when there are
		// no jobs.
		if (jobList.size() == 0) {
			TextView text = new TextView(RetailJobListActivity.this);
			text.setPadding(0, 30, 0, 0);
			text.setText("暂时没有记录...");
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			text.setTextColor(Color.BLUE);

			panelLayout.addView(text, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onResume() {
		// Reloads on every resume, including the first one right after onCreate. The task is
		// started before super.onResume is called.
		new RetailJobListLoadTask(this, (byte) 0).execute();
		super.onResume();
	}

}
