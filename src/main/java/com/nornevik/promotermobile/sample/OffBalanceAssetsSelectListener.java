/*
 * Opens the inventory screen for one asset. The asset stored under key in assetsByNo is copied
 * field by field into intent extras, the clicked index sets how the serial number is entered, and
 * the screen is started for a result with request code 111.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

final class OffBalanceAssetsSelectListener implements DialogInterface.OnClickListener {
    OffBalanceAssetsSelectListener(OffBalanceAssetsActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The key must be present in assetsByNo; a missing entry gives null, and the first getter
        // call throws.
        OffBalanceAssets asset = (OffBalanceAssets) this.activity.assetsByNo.get(key);
        Intent intent = new Intent();
        intent.putExtra("shopId", asset.getShopId());
        intent.putExtra("shopName", asset.getShopName());
        intent.putExtra("storeName", asset.getStoreName());
        intent.putExtra("productId", asset.getProductId());
        intent.putExtra("productAbbr", asset.getProductAbbr());
        intent.putExtra("modelName", asset.getModelName());
        intent.putExtra("assetsNo", asset.getAssetsNo());
        intent.putExtra("serialNo", asset.getSerialNo());
        intent.putExtra("shopLatitude", asset.getShopLatitude());
        intent.putExtra("shopLongitude", asset.getShopLongitude());
        intent.putExtra("aobST", asset.getAobST());
        intent.putExtra("wareId", asset.getWareId());
        intent.setClass(activity, OffBalanceAssetsInventoryActivity.class);
        // Index 0 chooses scanning the serial; any other index chooses typing it.
        if (which == 0) {
            intent.putExtra("serialInputType", OffBalanceAssets.SERIAL_INPUT__SCAN);
        } else {
            intent.putExtra("serialInputType", OffBalanceAssets.SERIAL_INPUT_TYPE);
        }
        // On a successful save, InventorySaveTask sets RESULT_OK on the screen started here, and
        // the result comes back under this request code.
        activity.startActivityForResult(intent, 111);
    }

    private final String key;

    final OffBalanceAssetsActivity activity;
}
