/*
 * Validates the return quantity and amount typed into a dialog and, when both pass, starts
 * ReturnRefreshTask. The selected row's '@'-separated fields supply the sold quantity and total
 * amount, and a whole-number unit price is derived from them. Input that fails shows a toast and
 * keeps the dialog open by clearing its showing flag through reflection. Input that passes
 * restores the flag and dismisses the dialog.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 返品提交点击事件监听器类
 */
 final class ReturnSubmitClickListener implements android.content.DialogInterface.OnClickListener {
    /**销售记录序号*/
     private final String seq;
    /**返品金额输入框*/
     private final EditText priceInput;
    /**返品数量输入框*/
     private final EditText quantityInput;
    /**主Activity*/
    final SalesReportActivity activity;
    ReturnSubmitClickListener(SalesReportActivity sreportActivity, EditText quantity, EditText price, String seq){
        this.activity = sreportActivity;
        this.quantityInput = quantity;
        this.priceInput = price;
        this.seq = seq;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        int price = 0;
        String temp[] = this.activity.selectedData.split("@");
        // The unit price is the third field divided by the second in integer arithmetic:
        // "12@3@900" gives 300, while "12@3@1000" gives 333 and drops the remainder.
        price = StringUtils.toInt(temp[2])/ StringUtils.toInt(temp[1]);
        try{
            this.activity.reflectField =
                    dialog.getClass().getSuperclass().getDeclaredField("mShowing" );

            // Setting mShowing to false makes the dismiss that follows the button press do
            // nothing, so the user can correct the input.
            if(this.quantityInput.getText().toString().trim().length() == 0){
                this.activity.reflectField.setAccessible(true);
                this.activity.reflectField.set(dialog,false);
                Toast.makeText(this.activity, "请输入返品数量", Toast.LENGTH_LONG).show();
            }
            else if(StringUtils.toInt(this.quantityInput.getText().toString()) == 0){
                this.activity.reflectField.setAccessible(true);
                this.activity.reflectField.set(dialog,false);
                Toast.makeText(this.activity, "请输入返品数量", Toast.LENGTH_LONG).show();
            }
            else if(StringUtils.toInt(this.quantityInput.getText().toString()) >
                    StringUtils.toInt(temp[1])){
                this.activity.reflectField.setAccessible(true);
                this.activity.reflectField.set(dialog,false);
                Toast.makeText(this.activity, "返品数量 不正确",Toast.LENGTH_LONG).show();
            }
            else if(StringUtils.toInt(this.priceInput.getText().toString()) >
                    price * StringUtils.toInt(this.quantityInput.getText().toString())){
                this.activity.reflectField.setAccessible(true);
                this.activity.reflectField.set(dialog,false);
                Toast.makeText(this.activity, "返品金额不正确",Toast.LENGTH_LONG).show();
            }
            else{
                // The raw text of both inputs is sent rather than the parsed numbers, together
                // with the activity's current salesType.
                SaleInputCancelInfo cancelInfo = new SaleInputCancelInfo();
                cancelInfo.setSaleQty(quantityInput.getText().toString());
                cancelInfo.setSeq(this.seq);
                cancelInfo.setPrice(priceInput.getText().toString());					                                                    //金额
                cancelInfo.setInputType(this.activity.salesType);
                new ReturnRefreshTask(this.activity).execute(cancelInfo);
                // The flag is set back to true so this dismiss() takes effect, undoing a false
                // left by an earlier rejected attempt.
                this.activity.reflectField.setAccessible(true);
                this.activity.reflectField.set(dialog,true);
                dialog.dismiss();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
