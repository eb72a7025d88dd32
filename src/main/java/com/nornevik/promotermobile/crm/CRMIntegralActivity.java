/*
 * Builds a two-tab screen for a membership customer: the first tab holds a points-redemption form
 * (member name, level, id, available points, points to use and a points password), and the second
 * holds the customer basic-input layout. Clicks reach onClick after the tab base class has seen
 * them. From there the code starts a save task or a verification-code task with the shared
 * customer object, asks for confirmation before leaving without saving, or opens a date picker.
 * Date pickers are built in onCreateDialog, keyed by the clicked field's view id, and report to
 * one of the two date listeners held as fields. validateInput checks the redemption form's two
 * entries and reports only the first problem in a toast.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;

public class CRMIntegralActivity extends TabActivity {
	
	/**
	 * Width in pixels of the default legend dimension, read in onCreate and read again on each
	 * configuration change, since the resource can differ per configuration.
	 */
	private int legendWidth = 0;
	private String mStrLastPressKey = "";
	/**
	 * One customer instance, empty at creation, handed to both the save task and the
	 * verification-code task.
	 */
	private Customer customer = new Customer();
	private LinearLayout integralContainer;
	private LinearLayout installmentContainer;
	private Spinner spinnerO = null;
	private Spinner spinnerP = null;
	private Spinner spinnerQ = null;
	private Spinner spinnerR = null;
	private Spinner spinnerS = null;
	private Spinner spinnerT = null;
	private Spinner spinnerU = null;
	private Spinner spinnerV = null;
	private Spinner spinnerW = null;
	private Button basicSaveButton = null;
	private Button basicCancelButton = null;
	private Button otherSaveButton = null;
	private Button otherCancelButton = null;
	private Button sendCodeButton = null;
	private TextView membershipNameView;
	private TextView membershipLevelView;
	private TextView membershipIdView;
	private TextView membershipIntegralView;
	EditText useIntegralEdit;
	EditText integralPwdEdit;
	private Button cancelIntegralButton;
	private Button saveIntegralButton;
	private TableRow phoneRow = null;
	private EditText nameEdit = null;
	private EditText idNumberEdit = null;
	private EditText addressEdit = null;
	EditText phoneEdit = null;
	private EditText emailEdit = null;
	private EditText zipCodeEdit = null;
	private EditText remarkEdit = null;
	EditText startDateEdit = null;
	EditText endDateEdit = null;
	private EditText extraEditM = null;
	private CheckBox checkBoxN = null;
	private CheckBox checkBoxO = null;
	private CheckBox checkBoxP = null;
	private CheckBox checkBoxQ = null;
	TextView errorText = null;
	Button actionS = null;
	private Button actionT = null;
	private EditText extraEditU = null;
	private ImageView photoView = null;
	private EditText extraEditW = null;
	//生日
	private DatePickerDialog.OnDateSetListener birthDateListener = new IntegralStartDateListener(CRMIntegralActivity.this); 
	// 结婚纪念日
	private DatePickerDialog.OnDateSetListener marriageDateListener = new IntegralEndDateListener(CRMIntegralActivity.this);
	
	//点击监听
	View.OnClickListener clickListener = new IntegralQueryClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate, so the id is already in place while the tab base class
		// runs its own creation.
		super.setMenuId("SCRM0010");
		super.onCreate(savedInstanceState);
		// getDimension returns pixels as a float and the cast truncates, so 120.75 becomes 120.
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The tab root is passed only to supply layout params; false keeps the view detached so it
		// can be placed inside the wrapper below.
		View integralInputView = inflater.inflate(R.layout.crm_integral, (ViewGroup) findViewById(R.id.customer_basic_input_layout_root), false);
		
		//会员名
		membershipNameView =  (TextView)integralInputView.findViewById(R.id.tv_membership_nm_integral);
		//会员等级
		membershipLevelView =  (TextView)integralInputView.findViewById(R.id.tv_membership_level_integral);
		//会员ID
		membershipIdView =  (TextView)integralInputView.findViewById(R.id.tv_membership_ID_integral);
		//可用积分
		membershipIntegralView =  (TextView)integralInputView.findViewById(R.id.tv_membership_integral_integral);
		//使用积分
		useIntegralEdit = (EditText)integralInputView.findViewById(R.id.et_useIntegral_integral);
		//积分密码
		integralPwdEdit = (EditText)integralInputView.findViewById(R.id.et_pwdIntegral_integral);
		//取消
		cancelIntegralButton = (Button)integralInputView.findViewById(R.id.btn_cancel_integral);
		//保存
		saveIntegralButton = (Button)integralInputView.findViewById(R.id.btn_save_integral);
		// Of this form's controls, only the save button gets a listener in this method, and it
		// uses the listener object held in the field.
		saveIntegralButton.setOnClickListener(clickListener);
		
		//将页面加入tab页签中
		integralContainer = new LinearLayout(this);
		// Each form is wrapped in its own LinearLayout and then added to a container that fills
		// the parent's width and takes only the height it needs.
		LinearLayout ll = new LinearLayout(this);
		ll.addView(integralInputView);
		integralContainer.addView(ll, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		
		// The second tab uses the customer basic-input layout, inflated and wrapped in the same
		// way.
		View basicInputView = inflater.inflate(R.layout.customer_basic_input, (ViewGroup) findViewById(R.id.customer_basic_input_layout_root), false);
		installmentContainer = new LinearLayout(this);
		LinearLayout inll = new LinearLayout(this);
		inll.addView(basicInputView);
		installmentContainer.addView(inll, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		//将页面加入tab页签中	
		super.addTab("积分使用", integralContainer);
		super.addTab("免息分期", installmentContainer);
		super.paintLayout(null);
	}
	
	 /**
     * 验证控件信息
     */
    public final boolean validateInput() {
        // Fields are checked in order and only the first empty one is reported, so a form with
        // both blank shows only the points message; missing controls count as failure with their
        // own message.
        boolean result = true;
        if (null != useIntegralEdit && null != integralPwdEdit) {
        	String useIntegral =   StringUtils.valueOrDefault(useIntegralEdit.getText().toString(), "");
            String integralPwd  =   StringUtils.valueOrDefault(integralPwdEdit.getText().toString(), "");
			if ("".equals(useIntegral)) {
				result = false;
				Toast.makeText(this, "使用积分不能为空", Toast.LENGTH_LONG).show();
			} else if ("".equals(integralPwd )) {
				result = false;
				Toast.makeText(this, "积分密码不能为空", Toast.LENGTH_LONG).show();
			}
        }else {
        	result = false;
        	Toast.makeText(this, "控件初始化错误", Toast.LENGTH_LONG).show();
        }
        return result;
    }
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // The dimension is read again because the resource chosen can change with the new
	        // configuration.
	        legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
	    }
	 
	@Override
	public void onClick(View v) {
		// The base class handles the click first; the branches below are exclusive and chosen by
		// view id.
		super.onClick(v);
		
		if(v.getId()==R.id.savebasicbutton || v.getId()==R.id.saveotherbutton){
			// The save buttons of both sections start the same task with the same byte argument,
			// 0.
			new IntegralSaveTask(CRMIntegralActivity.this, (byte) 0).execute(customer);
		}else if(v.getId()==R.id.cancelbasicbutton || v.getId()==R.id.cancelotherbutton){
			// The confirmation dialog cannot be dismissed with the back key, so the user must pick
			// either the positive button, which uses the exit listener, or the negative one, which
			// uses the dismiss listener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle("信息提示"); 
			builder.setIcon(R.drawable.icon_dialog_quit);    
			builder.setMessage("您确定不保存顾客信息吗?")
				.setCancelable(false)
				.setPositiveButton("确定", new IntegralExitListener(CRMIntegralActivity.this))
				.setNegativeButton("取消", new IntegralDismissListener(CRMIntegralActivity.this));
			AlertDialog alert = builder.create();
			
			alert.show();
		}else if(v.getId()==R.id.birthYMDEditText || v.getId()==R.id.marriageYMDEditText){
			// showDialog builds a dialog once per id through onCreateDialog and reuses it
			// afterwards, so the picker's starting date comes from the field only on first
			// opening.
			showDialog(v.getId());
		}else{
			// Before a code is sent, an empty phone number returns with one message; otherwise the
			// text must be exactly 11 characters long and StringUtils.toLong must give a positive
			// value, so a 10-digit number is rejected by its length.
			if(v.getId()==R.id.btn_sendnumber){
				if(phoneEdit == null)
					return;
				String phoneNumber = StringUtils.valueOrDefault(phoneEdit.getText().toString(), "");
				
				if("".equals(phoneNumber)){
					Toast.makeText(getApplicationContext(), "手机号 必须填写一个", Toast.LENGTH_LONG).show();
					return;
				}
				if(!"".equals(phoneNumber) && (phoneNumber.length() != 11 || StringUtils.toLong(phoneNumber) <= 0)){
					Toast.makeText(getApplicationContext(), "手机号 必须11位数字", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The task receives the shared customer object, not the phone text checked above.
				new VerifyCodeSendTask(CRMIntegralActivity.this).execute(customer);
			}
			
			// This tag test runs for every click reaching this branch, including one that has just
			// sent a code.
			String lastPressKey = "";
			if(v.getTag()!=null)
				lastPressKey = (String)v.getTag();
			
			// The activity closes only when the tag equals backCustomerListButton, ignoring case;
			// any other tag, TAB_1 included, leaves it open.
			if (!"TAB_1".equals(lastPressKey) && "backCustomerListButton".equalsIgnoreCase(lastPressKey)) {
				finish();
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker starts at today unless the field holds a date, which is parsed with the
		// yyyy-MM-dd pattern.
		Calendar cal = Calendar.getInstance();
		EditText ymd = (EditText)findViewById(id);
		if(ymd !=null){
			String value = StringUtils.valueOrDefault(ymd.getText().toString(),"");
			if(!"".equals(value)){
				cal.setTime(DateUtil.parse(ymd.getText().toString(),"yyyy-MM-dd"));
			}
		}

		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is made; the
		// birthday field's id selects the birth listener and every other id gets the marriage
		// listener.
		return id ==R.id.birthYMDEditText? new DatePickerDialog(this, birthDateListener, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
				: new DatePickerDialog(this, marriageDateListener, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}
}
