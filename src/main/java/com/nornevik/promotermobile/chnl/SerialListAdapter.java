/*
 * List adapter for the receive-order serial rows that ReceivePODInforActivity builds as HashMaps.
 * At construction it copies each row's checked flag and selectIdx into maps keyed by position, and
 * the activity reads those maps on CONFIRM and SAVE. Each row's spinner and check box listeners
 * receive this adapter and the row's position. getView inflates a new row on every call, shows the
 * serial and model, hides the spinner for checked rows, and disables both controls for POD, WAIT
 * and WAIC orders.
 */
package com.nornevik.promotermobile.chnl;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SerialListAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Holds only checked positions; a missing key means unchecked.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * Maps each serial to its position; a repeated serial keeps its last position.
	 */
	HashMap<String, Integer> serialPositions = new HashMap<String, Integer>();
	/**
	 * Filled in as rows are drawn by getView.
	 */
	HashMap<Integer, String> positionSerials = new HashMap<Integer, String>();
	/**
	 * Maps each position to its spinner index, with one entry per row taken from selectIdx.
	 */
	HashMap<Integer, Integer> selectedIndexes = new HashMap<Integer, Integer>();

	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public SerialListAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
		fillMaps();
	}

	private void fillMaps() {
		// 标记被选中的项
		for (int i = 0; i < list.size(); i++) {
			if ("Y".equals((String) list.get(i).get("checked")))
				checkedStates.put(i, true);

			serialPositions.put((String) list.get(i).get("serial"), i);

			selectedIndexes.put(i, (Integer) list.get(i).get("selectIdx"));
		}
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		String serialNo = (String) list.get(position).get("serial");
		String receivePodState = (String) list.get(position).get("receivePodState");
				//导入布局
			ViewHolder holder = new ViewHolder();
			// A fresh row view is inflated on every call; the passed-in convertView is not reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.scanlistview, null);
			holder.serial = (TextView) convertView.findViewById(R.id.serial);
			holder.modlcd = (TextView) convertView.findViewById(R.id.modlcd);
			holder.options = (Spinner) convertView.findViewById(R.id.errorSpinner);
			holder.box = (CheckBox) convertView.findViewById(R.id.selected);
			// /添加编辑状态事件的 标签 ,不编辑的序列号改变状态防止混乱;
			holder.box.setTag(serialNo);
			// 当前项的下拉列表值
			List<MasterData> item = (List<MasterData>) list.get(position).get("spinner");
			// Every row's spinner shows the same reason list that the activity shared.
			ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(context, android.R.layout.simple_spinner_item, item);

			// 第三步：为适配器设置下拉列表下拉时的菜单样式。
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// 第四步：将适配器添加到下拉列表上
			holder.options.setAdapter(adapter);
			// Both listeners are bound to this position, so they act on the row drawn here.
			holder.options.setOnItemSelectedListener(new SpinnerItemListener(this, position));
			holder.box.setOnCheckedChangeListener(new CheckedChangeListener(this, position, holder));
			
			convertView.setTag(holder);
		String modelcd = (String) list.get(position).get("modelcd");
		boolean isCheck = false;
		if (checkedStates.containsKey(position)) {
			isCheck = checkedStates.get(position);
		}
		int selIdx = selectedIndexes.get(position);

		positionSerials.put(position, serialNo);
		holder.serial.setText(serialNo);
		holder.modlcd.setText(modelcd);
		Log.d("getView :: before checked", position+", "+serialNo + "::" + list.get(position).get("checked"));
		// A checked row shows no reason: the spinner goes to the placeholder and is hidden.
		if (isCheck) {
			checkedStates.put(position, true);
			holder.box.setChecked(true);
			holder.options.setSelection(0);
			holder.options.setVisibility(View.GONE);
		} else {
			holder.box.setChecked(false);
			holder.options.setSelection(selIdx);
		}
		//若收货单状态为POD, WAIT，WAIC，则查询下来的数据置灰，且不可操作
		if("POD".equals(receivePodState) || "WAIT".equals(receivePodState) || "WAIC".equals(receivePodState)){
			// Read-only order states lock both controls, matching the links the activity hides for
			// the same codes.
			holder.box.setEnabled(false);
			holder.options.setEnabled(false);
		}

		Log.d("getView", position + " :: " + serialNo + ", selectIdx=" + selIdx);
		return convertView;
	}

}
