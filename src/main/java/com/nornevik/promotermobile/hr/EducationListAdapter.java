/*
 * Binds a list of EducationData rows to inflated row views. Each row shows a row number, a
 * read-only student name and id, the target type as text, and six editable score fields. getView
 * copies each item's values into its row and tags every score field with "name_position". Focus
 * listeners are given this adapter, and saveEditedValue uses those tags to write edited text back
 * into the same item list. Check state is kept on the items themselves, so removeChecked can drop
 * checked rows from the list shared with the caller.
 */
package com.nornevik.promotermobile.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

/**
 * Adapter for education rows with scores.
 */
public final class EducationListAdapter extends BaseAdapter {
	Context context;
	List<EducationData> items;
	/**
	 * Each code's codeId is matched against an item's EDU_TARG_DETL_TP, and its toString text
	 * becomes that row's target label.
	 */
	List<MasterData> codes;
	private LayoutInflater inflater = null;

	/**
	 * 
	 * @param context
	 * @param items
	 * @param codes
	 */
	public EducationListAdapter(Context context, List<EducationData> items,
			List<MasterData> codes) {
		this.context = context;
		this.items = items;
		this.codes = codes;
		// The inflater is fetched once from the context and reused for every new row view.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are list positions, so they shift once removeChecked drops rows.
		return position;
	}

	/**
	 * Get items in {@link List} of {@link EducationData}
	 * @return
	 */
	public final Object getItems() {
		// Returns the same list the adapter holds, which is the one passed to the constructor.
		return items;
	}

