/*
 * Backs a list of editable education rows, each an EducationData item shown with a checkbox, three
 * code-selection spinners, three read-only labels and nine text fields. getView reuses row views
 * through an EducationFormViews holder kept in the view's tag, fills every widget from the item at
 * that position, and attaches listeners bound to that position. Each EditText is tagged
 * "key_position" so that saveFieldValue can write its text back into the matching field of the
 * right item. The backing list is held by reference and changed in place by addItem,
 * removeCheckedItems and saveFieldValue. Spinner selections come from the item's stored codes
 * through selectSpinnerCode, which falls back to the first entry.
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
 * 교육 목록 adapter
 */
public final class EducationAdapter extends BaseAdapter {

	/**
	 * Used once to get the inflater and again on every getView call to build the spinner adapters.
	 */
	Context context;// ActivityContext
	List<EducationData> educationList;// 교육 상세 List
	/**
	 * The three MasterData lists are shared by all rows; getView wraps each one in a new
	 * ArrayAdapter every time a row is bound.
	 */
	List<MasterData> eduTargDetlItems; // Spinner item
	List<MasterData> chnlItems;
	List<MasterData> shopItems;

	private LayoutInflater inflater = null;

	/**
	 * The second item list feeds the shop spinner and the third the channel spinner; all lists are
	 * kept as the same references, not copied.
	 */
	public EducationAdapter(Context context, List<EducationData> list, List<MasterData> items1, List<MasterData> items2,
			List<MasterData> items3) {
		this.context = context;
		this.educationList = list;
		this.eduTargDetlItems = items1;
		this.shopItems = items2;
		this.chnlItems = items3;
		// Fetched once here and reused for every row inflation in getView.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return educationList.size();
	}

	@Override
	public Object getItem(int idx) {
		return educationList.get(idx);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an item's ID changes when rows before it are removed.
		return position;
	}

	/**
	 * Hands back the backing list itself, typed as Object, so any change made through it changes
	 * what the adapter shows.
	 */
	public Object getItems() {
		return educationList;
	}

	public void addItem(EducationData data) {
		educationList.add(data);
		// Refreshes the list view so the appended row appears at the end.
		notifyDataSetChanged();
	}

