/*
 * Backs a list of education attachment rows. Each row shows a checkbox bound to the row's checked
 * flag, a 1-based number, and a button whose tag and icon depend on whether the row has an
 * attachment title. The adapter keeps the list it is given and works on it directly, so addFile
 * and removeCheckedFiles also change the caller's list, while setFiles swaps in another list.
 * Checkbox changes go to a FileCheckedListener built with the adapter and the row position.
 */
package com.nornevik.promotermobile.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.EducationFileData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This custom <code>BaseAdapter</code> lists the education attachment files
 * together with their checked status.
 * 
 * @see android.widget.BaseAdapter
 * 
 */
public final class EducationFileAdapter extends BaseAdapter{
	/**
	 * Held by reference as passed in; every method indexes into this list, so adapter positions
	 * equal list indices.
	 */
	List<EducationFileData> files;
	Map<String,String> stringMap = new HashMap<String, String>();

	public EducationFileAdapter(Context context, List<EducationFileData> files) {
		super();
		this.context = context;
		this.files = files;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int i) {
		return files.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	public final Object getFiles() {
		return files;
	}

	/**
	 * @param file The file to be added.
	 */
	public final void addFile(EducationFileData file){
		files.add(file);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Removes the checked files.
	 * 
	 * @return The files that remain.
	 */
	public final List<EducationFileData> removeCheckedFiles(){
		// Walks from the last index down so that removing an element never shifts an index still
		// to be visited; an empty list returns at once.
		for(int i=files.size()-1;i>=0;i--){
			if(files.get(i).isChecked())
				files.remove(i);
		}
		return files;
	}
	
	/**
	 * @param files the files to set
	 */
	public final void setFiles(List<EducationFileData> files) {
		this.files = files;
		this.notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and stores a fresh holder as its tag, while a recycled row
		// reuses the holder from its tag; in both cases the views are looked up and rebound below.
		EducationFileViewHolder holder;
		if (convertView == null) {
			holder = new EducationFileViewHolder();
			convertView = inflater.inflate(R.layout.list_education_file, null);
			convertView.setTag(holder);

		} else
			holder = (EducationFileViewHolder) convertView.getTag();

		/****** Link our View Component ****/
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.chooseCheckbox);
		holder.numberText = (TextView) convertView.findViewById(R.id.no);
		holder.fileInfoButton = (Button) convertView.findViewById(R.id.fileInfo);
		
		// The listener is cleared before setChecked so that restoring a recycled row's state does
		// not fire the listener left from the row it showed before, with that old position.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(files.get(position).isChecked());
		holder.checkBox.setOnCheckedChangeListener(new FileCheckedListener(this, position));
		
		holder.numberText.setText(String.valueOf(position+1));
		//设置fileInfoButton的tag
		if(files.get(position).getATCH_FILE_TITL_NM()!=null){
			// The tag joins an action and the position: row 2 with a title gets "VIEW_2" and the
			// view icon, and row 2 without one gets "ADDIMG_2" and the plus icon.
			holder.fileInfoButton.setTag("VIEW_"+position);
			holder.fileInfoButton.setBackgroundResource(R.drawable.icon_image_view);
		}else{
			holder.fileInfoButton.setTag("ADDIMG_"+position);
			holder.fileInfoButton.setBackgroundResource(R.drawable.btn_plus2);
		}	
		holder.fileInfoButton.setOnClickListener(new FileClickListener(this));
		return convertView;
	}

	private LayoutInflater inflater = null;
	Context context;
	
}
