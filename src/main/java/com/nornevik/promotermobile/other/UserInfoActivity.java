/*
 * Builds and drives a password-change form. The form holds a phone number with an SMS request
 * button, a verification code, the old, new and confirm passwords, and a save button. Clicks reach
 * onClick, which picks the action by the view's String tag. Save checks the inputs locally in a
 * fixed order, then calls PromoterPasswordService.validatePassword, then asks for confirmation;
 * UserInfoConfirmListener is given this activity, and submitChange reads the fields again and
 * starts UserInfoSubmitTask. When the session's user info carries a password-change reason code, a
 * warning row is added and forcedChange stops clicks from reaching BaseActivity's handler.
 */
package com.nornevik.promotermobile.other;

import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.other.entity.UserInfoItem;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.StringUtils;

public class UserInfoActivity extends BaseActivity {
    Button smsButton;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    /**
     * Holds only the most recently started countdown; each SMS request replaces it.
     */
    private VerifyCodeTimer smsTimer;
    private Button saveButton;
    /**
     * Pixel width of the form panel, read from resources in onCreate.
     */
    int legendWidth = 0;
    /**
     * Set in paintLayout when a change reason code exists; the code shown never sets it back to
     * false.
     */
    private boolean forcedChange = false;
    
    /* (non-Javadoc)
     * @see com.nornevik.promotermobile.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The menu id is set before super.onCreate, so the base class already has it while its own
        // onCreate runs.
        super.setMenuId("SETT0002");
        super.onCreate(savedInstanceState);
        // getDimension returns a float in pixels; the cast drops any fraction before the value is
        // used as the panel width.
        this.legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);
        navigatorText.setText("密码修改");
        // The argument is not read by this paintLayout, so null is passed.
        paintLayout(null);
    }



    /* (non-Javadoc)
     * @see com.nornevik.promotermobile.BaseActivity#paintLayout(java.lang.Object)
     */
    @Override
    protected void paintLayout(final Object f) {
        // Clearing first means a repeated call rebuilds the form instead of adding a second copy.
        panelLayout.removeAllViews();
        TableLayout tableLayout = new TableLayout(this);
        // Column 1 holds the inputs and stretches; column 0 holds the right-aligned labels and
        // column 2 holds the SMS button.
        tableLayout.setColumnStretchable(1, true);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
        // With span 2, inputs in rows that have no button cover columns 1 and 2, so they line up
        // with the phone input plus the button.
        rowParams.span = 2;
        TableRow.LayoutParams tagParams = new TableRow.LayoutParams();
        // With span 3, the warning and note texts cover all three columns.
        tagParams.span = 3;
        // A null reason code becomes empty; any non-empty code, whatever its value, triggers the
        // forced-change warning.
        String passwordChangeReasonCode = StringUtils.defaultIfNull(UserSessionStore.getInstance(this.getApplicationContext())
            .getUserInfo().getPasswdChangeReasonCode(), "");
        if (passwordChangeReasonCode.length() > 0) {
            forcedChange = true;
            TableRow warnRow = new TableRow(this);
            TextView warnLabel = new TextView(this);
            warnLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
            warnLabel.setTextColor(Color.BLUE);
            warnLabel.setLayoutParams(tagParams);
            // String.valueOf turns a null reason name into the text "null" rather than throwing.
            String alertMessage = 
                new StringBuilder(String.valueOf(UserSessionStore.getInstance(this.getApplicationContext())
                    .getUserInfo().getPasswdChangeReasonName())).append(", 请修改密码后再使用系统！").toString();
            warnLabel.setText(alertMessage);
            warnRow.addView(warnLabel);
            tableLayout.addView(warnRow);
        }
        // One params object is shared by every row, giving each a 15 px top margin.
        TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(
            TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
        rowLayoutParams.setMargins(0, 15, 0, 0);
        TableRow phoneRow = new TableRow(this);
        phoneRow.setLayoutParams(rowLayoutParams);
        TextView phoneLabel = new TextView(this);
        phoneLabel.setGravity(Gravity.RIGHT);
        phoneLabel.setText("手机号");
        phoneLabel.setPadding(0, 0, 15, 0);
        phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        phoneRow.addView(phoneLabel);
        phoneInput = new EditText(this);
        phoneInput.setSingleLine(true);
        phoneInput.setBackgroundResource(R.drawable.n_input_bg);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        // The dialer listener accepts phone-dial characters, not only digits.
        phoneInput.setKeyListener(DialerKeyListener.getInstance());
        smsButton = new Button(this);
        TableRow.LayoutParams btnLayoutParams = new TableRow.LayoutParams();
        btnLayoutParams.setMargins(15, 0, 0, 0);
        smsButton.setLayoutParams(btnLayoutParams);
        smsButton.setBackgroundResource(R.drawable.n_btn);
        smsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        smsButton.setText("获取验证码");
        // onClick matches this tag to start the SMS request.
        smsButton.setTag("REQ_SMS");
        smsButton.setTextColor(btnColor);
        smsButton.setPadding(10, 0, 10, 0);
        smsButton.setOnClickListener(this);
        phoneRow.addView(phoneInput);
        phoneRow.addView(smsButton);
        tableLayout.addView(phoneRow);
        
        TableRow smsRow = new TableRow(this);
        smsRow.setLayoutParams(rowLayoutParams);
        TextView codeLabel = new TextView(this);
        codeLabel.setGravity(Gravity.RIGHT);
        codeLabel.setText("验证码");
        codeLabel.setPadding(0, 0, 15, 0);
        codeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        smsRow.addView(codeLabel);
        verifyCodeInput = new EditText(this);
        verifyCodeInput.setLayoutParams(rowParams);
        verifyCodeInput.setBackgroundResource(R.drawable.n_input_bg);
        verifyCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        // Only digits can be typed into the code field.
        verifyCodeInput.setKeyListener(DigitsKeyListener.getInstance());
        smsRow.addView(verifyCodeInput);
        tableLayout.addView(smsRow);
        
        
        TableRow productRow1 = new TableRow(this);
        productRow1.setLayoutParams(rowLayoutParams);
        TextView productLabel1 = new TextView(this);
        productLabel1.setGravity(Gravity.RIGHT);
        productLabel1.setText("旧密码/临时密码");
        productLabel1.setPadding(0, 0, 15, 0);
        productLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        productRow1.addView(productLabel1);
        oldPasswordInput = new EditText(this);
        oldPasswordInput.setSingleLine(true);
        oldPasswordInput.setLayoutParams(rowParams);
        oldPasswordInput.setBackgroundResource(R.drawable.n_input_bg);
        oldPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        productRow1.addView(oldPasswordInput);
        tableLayout.addView(productRow1);

        TableRow productRow2 = new TableRow(this);
        productRow2.setLayoutParams(rowLayoutParams);
        TextView productLabel2 = new TextView(this);
        productLabel2.setGravity(Gravity.RIGHT);
        productLabel2.setText("新密码");
        productLabel2.setPadding(0, 0, 15, 0);
        productLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        productRow2.addView(productLabel2);
        newPasswordInput = new EditText(this);
        newPasswordInput.setSingleLine(true);
        newPasswordInput.setLayoutParams(rowParams);
        newPasswordInput.setBackgroundResource(R.drawable.n_input_bg);
        newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        productRow2.addView(newPasswordInput);
        tableLayout.addView(productRow2);

        TableRow productRow3 = new TableRow(this);
        productRow3.setLayoutParams(rowLayoutParams);
        TextView productLabel3 = new TextView(this);
        productLabel3.setGravity(Gravity.RIGHT);
        productLabel3.setText("新密码确认");
        productLabel3.setPadding(0, 0, 15, 0);
        productLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        productRow3.addView(productLabel3);
        confirmPasswordInput = new EditText(this);
        confirmPasswordInput.setSingleLine(true);
        confirmPasswordInput.setLayoutParams(rowParams);
        confirmPasswordInput.setBackgroundResource(R.drawable.n_input_bg);
        confirmPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        productRow3.addView(confirmPasswordInput);
        tableLayout.addView(productRow3);

        // The empty TextView fills column 0, so the save button panel lands in column 1 under the
        // inputs.
        TableRow rowSpacer = new TableRow(this);
        rowSpacer.setLayoutParams(rowLayoutParams);
        tableLayout.addView(rowSpacer);
        rowSpacer.addView(new TextView(this));

        LinearLayout panelInputButton = new LinearLayout(this);
        panelInputButton.setGravity(Gravity.LEFT);
        saveButton = new Button(this);
        oldPasswordInput.setLayoutParams(rowParams);
        saveButton.setTag("SAVE_BTN");
        saveButton.setText("　保　存　");
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        saveButton.setTextColor(btnColor);
        saveButton.setBackgroundResource(R.drawable.n_btn);
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setOnClickListener(this);
        panelInputButton.addView(saveButton);
        rowSpacer.addView(panelInputButton);


        TableRow noteRow = new TableRow(this);
        noteRow.setLayoutParams(rowLayoutParams);
        TextView noteLabel = new TextView(this);
        noteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        noteLabel.setText("※香港、本社用户请使用MCS通过邮箱验证方式修改密码；");
        noteLabel.setLayoutParams(tagParams);
        noteRow.addView(noteLabel);
        tableLayout.addView(noteRow);	                 


        LinearLayout panelMain = new LinearLayout(this);
        panelMain.setPadding(15, 15, 15, 15);
        panelMain.addView(tableLayout);
        
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel is legendWidth pixels wide and as tall as its content, centred horizontally.
        panelLayout.addView(panelMain, legendWidth, LayoutParams.WRAP_CONTENT);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // While a change is forced, the base class never sees any click on this screen; only the
        // tag handling below runs.
        if (!forcedChange) {
            super.onClick(v);
        }
        if (v.getTag() != null) {
            // The cast relies on every tagged view here carrying a String tag; the two tags set in
            // paintLayout both are.
            String tag = (String) v.getTag();
            if ("SAVE_BTN".equals(tag)) {
                // The keyboard is hidden before any toast or dialog appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                oldPassword = StringUtils.defaultIfNull(oldPasswordInput.getText().toString(), "");
                newPassword = StringUtils.defaultIfNull(newPasswordInput.getText().toString(), "");
                confirmPassword = StringUtils.defaultIfNull(confirmPasswordInput.getText().toString(), "");
                verifyCode = StringUtils.defaultIfNull(verifyCodeInput.getText().toString(), "");
                // The checks run in order and only the first failure is shown: code, old password,
                // new password present, new differs from old, confirm matches, then length. With
                // new and confirm both "abc", the length check (3 < 10) fails before the sequence
                // rules run; exactly 10 characters passes.
                if (verifyCode == null || "".equals(verifyCode)) {
                    Toast.makeText(getApplicationContext(), "验证码有误", Toast.LENGTH_LONG).show();
                }else if (oldPassword == null || "".equals(oldPassword)) {
                    Toast.makeText(getApplicationContext(), "旧密码/临时密码有误", Toast.LENGTH_LONG).show();
                } else if (newPassword == null || "".equals(newPassword)) {
                    Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_LONG).show();
                } else if (oldPassword.equals(newPassword)) {
                    Toast.makeText(getApplicationContext(), "新密码不能与旧密码一致", Toast.LENGTH_LONG).show();
                } else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(getApplicationContext(), "新密码和新密码确认不一致", Toast.LENGTH_LONG).show();
                } else if (newPassword.length() < 10) {
                    Toast.makeText(getApplicationContext(), "密码长度应该10位以上", Toast.LENGTH_LONG).show();
                } else {
                    // length of the current run of identical characters
                    int repeatCount = 1;
                    // Per-character rules. No character may appear three times in a row ("aaa"
                    // fails at i=2 with repeatCount 3). No three neighbours may rise or fall by one
                    // each step: for "abc", 'a'=97, 'b'=98, 'c'=99 fails at i=2, and "cba" fails
                    // in the same way.
                    for (int i = 0; i < newPassword.length(); i++) {
                        if (i > 0) {
                            if (newPassword.charAt(i) == newPassword.charAt(i - 1)) {
                                repeatCount++;
                            } else {
                                repeatCount = 1;
                            }
                        }
                        if (i >= 2) {
                            // Each value is the first byte of the character in the platform
                            // default charset; for ASCII this is the character code, so
                            // '1','2','3' give 49, 50, 51.
                            int before1 = String.valueOf(newPassword.charAt(i - 2)).getBytes()[0];
                            int before2 = String.valueOf(newPassword.charAt(i - 1)).getBytes()[0];
                            int after3 = String.valueOf(newPassword.charAt(i)).getBytes()[0];
                            // Rising case: for "1234567890" at i=2, 51 == 50+1 and 51 == 49+2, so
                            // it is rejected.
                            if (after3 == before2 + 1 && after3 == before1 + 2) {
                                Toast.makeText(getApplicationContext(), "不能连续使用3位以上字段(如abc，123)",
                                    Toast.LENGTH_LONG).show();
                                return;
                            } else if (after3 == before2 - 1 && after3 == before1 - 2) {
                                Toast.makeText(getApplicationContext(), "不能连续使用3位以上字段(如abc，123)",
                                    Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // At a given index, the repeat rule is checked after the sequence rule, so
                        // "aaa" is caught here at i=2 and not by the sequence rule. "a1b2c3d4e5"
                        // passes both rules.
                        if (repeatCount > 2) {
                            Toast.makeText(getApplicationContext(), "不能重复使用同一字符三次", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The session user id is passed along with the three passwords to the
                    // service-side check.
                    String userId =
                        UserSessionStore.getInstance(this.getApplicationContext()).getUserInfo().getUserId();
                    String resultTips = PromoterPasswordService.validatePassword(oldPassword, 
                        newPassword, confirmPassword, userId);
                    // An empty result means the check passed; any text is shown as the reason and
                    // stops the save.
                    if (resultTips.length() > 0) {
                        Toast.makeText(getApplicationContext(), resultTips, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The dialog cannot be dismissed by back or an outside touch, so it closes
                    // only through one of its two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("信息提示");
                    builder.setMessage("您需要保存吗？")
                           .setCancelable(false)
                           .setPositiveButton("确定", new UserInfoConfirmListener(this))
                           .setNegativeButton("取消", new UserInfoCancelListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else if ("REQ_SMS".equals(tag)) {
                // toString of the field's text gives a non-null string, so the null test below
                // always passes.
                String phoneNumber = StringUtils.defaultIfNull(phoneInput.getText().toString(), "");
                // Only the length of exactly 11 characters is checked, so other dialer characters
                // such as '+' can be sent along.
                if (phoneNumber != null && !"".equals(phoneNumber) && phoneNumber.length() == 11) {
                    // The send task and the countdown start together: 120 * 1000 ms in total with
                    // a tick every 1000 ms, both handed this activity.
                    new SmsSendTask(this).execute(new String[]{phoneNumber});
                    smsTimer = new VerifyCodeTimer(this, 120 * 1000L, 1000L);
                    smsTimer.start();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入注册时的手机号", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    
    /**
     * Reads the four inputs again instead of using the values saved in onClick; the phone number
     * is not part of the submitted item.
     */
    public final void submitChange() {
        oldPassword = StringUtils.defaultIfNull(oldPasswordInput.getText().toString(), "");
        newPassword = StringUtils.defaultIfNull(newPasswordInput.getText().toString(), "");
        confirmPassword = StringUtils.defaultIfNull(confirmPasswordInput.getText().toString(), "");
        verifyCode = StringUtils.defaultIfNull(verifyCodeInput.getText().toString(), "");
        UserInfoItem userInfo = new UserInfoItem();
        userInfo.setNewPassword(newPassword);
        userInfo.setOldPassword(oldPassword);
        userInfo.setConfirmPassword(confirmPassword);
        userInfo.setVerifyCode(verifyCode);
        new UserInfoSubmitTask(this).execute(new UserInfoItem[]{userInfo});
    }

    /**
     * Clears the three password inputs.
     */
    static void clearPasswordInputs(UserInfoActivity activity) {
        // The phone and verification code inputs are left as they are.
        activity.oldPasswordInput.setText("");
        activity.newPasswordInput.setText("");
        activity.confirmPasswordInput.setText("");
    }
}