	public List<EducationData> removeCheckedItems() {
		int size = educationList.size();
		// Walks from the end so that removing index i never shifts an index still to be visited;
		// with flags [true, true], i=1 removes the second item and then i=0 the first, whereas a
		// forward loop would skip the item that slides down.
		for (int i = size - 1; i >= 0; i--) {
			if (educationList.get(i).isChecked()) {
				educationList.remove(i);
			}
		}
		// Returns the same list; unlike addItem, no notifyDataSetChanged call is made here.
		return educationList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EducationFormViews formViews = null;

		if (convertView == null) {
			/** 이 함수의 인수로 전달되는 convertView가 null이면 새로 만들어 써야 한다 */
			formViews = new EducationFormViews();
			/** 인터페이스 화면을 인플레이션시킨다 */
			convertView = inflater.inflate(R.layout.list_education_chnl, null);
			/** formview 클래스의 변수가 저장된 것을 convertView에 태그한다 */
			convertView.setTag(formViews);
		} else {
			/** convertView가 이미 만들어진 것이면 태그되어 있는 것을 가져다 쓴다 */
			formViews = (EducationFormViews) convertView.getTag();
		}

		/** 화면단의 각각의 컴포넌트를 formview 클래스의 변수에 저장한다 */
		formViews.chooseCheckbox = (CheckBox) convertView.findViewById(R.id.chooseCheckbox);
		// These lookups run on every call, for new and recycled rows alike, so the holder fields
		// are reassigned each time.
		formViews.labelView = (TextView) convertView.findViewById(R.id.no);
		formViews.targetTypeSpinner = (Spinner) convertView.findViewById(R.id.eduTargDetlTp);
		formViews.channelSpinner = (Spinner) convertView.findViewById(R.id.chnlSpinner);
		formViews.shopSpinner = (Spinner) convertView.findViewById(R.id.shopSpinner);

		formViews.studUserNameView = (TextView) convertView.findViewById(R.id.tvEduTargDetlTp);
		formViews.studUserIdView = (TextView) convertView.findViewById(R.id.tvChnl);
		formViews.detailTextView = (TextView) convertView.findViewById(R.id.tvShop);

		formViews.scr01Edit = (EditText) convertView.findViewById(R.id.studCnt);
		formViews.scr02Edit = (EditText) convertView.findViewById(R.id.studUserNm);
		formViews.scr03Edit = (EditText) convertView.findViewById(R.id.telNo);
		formViews.scr04Edit = (EditText) convertView.findViewById(R.id.scr01);
		formViews.scr05Edit = (EditText) convertView.findViewById(R.id.scr02);
		formViews.exTtlEdit = (EditText) convertView.findViewById(R.id.scr03);
		formViews.studCntEdit = (EditText) convertView.findViewById(R.id.scr04);
		formViews.extraEdit1 = (EditText) convertView.findViewById(R.id.scr05);
		formViews.extraEdit2 = (EditText) convertView.findViewById(R.id.exTtl);

		// The old listener is cleared first, because a recycled checkbox still carries the
		// listener of its previous position and setChecked would otherwise fire it against that
		// other row.
		formViews.chooseCheckbox.setOnCheckedChangeListener(null);
		formViews.chooseCheckbox.setChecked(educationList.get(position).isChecked());
		// Bound to the current position so that a later toggle is applied to this row's item.
		formViews.chooseCheckbox.setOnCheckedChangeListener(new EducationCheckedListener(this, position));

		// A fresh adapter on each bind; the spinner must have it before selectSpinnerCode runs,
		// since that method reads the spinner's adapter.
		ArrayAdapter eduTargDetltAdapter = new ArrayAdapter<MasterData>(context,
				android.R.layout.simple_spinner_item, eduTargDetlItems);
		eduTargDetltAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		formViews.targetTypeSpinner.setAdapter(eduTargDetltAdapter);

		ArrayAdapter chnlAdapter = new ArrayAdapter<MasterData>(context, android.R.layout.simple_spinner_item,
				chnlItems);
		chnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		formViews.channelSpinner.setAdapter(chnlAdapter);

		ArrayAdapter shopAdapter = new ArrayAdapter<MasterData>(context, android.R.layout.simple_spinner_item,
				shopItems);
		shopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		formViews.shopSpinner.setAdapter(shopAdapter);

		// Selection must happen before the getSelectedItem calls below, which read the label of
		// whatever entry is now chosen.
		selectSpinnerCode(formViews.targetTypeSpinner, educationList.get(position).getEDU_TARG_DETL_TP());
		selectSpinnerCode(formViews.channelSpinner, educationList.get(position).getCHNL_ID());
		selectSpinnerCode(formViews.shopSpinner, educationList.get(position).getSHOP_ID());

		// These labels fill the read-only text views used when the row is locked.
		String studUserNm = formViews.targetTypeSpinner.getSelectedItem().toString();
		String studUserId = formViews.channelSpinner.getSelectedItem().toString();
		String studDetail = formViews.shopSpinner.getSelectedItem().toString();

		// When a spinner shows this fixed placeholder label, its read-only text view shows "-"
		// instead.
		if ("\u9009\u62e9".equals(studUserNm)) {
			studUserNm = "-";
		}
		if ("\u9009\u62e9".equals(studUserId)) {
			studUserId = "-";
		}
		if ("\u9009\u62e9".equals(studDetail)) {
			studDetail = "-";
		}

		formViews.studUserNameView.setText(studUserNm);
		formViews.studUserIdView.setText(studUserId);
		formViews.detailTextView.setText(studDetail);
		// One-based row number: position 0 shows "1".
		formViews.labelView.setText(String.valueOf(position + 1));
		formViews.scr01Edit.setText(educationList.get(position).getSTUD_CNT());
		// Each tag joins a field key and the row position with '_', the format that saveFieldValue
		// splits; for example, the row at position 2 gets "studCnt_2".
		formViews.scr01Edit.setTag("studCnt" + "_" + position);
		formViews.scr02Edit.setText(educationList.get(position).getSTUD_USER_NM());
		formViews.scr02Edit.setTag("studUserNm" + "_" + position);
		formViews.scr03Edit.setText(educationList.get(position).getTEL_NO());
		formViews.scr03Edit.setTag("telNo" + "_" + position);
		formViews.scr04Edit.setText(educationList.get(position).getSCR_01());
		formViews.scr04Edit.setTag("scr01" + "_" + position);
		formViews.scr05Edit.setText(educationList.get(position).getSCR_02());
		formViews.scr05Edit.setTag("scr02" + "_" + position);
		formViews.exTtlEdit.setText(educationList.get(position).getSCR_03());
		formViews.exTtlEdit.setTag("scr03" + "_" + position);
		formViews.studCntEdit.setText(educationList.get(position).getSCR_04());
		formViews.studCntEdit.setTag("scr04" + "_" + position);
		formViews.extraEdit1.setText(educationList.get(position).getSCR_05());
		formViews.extraEdit1.setTag("scr05" + "_" + position);
		formViews.extraEdit2.setText(educationList.get(position).getEX_TTL());
		formViews.extraEdit2.setTag("exTtl" + "_" + position);

		// Rebuilt on each bind with the current position; only the target-type listener also
		// receives the holder.
		formViews.targetTypeSpinner.setOnItemSelectedListener(new TargetTypeSelectListener(this, position, formViews));
		formViews.channelSpinner.setOnItemSelectedListener(new ChannelSelectListener(this, position));
		formViews.shopSpinner.setOnItemSelectedListener(new ShopSelectListener(this, position));

		// A new focus listener is created per field on every bind, each given this adapter.
		formViews.scr01Edit.setOnFocusChangeListener(new AmountFocusListener(this));
		formViews.scr02Edit.setOnFocusChangeListener(new NameFocusListener(this));
		formViews.scr03Edit.setOnFocusChangeListener(new CodeFocusListener(this));
		formViews.scr04Edit.setOnFocusChangeListener(new NoteFocusListener(this));
		formViews.scr05Edit.setOnFocusChangeListener(new ViewFocusSaver(this));
		formViews.exTtlEdit.setOnFocusChangeListener(new Scr03FocusListener2(this));
		formViews.studCntEdit.setOnFocusChangeListener(new Scr04FocusListener2(this));
		formViews.extraEdit1.setOnFocusChangeListener(new Scr05FocusListener2(this));
		formViews.extraEdit2.setOnFocusChangeListener(new RemarkFocusListener(this));

		// Rows with ROW_STS "U" are locked: spinners are hidden and disabled, and their choices
		// appear as disabled text. Other rows get visible, enabled spinners, and the text views
		// are hidden.
		if ("U".equals(educationList.get(position).getROW_STS())) {
			formViews.targetTypeSpinner.setEnabled(false);
			formViews.channelSpinner.setEnabled(false);
			formViews.shopSpinner.setEnabled(false);
			formViews.targetTypeSpinner.setVisibility(View.GONE);
			formViews.channelSpinner.setVisibility(View.GONE);
			formViews.shopSpinner.setVisibility(View.GONE);
			formViews.studUserNameView.setEnabled(false);
			formViews.studUserIdView.setEnabled(false);
			formViews.detailTextView.setEnabled(false);
			formViews.studUserNameView.setVisibility(View.VISIBLE);
			formViews.studUserIdView.setVisibility(View.VISIBLE);
			formViews.detailTextView.setVisibility(View.VISIBLE);
		} else {
			// Every flag is set explicitly in both branches because a recycled view may still
			// carry the state of a locked row.
			formViews.targetTypeSpinner.setEnabled(true);
			formViews.channelSpinner.setEnabled(true);
			formViews.shopSpinner.setEnabled(true);
			formViews.targetTypeSpinner.setVisibility(View.VISIBLE);
			formViews.channelSpinner.setVisibility(View.VISIBLE);
			formViews.shopSpinner.setVisibility(View.VISIBLE);
			formViews.studUserNameView.setVisibility(View.GONE);
			formViews.studUserIdView.setVisibility(View.GONE);
			formViews.detailTextView.setVisibility(View.GONE);
		}

		// The same view, new or recycled, goes back to the list, with its holder still attached in
		// the tag.
		return convertView;
	}

