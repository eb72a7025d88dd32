/*
 * Binds each VisitSTKData row to a recycled view showing IMEI, model and status, plus a reason
 * spinner. The spinner's choices are built anew per row from a placeholder and fixed entries of
 * msgType, chosen by the row's codes. Picking a reason writes its code straight into the shared
 * datas list, which the caller still holds.
 */
package com.nornevik.promotermobile.vipvisit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKData;

import java.util.ArrayList;
import java.util.List;

public class VisitSTKListViewAdapter extends BaseAdapter {

	Context context;
	List<VisitSTKData> datas;
	private LayoutInflater mInflater = null;
	/**
	 * Read by fixed index 3, 5, 6 and 7, so it must hold at least eight entries.
	 */
	final List<MasterData> msgType;

	public VisitSTKListViewAdapter(Context context, List<VisitSTKData> datas,List<MasterData> msgType) {
		this.context = context;
		this.datas = datas;
		this.msgType = msgType;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int i, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated once and reused; the holder saves repeated findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_serialforvisitstk,
					null);
			holder.imeiTextView = (TextView) convertView
					.findViewById(R.id.imeiTextView);
			holder.modlCDTextView = (TextView) convertView
					.findViewById(R.id.modlCDTextView);
			holder.statusTextView = (TextView) convertView
					.findViewById(R.id.statusTextView);
			holder.messageSpinner = (Spinner) convertView
					.findViewById(R.id.messageSpinner);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.imeiTextView.setText(datas.get(i).getImei());
		holder.modlCDTextView.setText(datas.get(i).getModelName());
		// The row shows msgNM when it is non-empty, otherwise custNM.
		holder.statusTextView
				.setText(StringUtils.isEmpty(datas.get(i).getMsgNM()) ? datas.get(i)
						.getCustNM() : datas.get(i).getMsgNM());
		final List<MasterData> list = new ArrayList<MasterData>();
		// Index 0 is a placeholder with an empty code id, so it never matches a row's custCD and
		// is never saved.
		list.add(0, new MasterData("SR_SCAN_IMEI_ERR_CD", "", "原因选择"));
		// Reasons are offered only when msgCD is empty or custCD is 0004, 0006, 0007 or 0008.
		// Status 0001 adds entries 3 and 5, status 0002 adds entries 6 and 7, and any other status
		// leaves only the placeholder.
		if (StringUtils.isEmpty(datas.get(i).getMsgCD()) || "0004".equals(datas.get(i).getCustCD()) ||"0006".equals(datas.get(i).getCustCD())
				||"0007".equals(datas.get(i).getCustCD())||"0008".equals(datas.get(i).getCustCD())) {
			if ("0001".equals(datas.get(i).getStatusCD())) {
				list.add(msgType.get(3));
				list.add(msgType.get(5));
			} else if ("0002".equals(datas.get(i).getStatusCD())) {
				list.add(msgType.get(6));
				list.add(msgType.get(7));
			}
		}
		
		ArrayAdapter<MasterData> arrayAdapter = new ArrayAdapter<MasterData>(
				this.context, android.R.layout.simple_spinner_item, list);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A recycled view still holds the listener of the row it showed before; clearing it first
		// stops setAdapter and setSelection from writing into that other row's data.
		holder.messageSpinner.setOnItemSelectedListener(null);
		holder.messageSpinner.setAdapter(arrayAdapter);

		if (!StringUtils.isEmpty(datas.get(i).getCustCD())) {
			// Finds the position whose code id equals custCD; for example, if custCD matches entry
			// 5's code, j reaches 2 and that item is preselected. With no match the spinner stays
			// on the placeholder.
			int j = 0;
			for (MasterData md : list) {
				if (md.getCodeId().equals(datas.get(i).getCustCD())) {
					holder.messageSpinner.setSelection(j, true);
					break;
				}
				j++;
			}
		}

		// For msgCD 0001, 0002, 0003 or 0005 the spinner is hidden and left without a listener, so
		// custCD cannot change from this row.
		if ("0001".equals(datas.get(i).getMsgCD())
				|| "0002".equals(datas.get(i).getMsgCD())
				|| "0003".equals(datas.get(i).getMsgCD())
				|| "0005".equals(datas.get(i).getMsgCD())) {
			holder.messageSpinner.setClickable(false);
			holder.messageSpinner.setVisibility(View.GONE);
		} else {
			holder.messageSpinner.setClickable(true);
			holder.messageSpinner.setVisibility(View.VISIBLE);
			holder.messageSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							// Choosing the placeholder leaves custCD as it was, so a saved reason
							// can be changed but not cleared.
							if (!StringUtils.isEmpty(list.get(position).getCodeId())) {
								datas.get(i).setCustCD(
										list.get(position).getCodeId());
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}
		return convertView;
	}
}
