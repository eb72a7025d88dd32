/*
 * Refills the matching brand spinner with rival brand codes from LocalDataRepository when a
 * product is chosen in one of MarketPromotionActivity's product spinners. Rows are paired by the
 * suffix of the spinner tags: PROMOTION_PROD_n drives PROMOTION_BRAND_n. The loaded list is also
 * stored in the activity's brandLists under n, next to the adapter built from it.
 */
package com.nornevik.promotermobile.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

/**
 * 竞品品牌制定抛转
 */
final class RivalBrandSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Constructor
     */
    RivalBrandSelectListener(MarketPromotionActivity context) {
        super();
        this.activity = context;
    }

    /**
     * Context
     */
    private final MarketPromotionActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LocalDataRepository repository = new LocalDataRepository(activity.getApplicationContext());

        // The row key is the tag text after its last underscore. For example, a tag
        // PROMOTION_PROD_3 gives 3.
        String tagval = parent.getTag().toString();
        String tagid = tagval.substring(tagval.lastIndexOf("_") + 1);
        // With no products loaded, the selection is ignored and the brand spinner keeps its
        // current adapter.
        if (activity.products.size() > 0) {
            // The product code is taken at the product spinner's selected position and cut before
            // its last underscore, so NPC_01 yields NPC. Every product code must contain an
            // underscore, otherwise substring gets an end index of -1 and throws.
            String projval = activity.products.get(this.activity.productSpinners.get("PROMOTION_PROD_" + tagid).getSelectedItemPosition()).getCodeId();
            projval = projval.substring(0, projval.lastIndexOf("_"));
            String[] brands = { "LG", "MOTO", "NOKI", "SHRP", "SONY", "CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "ASUS", "DELL", "HP", "ACER", "MICO", "ONDA", "TECL" };
            // 手机类产品使用默认品牌列表
            if ("GSM CDMA LTE".indexOf(projval) < 0) {
                if ("DGC DSC CAM".indexOf(projval) >= 0) {
                    // 数码
                    String[] phoneBrand = { "APPL", "HTC", "HUAW", "LENO", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO", "ZHXI", "MINU", "ASUS", "DELL", "HP", "ACER", "MICO", "ONDA", "TECL" };
                    brands = phoneBrand;
                } else if ("NPC".indexOf(projval) >= 0) {
                    // 电脑
                    String[] phoneBrand = { "HTC", "HUAW", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO", "ZHXI", "MINU", "CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "MICO", "ONDA", "TECL" };
                    brands = phoneBrand;

                } else if ("TABLET".indexOf(projval) >= 0) {
                    // 平板
                    String[] phoneBrand = { "HTC", "LG", "MOTO", "NOKI", "SHRP", "SONY", "KUPA", "OPPO", "VIVO", "ZHXI", "MINU", "CANO", "NIKO", "CASI", "OLYM", "FUJI", "PANA", "ASUS", "DELL", "HP", "ACER" };
                    brands = phoneBrand;
                }
            }
            List<MasterData> list = repository.listMasterCodes("RivalCompany", brands);
            ArrayAdapter<MasterData> apapter = new ArrayAdapter<MasterData>(activity.getApplicationContext(), android.R.layout.simple_spinner_item, list);
            apapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.brandLists.put(tagid, list);
            Spinner brandSpi = activity.brandSpinners.get("PROMOTION_BRAND_" + tagid);
            brandSpi.setAdapter(apapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