	/**
	 * Remove all checked item in {@link List} of {@link EducationData}
	 * @return
	 */
	public final List<EducationData> removeChecked() {
		// Walks from the end so each removal only shifts indexes already visited; with [A checked,
		// B checked], a forward loop would move B to index 0 after removing A and then skip it.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).isChecked()) {
				items.remove(i);
			}
		}
		// The list is changed in place and no change notification is sent here.
		return items;
	}

	/**
	 * Reference {@link EducationRowHolder} for holder of the controls
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EducationRowHolder holder;

		if (convertView == null) {
			holder = new EducationRowHolder();

			convertView = inflater.inflate(R.layout.list_education_comp, null);

			// The holder rides on the row view, so a recycled view hands back the same holder.
			convertView.setTag(holder);
		} else {
			holder = (EducationRowHolder) convertView.getTag();
		}

		// Child views are looked up again on every call, recycled or not, and stored in the
		// holder.
		holder.chooseCheckbox = (CheckBox) convertView
				.findViewById(R.id.chooseCheckbox);
		holder.rowNumber = (TextView) convertView.findViewById(R.id.no);
		holder.targetSpinner = (Spinner) convertView
				.findViewById(R.id.eduTargDetlTp);
		holder.targetLabel = (TextView) convertView
				.findViewById(R.id.tvEduTargDetlTp);

		holder.userName = (TextView) convertView.findViewById(R.id.studUserNm);
		holder.userId = (TextView) convertView.findViewById(R.id.studUserId);

		holder.scr01Edit = (EditText) convertView.findViewById(R.id.scr01);
		holder.scr02Edit = (EditText) convertView.findViewById(R.id.scr02);
		holder.scr03Edit = (EditText) convertView.findViewById(R.id.scr03);
		holder.scr04Edit = (EditText) convertView.findViewById(R.id.scr04);
		holder.scr05Edit = (EditText) convertView.findViewById(R.id.scr05);
		holder.exTtlEdit = (EditText) convertView.findViewById(R.id.exTtl);

		// The old listener is cleared before the item's check state is restored, so setting a
		// recycled row's box does not report to the listener bound to the row it showed before.
		holder.chooseCheckbox.setOnCheckedChangeListener(null);
		holder.chooseCheckbox.setChecked(items.get(position).isChecked());
		holder.chooseCheckbox
				.setOnCheckedChangeListener(new EducationCheckListener(this,
						position));

		ArrayAdapter<MasterData> targetTypeAdapter = new ArrayAdapter<MasterData>(
				context, android.R.layout.simple_spinner_item, codes);
		targetTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.targetSpinner.setAdapter(targetTypeAdapter);
		holder.targetSpinner
				.setOnItemSelectedListener(new EducationTargetSelectListener(
						this, position));
		// Selects the code whose codeId equals the item's target type. If several match, the last
		// one wins; with no match, the spinner keeps its default first entry.
		if (!StringUtils.isEmpty(items.get(position).getEDU_TARG_DETL_TP())) {
			for (int i = 0; i < codes.size(); i++) {
				if (codes.get(i).getCodeId()
						.equals(items.get(position).getEDU_TARG_DETL_TP())) {
					holder.targetSpinner.setSelection(i, true);
				}
			}
		}
		// Row numbers are one-based, so position 0 shows "1".
		holder.rowNumber.setText(String.valueOf(position + 1));
		holder.userName.setText(items.get(position).getSTUD_USER_NM());
		holder.userName.setTag("studUserNm" + "_" + position);

		holder.userId.setText(items.get(position).getSTUD_USER_ID());
		holder.userId.setTag("studUserId" + "_" + position);

		// Tags are rewritten on each bind so a recycled field names the row it now shows, for
		// example "scr01_4" for position 4.
		holder.scr01Edit.setText(items.get(position).getSCR_01());
		holder.scr01Edit.setTag("scr01" + "_" + position);

		holder.scr02Edit.setText(items.get(position).getSCR_02());
		holder.scr02Edit.setTag("scr02" + "_" + position);

		holder.scr03Edit.setText(items.get(position).getSCR_03());
		holder.scr03Edit.setTag("scr03" + "_" + position);

		holder.scr04Edit.setText(items.get(position).getSCR_04());
		holder.scr04Edit.setTag("scr04" + "_" + position);

		holder.scr05Edit.setText(items.get(position).getSCR_05());
		holder.scr05Edit.setTag("scr05" + "_" + position);

		holder.exTtlEdit.setText(items.get(position).getEX_TTL());
		holder.exTtlEdit.setTag("exTtl" + "_" + position);

		// Each listener gets only the adapter; the row is carried by the field's tag set above.
		holder.scr01Edit
				.setOnFocusChangeListener(new Scr01FocusListener(this));

		holder.scr02Edit
				.setOnFocusChangeListener(new Scr02FocusListener(this));

		holder.scr03Edit
				.setOnFocusChangeListener(new Scr03FocusListener(this));

		holder.scr04Edit
				.setOnFocusChangeListener(new Scr04FocusListener(this));

		holder.scr05Edit
				.setOnFocusChangeListener(new Scr05FocusListener(this));

		holder.exTtlEdit
				.setOnFocusChangeListener(new ExTtlFocusListener(this));

		holder.targetSpinner.setEnabled(false);
		holder.userId.setEnabled(false);
		holder.userName.setEnabled(false);

		// The spinner stays hidden and disabled but still holds the selection. Its selected item's
		// text is copied to the read-only label, with a dash shown in place of the literal
		// compared below.
		holder.targetSpinner.setVisibility(View.GONE);
		holder.targetLabel.setVisibility(View.VISIBLE);
		holder.targetLabel.setEnabled(false);
		String selectedTarget = holder.targetSpinner.getSelectedItem()
				.toString();
		if ("选择".equals(selectedTarget)) {
			selectedTarget = "-";
		}
		holder.targetLabel.setText(selectedTarget);

		return convertView;
	}

	/**
	 * Updated the change(s) that occurred to the adapter object
	 * @param v
	 * @param tag
	 */
	public final void saveEditedValue(View v, String tag) {
		// Splits a tag built in getView: "scr03_4" gives ["scr03", "4"], so item 4 gets the
		// field's text as SCR_03 through StringUtils.nvl with an empty fallback. No score prefix
		// contains an underscore, so the position is always the second part.
		String field[] = tag.split("_");
		EditText text_v = (EditText) v;

		if (field[0].equals("scr01")) {
			items.get(Integer.parseInt(field[1])).setSCR_01(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} else if (field[0].equals("scr02")) {
			items.get(Integer.parseInt(field[1])).setSCR_02(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} else if (field[0].equals("scr03")) {
			items.get(Integer.parseInt(field[1])).setSCR_03(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} else if (field[0].equals("scr04")) {
			items.get(Integer.parseInt(field[1])).setSCR_04(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} else if (field[0].equals("scr05")) {
			items.get(Integer.parseInt(field[1])).setSCR_05(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} else if (field[0].equals("exTtl")) {
			items.get(Integer.parseInt(field[1])).setEX_TTL(
					StringUtils.nvl(text_v.getText().toString(), ""));
		} 
	}
}
