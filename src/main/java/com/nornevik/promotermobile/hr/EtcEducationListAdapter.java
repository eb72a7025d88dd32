/*
 * Binds EducationData rows to row views with a row number, the target type as read-only text and
 * one editable student count. getView tags the count field with "studCnt_position"; a focus
 * listener is given this adapter, and saveEditedValue uses the tag to write edited text back to
 * that item. Check state lives on the items, and removeChecked drops checked rows from the list
 * shared with the caller.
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
 * Adapter for education rows with a student count.
 */
public final class EtcEducationListAdapter extends BaseAdapter {
	Context context;
	List<EducationData> items;
	List<MasterData> codes;
	private LayoutInflater inflater = null;

	public EtcEducationListAdapter(Context context,
			List<EducationData> items, List<MasterData> codes) {
		this.context = context;
		this.items = items;
		this.codes = codes;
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
		// Ids are positions, so they shift after removeChecked.
		return position;
	}

	public final Object getItems() {
		return items;
	}

	public final List<EducationData> removeChecked() {
		// Walking backward keeps unvisited indexes stable while rows are removed. The list is
		// changed in place and no change notification is sent here.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).isChecked()) {
				items.remove(i);
			}
		}
		return items;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		EtcRowHolder holder;

		if (convertView == null) {
			holder = new EtcRowHolder();

			convertView = inflater.inflate(
					R.layout.list_education_etc, null);

			convertView.setTag(holder);
		} else {
			holder = (EtcRowHolder) convertView.getTag();
		}
		holder.chooseCheckbox = (CheckBox) convertView
				.findViewById(R.id.chooseCheckbox);
		holder.rowNumber = (TextView) convertView.findViewById(R.id.no);
		holder.targetSpinner = (Spinner) convertView
				.findViewById(R.id.eduTargDetlTp);
		holder.targetLabel = (TextView) convertView
				.findViewById(R.id.tvEduTargDetlTp);
		holder.studCntEdit = (EditText) convertView.findViewById(R.id.studCnt);

		// The listener for this position is attached before the item's state is set. If a recycled
		// box changes state, this row's listener receives that change.
		holder.chooseCheckbox
				.setOnCheckedChangeListener(new EtcCheckListener(this,
						position));
		holder.chooseCheckbox.setChecked(items.get(position).isChecked());
		ArrayAdapter<MasterData> targetTypeAdapter = new ArrayAdapter<MasterData>(
				context, android.R.layout.simple_spinner_item, codes);
		targetTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.targetSpinner.setAdapter(targetTypeAdapter);
		holder.targetSpinner
				.setOnItemSelectedListener(new EtcTargetSelectListener(
						this, position));
		// The last matching codeId wins. With no match, the spinner keeps its first entry, and
		// that entry's text then fills the label.
		if (!StringUtils.isEmpty(items.get(position)
				.getEDU_TARG_DETL_TP())) {
			for (int i = 0; i < codes.size(); i++) {
				if (codes
						.get(i)
						.getCodeId()
						.equals(items.get(position)
								.getEDU_TARG_DETL_TP())) {
					holder.targetSpinner.setSelection(i, true);
				}
			}
		}

		// The hidden spinner only supplies the label text; a dash replaces the literal compared
		// below.
		holder.targetSpinner.setVisibility(View.GONE);
		holder.targetLabel.setVisibility(View.VISIBLE);
		holder.targetLabel.setEnabled(false);
		String selectedTarget = holder.targetSpinner.getSelectedItem()
				.toString();
		if ("选择".equals(selectedTarget)) {
			selectedTarget = "-";
		}
		holder.targetLabel.setText(selectedTarget);

		// Row numbers are one-based.
		holder.rowNumber.setText(String.valueOf(position + 1));

		holder.studCntEdit.setText(items.get(position).getSTUD_CNT());
		// The tag is rewritten on each bind so a recycled field points at its current row, for
		// example "studCnt_2".
		holder.studCntEdit.setTag("studCnt" + "_" + position);

		holder.studCntEdit
				.setOnFocusChangeListener(new StudCntFocusListener(this));

		return convertView;
	}

	public final void saveEditedValue(View v, String tag) {
		// "studCnt_2" splits to ["studCnt", "2"], which sets item 2's STUD_CNT from the field text
		// via StringUtils.nvl with an empty fallback. Any other prefix is ignored.
		String field[] = tag.split("_");
		EditText text_v = (EditText) v;

		if (field[0].equals("studCnt")) {
			items.get(Integer.parseInt(field[1]))
					.setSTUD_CNT(
							StringUtils.nvl(text_v.getText().toString(), ""));
		}
	}
}
