/*
 * Reacts to a selection on a product-row spinner by rebuilding the paired brand spinner with the
 * rival brands for that product's category. The spinner tag names the row. Its text before the
 * first underscore and after the last one find the matching product and brand spinners in the
 * activity's maps. The product spinner's position indexes the activity's product list, whose
 * product id gives the category. The brand list is also stored in the activity's cache under that
 * category, and the previously shown brand stays selected when the new list has it.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class BrandSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final TerminalInfoCollectActivity activity; 
	
	BrandSpinnerListener(TerminalInfoCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		int index1 = -1;
		int index2 = -1;
		List<MasterData> rivalBrands = null;
		int productSpinnerIndex = -1;
		LocalDataRepository localDataRepository = new LocalDataRepository(this.activity.getApplicationContext());
		Spinner productSpinner = null;
		String productGroup = "";
		String postfix = null;
		String prefix = null;

		// 根据所选产品获取品类值
		postfix = adapterView.getTag().toString();
		// Example: a tag such as "R2_PROD_5" gives prefix "R2" and postfix "5", so the lookups use
		// "R2_PROD_5" and "R2_BRAND_5".
		index1 = postfix.lastIndexOf("_");
		index2 = postfix.indexOf("_");
		postfix = postfix.substring(index1 + 1);
		prefix = adapterView.getTag().toString().substring(0, index2);
		productSpinner = this.activity.productSpinners.get(prefix + "_PROD_" + postfix);
		productSpinnerIndex = productSpinner.getSelectedItemPosition();
		productGroup = this.activity.products.get(productSpinnerIndex).getProductId();
		// Product ids must contain an underscore, and the category is the part before the last
		// one, so "GSM_01" yields "GSM".
		productGroup = productGroup.substring(0, productGroup.lastIndexOf("_"));

		// 带出对应品类的竞品品牌选项
		if ("GSM CDMA LTE".indexOf(productGroup) >= 0) {
			rivalBrands = localDataRepository.listMasterCodes("RivalCompany", new String[] {
					"LG", "MOTO", "NOKI", "SHRP", "SONY", "CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "ASUS",
					"DELL", "HP", "ACER", "MICO", "ONDA", "TECL"});
		} else if ("DGC DSC CAM".indexOf(productGroup) >= 0) {
			rivalBrands = localDataRepository.listMasterCodes("RivalCompany", new String[] {
					"APPL", "HTC", "HUAW", "LENO", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO",
					"ZHXI", "MINU", "ASUS", "DELL", "HP", "ACER", "MICO", "ONDA", "TECL"});
		} else if ("NPC".indexOf(productGroup) >= 0) {
			rivalBrands = localDataRepository.listMasterCodes("RivalCompany", new String[] {
					"HTC", "HUAW", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO", "ZHXI", "MINU",
					"CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "MICO", "ONDA", "TECL"});
		} else if ("TABLET".indexOf(productGroup) >= 0) {
			rivalBrands = localDataRepository.listMasterCodes("RivalCompany", new String[] {
					"HTC", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO", "ZHXI", "MINU", "CANO",
					"NIKO", "CASI", "OLYM", "FUJI", "PANA", "ASUS", "DELL", "HP", "ACER"});
		} else {
			rivalBrands = localDataRepository.listMasterCodes("RivalCompany", new String[] {
					"LG", "MOTO", "NOKI", "SHRP", "SONY", "CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "ASUS",
					"DELL", "HP", "ACER", "MICO", "ONDA", "TECL"});
		}
		ArrayAdapter<MasterData> brandAdapter = new ArrayAdapter<MasterData>(this.activity.getApplicationContext(),
				android.R.layout.simple_spinner_item, rivalBrands);
		brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.activity.rivalCompanyCache.put(productGroup, rivalBrands);
		// The brand shown before (the saved one at first layout) stays selected where the new list has it.
		Spinner brandSpinner = this.activity.brandSpinners.get(prefix + "_BRAND_" + postfix);
		// This is read before setAdapter, because the new adapter replaces the items that the old
		// selection referred to.
		MasterData shownBrand = (MasterData) brandSpinner.getSelectedItem();
		brandSpinner.setAdapter(brandAdapter);
		// Selects the entry whose code id equals the previously shown brand's; if none matches, no
		// selection call is made.
		for (int i = 0; i < rivalBrands.size(); i++) {
			if (rivalBrands.get(i).getCodeId().equals(shownBrand.getCodeId())) {
				brandSpinner.setSelection(i);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
		// do nothing
	}
}
