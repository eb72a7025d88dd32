package com.nornevik.promotermobile.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.other.entity.SerialNoSearchForm;

import java.lang.reflect.Field;

/**
 * Validates the serial number typed in the search dialog and starts the search. Invalid input
 * shows a toast and keeps the dialog open.
 */
final class SerialNoConfirmListener implements DialogInterface.OnClickListener {

	final SerialNoInfoActivity activity;
	
	/**
	 * combox widget on popup search dialog display products
	 */
	private final Spinner productSpinner;
	
	/**
	 * text widget on popup search dialog for user input
	 */
	private final EditText serialNoInput;
	
	SerialNoConfirmListener(SerialNoInfoActivity activity, 
			Spinner productSpinner, EditText serialNoInput) {
		
		this.activity = activity;
		this.productSpinner = productSpinner;
		this.serialNoInput = serialNoInput;
	}
	
	/**
	 * when submit button on the search popup dialog is pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do validation and submit the serial no search request
		Product product = (Product) this.productSpinner.getSelectedItem();
		// Trimmed first, so the length limits apply without surrounding spaces. Accepted lengths
		// are 11 to 15 characters inclusive.
		String serialNo = this.serialNoInput.getText().toString().trim();
		
		try { // control dismiss or not of the dialog
			// mShowing is looked up on the superclass of the dialog's runtime class. If the lookup
			// fails, the catch only logs and no branch below runs, not even the search.
			Field field = dialog.getClass().getSuperclass()
				.getDeclaredField("mShowing");
    		
			if (serialNo.equals("")) {
				// Clearing mShowing keeps the dialog on screen after this click, so the user can
				// correct the input.
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
	            field.set(dialog, false);
	            
	            this.activity.showToast("请填写序列号");
			} else if (serialNo.length() > 15) {
				field.setAccessible(true);
	            field.set(dialog, false);
	            
	            this.activity.showToast("序列号不能超过15位");
			} else if (serialNo.length() < 11) {
				field.setAccessible(true);
	            field.set(dialog, false);
	            
	            this.activity.showToast("序列号必须大于11位");
			} else {
				// remember the selected product
	            SharedPreferences settings = this.activity.getSharedPreferences("MCS", Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor= settings.edit();
	            editor.putInt("SERIAL_NO_SEARCH_PRODUCT_SELECTED", 
	            		this.productSpinner.getSelectedItemPosition());
	            // 存入数据到SharedPreferences  
	            editor.commit();
				
				// request to the server
				SerialNoSearchForm form = new SerialNoSearchForm();
				form.setSerialNo(serialNo);
				form.setProductId(product.getProductId());
				
				// The task is stored on the activity before it starts, so the progress dialog's
				// cancel listener can find and cancel it.
				this.activity.helper = new SerialNoSearchTask(this.activity);
				this.activity.helper.execute(form);
				
				field.setAccessible(true);
	            // mShowing must be true again before dismiss, or the dialog would stay on screen.
	            field.set(dialog, true);
	            
				dialog.dismiss();
			}
		} catch(Exception e) {
			Log.e("dialog field", e.getMessage()+"");
		}
	}
}