	/**
	 * EditText data set
	 * 
	 * @param view
	 * @param tag
	 */
	public void saveFieldValue(View view, String tag) { // tag에 키값, idx값이
														// '_'로 구분되어 있음
		String[] tags = tag.split("_");
		// The caller must pass an EditText, or this cast throws.
		EditText editView = (EditText) view;
		// For tag "scr03_4", tags[0] is "scr03" and tags[1] is "4", so item 4's SCR_03 takes the
		// text; a key that matches no branch leaves every item unchanged.
		if (tags[0].equals("studCnt")) {
			/** 교육수강인수 */
			educationList.get(Integer.parseInt(tags[1]))
					.setSTUD_CNT(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("studUserNm")) {
			/** 교육수강자명 */
			educationList.get(Integer.parseInt(tags[1]))
					.setSTUD_USER_NM(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("telNo")) {
			/** 전화번호 */
			educationList.get(Integer.parseInt(tags[1])).setTEL_NO(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("scr01")) {
			/** 득의과목 */
			educationList.get(Integer.parseInt(tags[1])).setSCR_01(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("scr02")) {
			/** 취약과목 */
			educationList.get(Integer.parseInt(tags[1])).setSCR_02(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("scr03")) {
			/** 전화번호 */
			educationList.get(Integer.parseInt(tags[1])).setSCR_03(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("scr04")) {
			/** 수업참여도 */
			educationList.get(Integer.parseInt(tags[1])).setSCR_04(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("scr05")) {
			/** 졸업계획 */
			educationList.get(Integer.parseInt(tags[1])).setSCR_05(StringUtils.nvl(editView.getText().toString(), ""));

		} else if (tags[0].equals("exTtl")) {
			/** 비고 */
			educationList.get(Integer.parseInt(tags[1])).setEX_TTL(StringUtils.nvl(editView.getText().toString(), ""));

		}
	}

	/**
	 * code와 일치하는 항목을 선택하고, 없으면 첫 항목을 선택한다
	 * 
	 * @param spinner
	 * @param code
	 */
	private static void selectSpinnerCode(Spinner spinner, String code) {
		// Reads whatever adapter getView has just set on this spinner.
		ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
		// With no adapter or no entries the spinner's selection is left as it is.
		if (adapter != null && adapter.getCount() != 0) {
			int selection = 0;
			for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
				// Compares the stored code with each entry's getCodeId; with codes [A, B, C] and
				// code "B", the loop stops at j=1.
				if (code.equals(((MasterData) adapter.getItem(j)).getCodeId())) {
					// Stays 0 if nothing matches, so an unknown code such as "Z" selects the first
					// entry.
					selection = j;
					break;
				}
			}
			// selection값까지 반복후 selection 설정
			spinner.setSelection(selection);
		}
	}

}
