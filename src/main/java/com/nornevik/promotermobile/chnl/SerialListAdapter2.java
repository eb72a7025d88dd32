package com.nornevik.promotermobile.chnl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.result.DeliveryDetailListData;

import java.util.List;

/**
 * Lists delivery detail rows (IMEI, item, checkbox) and keeps a running count of checked rows for
 * countView.
 */
public final class SerialListAdapter2 extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	/**
	 * Changed only by SerialItemCheckedListener: +1 per check, -1 per uncheck. It is never
	 * recomputed from items.
	 */
	int checkedCount = 0;
	Context context;	
	List<DeliveryDetailListData> items;
	private TextView countView;
	
	public SerialListAdapter2(Context context,
			TextView countView, List<DeliveryDetailListData> items)
    {
		this.context = context;
		this.items   = items;  
		
		this.countView = countView;
		    
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * After three checks and no unchecks the label reads "已匹配：3".
	 */
	public final void updateCountLabel(){
		countView.setText("已匹配：" + checkedCount);
	}

	public final int getCount() {
		return items.size();
	}
	
	public final Object getItem(int position){
		return items.get(position);
	}

	/**
	 * Ids are positions, so they change whenever items is reordered.
	 */
	public final long getItemId(int position){
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		SerialViewHolder holder;
				
		if (convertView == null) {
			
			holder = new SerialViewHolder();
			convertView = inflater.inflate(R.layout.list_serialfordelivery,null);

			holder.serialNoText    = (TextView) convertView.findViewById(R.id.serialNoTextView);
			holder.itemText        = (TextView) convertView.findViewById(R.id.itemTextView);
			holder.chooseCheckBox  = (CheckBox) convertView.findViewById(R.id.chooseCheckbox);			

			convertView.setTag(holder);
		} else {
			holder = (SerialViewHolder) convertView.getTag();
		}
		
		// A new listener is set on every bind so a recycled row reports its current position, not
		// the one it was first built for. The box first shows the item's own state, with no
		// listener set, so the checked count is left as it is.
		holder.chooseCheckBox.setOnCheckedChangeListener(null);
		holder.chooseCheckBox.setChecked(items.get(position).isChecked());
		holder.chooseCheckBox.setOnCheckedChangeListener(new SerialItemCheckedListener(this, position));		
		holder.serialNoText.setText(items.get(position).getImei());
		holder.itemText.setText(items.get(position).getItem());

				
		return convertView;
	} 
}
