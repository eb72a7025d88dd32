/*
 * Reacts to a choice in the activity's book-sale spinner. It shows the given table row only when
 * the chosen sale's IMEI check flag is "Y". It swaps the activity's standard-type and colour lists
 * for restricted master-code sets on two campaign IDs. It then refills the standard and colour
 * spinners from whatever lists the activity holds at that point.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.ArrayList;
import java.util.List;

final class BookSaleSelectListener implements AdapterView.OnItemSelectedListener
{
	private final TableRow row;
	final BookBasicActivity activity;
	private List<MasterData> savedStandardTypes;
	private List<MasterData> savedColorCodes;
	/**
	 * True while the activity holds the restricted lists; the saved fields hold the originals only
	 * during that time.
	 */
	private boolean restrictedLists;
	
	BookSaleSelectListener(BookBasicActivity activity, TableRow row)
	{
		this.activity = activity;
		this.row = row;
	}
	
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		CRMBookSale bookSale = (CRMBookSale) activity.bookSaleSpinner.getSelectedItem();
		if("Y".equals(bookSale.getIMEI_CHK_YN()))
		{
			row.setVisibility(View.VISIBLE);
		}
		else
		{
			row.setVisibility(View.GONE);
		}
		
		// Only these two campaign IDs switch the standard and colour lists to restricted code
		// sets. For any other sale the lists in place before the switch are restored.
		if("CAM140917001".equals(bookSale.getCAMN_ID()) || "CAM140917002".equals(bookSale.getCAMN_ID()))
		{
			// The originals are saved only on the first switch. Moving from one restricted
			// campaign to the other would otherwise overwrite the saved copies with restricted
			// sets, and the full lists could not be restored.
			if(!restrictedLists)
			{
				savedStandardTypes = activity.hhpStandardTypes;
				savedColorCodes = activity.colorCodes;
				restrictedLists = true;
			}
			activity.hhpStandardTypes = new ArrayList<>();
			activity.colorCodes = new ArrayList<>();
			// 特殊机子的规格型号
			activity.hhpStandardTypes = activity.masterDataLoader.listMasterCodes("CRM_HHP_STAD_TP", new String[]{"YD", "DX", "LT"});
			// 特殊机子的颜色型号
			activity.colorCodes = activity.masterDataLoader.listMasterCodes("CRM_COLR_CD", new String[]{"GD"});
		}
		else if(restrictedLists)
		{
			activity.hhpStandardTypes = savedStandardTypes;
			activity.colorCodes = savedColorCodes;
			restrictedLists = false;
		}
		
		// Both spinners are refilled on every selection, even when the lists did not change.
		activity.populateSpinner(activity.standardSpinner, activity.hhpStandardTypes);	//put data to standard spinner
		activity.populateSpinner(activity.colorSpinner, activity.colorCodes);	//put data to color spinner
	}
	
	public final void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
}
