/*
 * Runs the login screen: it restores and validates the username and password, starts the
 * system-status and login tasks, and opens a set of consent, terms, notice and upgrade dialogs.
 * onCreate wires the views and restores the last username from the "MCS" preferences. onClick then
 * routes each registered click by view id, either to the login path or to a dialog. The
 * forgot-password, terms, authorization, consent, web and board dialogs are built on first use,
 * kept in fields and reshown later; the static clear methods null some of those fields so the next
 * request rebuilds. Many fields are package-private so the task and listener classes that receive
 * `this` can read and change the activity's state.
 */
package com.nornevik.promotermobile.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.entity.User;
import com.nornevik.promotermobile.login.entity.AppVersion;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * Acts as the click listener for the login button, the links and the text views inside several
 * dialogs, so onClick has to handle every one of their ids.
 */
public class LoginActivity extends Activity
	implements View.OnClickListener
{

	/**
	 * showUpgradeDialog dereferences this without a null check, so it must be set before that
	 * method runs.
	 */
	protected LoginResult loginResult;
	EditText usernameField;
	EditText passwordField;
	private TextView itvocLink;
	private TextView copyrightText;
	private TextView forgotLink;
	private TextView termLink;
	Button loginButton;
	ProgressDialog progressDialog;
	/**
	 * Holds the username: first the stored value from onCreate, then the trimmed field text on
	 * each login click.
	 */
	String authorNo;
	String password;
	File cacheFile;
	Uri imageUri;
	/**
	 * Built on the first forgot-password click and reshown afterwards.
	 */
	private AlertDialog forgotDialog = null;
	DeleteAccountTask versionTask = null;
	/**
	 * Set on each valid login click; clearLoginTask resets it to null.
	 */
	LoginTask loginTask = null;
	/**
	 * Starts as PanelActivity, assigned in the constructor.
	 */
	Class<?> panelClass;
	AuthCodeRequestTask syncTask = null;
	ConsentTask configTask = null;
	ConsentTask2 agreeHolder = null;
	private AlertDialog termDialog = null;
	AlertDialog mainAgreeDialog = null;
	private AlertDialog userWebDialog = null;
	private AlertDialog privacyDialog = null;
	AlertDialog userAgreeDialog = null;
	AlertDialog boardDialog = null;
	/**
	 * agreeCheck1-3 and allAgreeCheck are assigned only when the authorization dialog is first
	 * built in onClick.
	 */
	CheckBox agreeCheck1 = null;
	CheckBox agreeCheck2 = null;
	CheckBox agreeCheck3 = null;
	private CheckBox allAgreeCheck = null;
	/**
	 * Filled by showUserAgreeMain. showBoardAgreement also assigns mainCheck1, so it points to the
	 * checkbox of whichever of those two dialogs was built last.
	 */
	CheckBox mainCheck1 = null;
	CheckBox mainCheck2 = null;
	CheckBox mainCheck3 = null;
	String message;
	String title;
	/**
	 * The row preselected in the device-delete list; starts at 0, the first entry.
	 */
	int selectedIndex;

	/**
	 * These defaults exist before onCreate runs; onCreate resets message to "" again.
	 */
	public LoginActivity()
	{
		panelClass = PanelActivity.class;
		message = "";
		title = "";
		selectedIndex = 0;
	}

	/**
	 * Only the activity's field is touched, which drops its reference to the login task.
	 */
	static void clearLoginTask(LoginActivity activity, LoginTask task)
	{
		activity.loginTask = null;
	}

	/**
	 * With the field null, the next showUserAgreeMain inflates a fresh dialog and reassigns
	 * mainCheck1-3.
	 */
	static void clearMainAgreeDialog(LoginActivity activity, AlertDialog dialog)
	{
		activity.mainAgreeDialog = null;
	}

	/**
	 * With the field null, the next showBoardAgreement inflates a fresh dialog.
	 */
	static void clearBoardDialog(LoginActivity activity, AlertDialog dialog)
	{
		activity.boardDialog = null;
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// setContentView has to run before the findViewById calls below, which return null without
		// an inflated layout.
		setContentView(R.layout.nn_login);
		message = "";
		usernameField = (EditText)findViewById(R.id.username);
		passwordField = (EditText)findViewById(R.id.passwd);
		loginButton = (Button)findViewById(R.id.loginbutton);
		itvocLink = (TextView)findViewById(R.id.itvocTextView);
		copyrightText = (TextView)findViewById(R.id.copyrightTextView);
		forgotLink = (TextView)findViewById(R.id.forgotTextView);
		forgotLink.setOnClickListener(this);
		termLink = (TextView)findViewById(R.id.termTextView);
		termLink.setOnClickListener(this);
		// Each label is wrapped in a SpannableString with one UnderlineSpan from 0 to its length,
		// so a 10-character label is underlined on characters 0 to 9. termLink is underlined but
		// does not get the colour list below.
		SpannableString spannablestring1 = new SpannableString(itvocLink.getText().toString());
		spannablestring1.setSpan(new UnderlineSpan(), 0, spannablestring1.length(), 0);
		itvocLink.setText(spannablestring1);
		SpannableString spannablestring2 = new SpannableString(forgotLink.getText().toString());
		spannablestring2.setSpan(new UnderlineSpan(), 0, spannablestring2.length(), 0);
		forgotLink.setText(spannablestring2);
		SpannableString spannablestring3 = new SpannableString(termLink.getText().toString());
		spannablestring3.setSpan(new UnderlineSpan(), 0, spannablestring3.length(), 0);
		termLink.setText(spannablestring3);
		try
		{
			// If the colour list cannot be read, the catch lets onCreate go on, and both links
			// keep their layout colours.
			XmlResourceParser xmlresourceparser = getResources().getXml(R.drawable.text_underline);
			ColorStateList colorstatelist = ColorStateList.createFromXml(getResources(), xmlresourceparser);
			itvocLink.setTextColor(colorstatelist);
			forgotLink.setTextColor(colorstatelist);
		}
		catch(Exception exception) { }
		// After these listeners are set, a SystemStatusTask is started for this activity.
		loginButton.setOnClickListener(this);
		itvocLink.setOnClickListener(this);
		(new SystemStatusTask(this)).execute();
		PackageManager packagemanager = getPackageManager();
		try
		{
			PackageInfo packageinfo = packagemanager.getPackageInfo(getPackageName(), 0);
			Constant.versionCode = packageinfo.versionCode;
			Constant.versionName = packageinfo.versionName;
			// The label is built from the escape \251 (©), the current four-digit year, a fixed
			// label and the version name. With versionName 2.3 it reads ©YYYY EXAMPLE 2.3.
			copyrightText.setText((new StringBuilder("\251")).append(DateUtil.formatNow("yyyy")).append(" EXAMPLE ").append(Constant.versionName).toString());
		}
		catch(Exception exception1) { }
		// On first launch the default empty string leaves the username field blank.
		authorNo = getSharedPreferences("MCS", 0).getString("AUTHORNO", "");
		usernameField.setText(authorNo);
	}

	/**
	 * Ids not listed in the switch fall through with no effect.
	 */
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.loginbutton: 
			// Both values are trimmed, so "  abc " becomes "abc" and a field holding only spaces
			// counts as empty.
			authorNo = usernameField.getText().toString().trim();
			password = passwordField.getText().toString().trim();
			// "input_method" is the input-method service name. The keyboard is hidden only when a
			// view has focus, because getCurrentFocus can return null.
			InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
			if(inputmethodmanager != null && getCurrentFocus() != null)
				inputmethodmanager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if(authorNo.length() <= 0)
			{
				// The username check runs first, so only one
				// toast appears per click.
				Toast.makeText(this, "\u8BF7\u586B\u5199\u8BA4\u8BC1\u53F7\u7801/\u7528\u6237\u540D", Toast.LENGTH_SHORT).show();
				usernameField.requestFocus();
			} else
			if(password.length() <= 0)
				Toast.makeText(this, "\u8BF7\u586B\u5199\u5BC6\u7801", Toast.LENGTH_SHORT).show();
			else
			{
				// The username is saved before the task starts, so it stays stored even if the
				// login later fails. commit writes synchronously.
				android.content.SharedPreferences.Editor editor1 = getSharedPreferences("MCS", 0).edit();
				editor1.putString("AUTHORNO", authorNo);
				editor1.commit();
				// A new LoginTask is created on each valid click, and the field keeps the most
				// recent one.
				loginTask = new LoginTask(this);
				loginTask.execute();
			}
			break;

		case R.id.itvocTextView: 
			// Opens the page in whatever app handles ACTION_VIEW for this URI.
			Uri uri1 = Uri.parse("https://m.portal.example/mobile/appguide/itvoc.jsp");
			startActivity(new Intent("android.intent.action.VIEW", uri1));
			break;

		case R.id.forgotTextView: 
			// A reshown dialog keeps the user id it was first built with; it does not reread the
			// username field.
			if(forgotDialog != null)
			{
				forgotDialog.show();
				break;
			}
			View view3 = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.forgot_passwd_dialog, (ViewGroup)findViewById(R.id.forgot_passwd_root));
			EditText userIdEdit = (EditText)view3.findViewById(R.id.userIdEditText);
			// The user-id box is prefilled from the login field at build time.
			userIdEdit.setText(StringUtils.nvl(usernameField.getText().toString(), ""));
			EditText phoneNoEdit = (EditText)view3.findViewById(R.id.phoneNoEditText);
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("\u5FD8\u8BB0\u5BC6\u7801");
			builder2.setView(view3);
			// The positive listener receives both edit texts so it can read their contents when
			// clicked.
			builder2.setPositiveButton("\u83B7\u53D6\u5BC6\u7801", new LoginConfirmListener(this, userIdEdit, phoneNoEdit));
			builder2.setNegativeButton("\u53D6\u6D88", new DismissDialogListener(this));
			forgotDialog = builder2.create();
			forgotDialog.show();
			break;

		case R.id.termTextView: 
			// The terms dialog is built once and reshown.
			if(termDialog != null)
			{
				termDialog.show();
				break;
			}
			View view2 = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog_main2, (ViewGroup)findViewById(R.id.user_agre_root_main2));
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("\u901A\u77E5");
			builder1.setView(view2);
			builder1.setPositiveButton("\u5173\u95ED", new DismissOnlyListener(this));
			builder1.setOnCancelListener(new ReenableCancelLoginListener(this));
			// These two links call back into onClick through their ids. Those cases open the same
			// web dialogs as userAgreTextMain1 and userAgreTextMain2.
			TextView textview3 = (TextView)view2.findViewById(R.id.userAgreTextMain1_2);
			TextView textview4 = (TextView)view2.findViewById(R.id.userAgreTextMain2_2);
			SpannableString spannablestring6 = new SpannableString("\u793A\u4F8B\u670D\u52A1\u6761\u6B3E\u53CA\u6761\u4EF6");
			SpannableString spannablestring7 = new SpannableString("\u4E2A\u4EBA\u4FE1\u606F\u4FDD\u62A4\u653F\u7B56");
			spannablestring6.setSpan(new UnderlineSpan(), 0, spannablestring6.length(), 0);
			spannablestring7.setSpan(new UnderlineSpan(), 0, spannablestring7.length(), 0);
			textview3.setText(spannablestring6);
			textview4.setText(spannablestring7);
			textview3.setOnClickListener(this);
			textview4.setOnClickListener(this);
			termDialog = builder1.create();
			termDialog.show();
			break;

		case R.id.userAgreTextMain1: 
			showUserAgreeWeb();
			break;

		case R.id.userAgreTextMain2: 
			showPrivacyPolicy();
			break;

		case R.id.userAgreTextMain3: 
			// The links that reach this case are wired only in showUserAgreeMain, which assigns
			// mainCheck3 first. The box is unchecked on every click, whether the authorization
			// dialog is then built or reshown.
			mainCheck3.setChecked(false);
			if(userAgreeDialog != null)
			{
				userAgreeDialog.show();
				break;
			}
			View view1 = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog, (ViewGroup)findViewById(R.id.user_agre_root));
			((TextView)view1.findViewById(R.id.userAgreHead)).setText("\u793A\u4F8B\u96F6\u552E\u6E20\u9053\u7BA1\u7406\u7CFB\u7EDF(MCS) \u4E2A\u4EBA\u4FE1\u606F\u5904\u7406\u6388\u6743\u540C\u610F\u4E66");
			agreeCheck1 = (CheckBox)view1.findViewById(R.id.userAgreeChk1);
			agreeCheck2 = (CheckBox)view1.findViewById(R.id.userAgreeChk2);
			agreeCheck3 = (CheckBox)view1.findViewById(R.id.userAgreeChk3);
			allAgreeCheck = (CheckBox)view1.findViewById(R.id.userAgreChkAll);
			// The select-all listener gets the activity, which holds agreeCheck1-3 in its fields.
			allAgreeCheck.setOnCheckedChangeListener(new CheckAllBoxesListener(this));
			// All three WebViews get the same settings: a single-column layout, a transparent
			// background and zoom with on-screen controls.
			WebView webview4 = (WebView)view1.findViewById(R.id.userAgreWeb1);
			webview4.loadUrl("https://m.portal.example/mobile/CONSENT1.html");
			webview4.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview4.setBackgroundColor(Color.TRANSPARENT);
			webview4.getSettings().setSupportZoom(true);
			webview4.getSettings().setBuiltInZoomControls(true);
			webview4.getSettings().setDisplayZoomControls(true);
			WebView webview3 = (WebView)view1.findViewById(R.id.userAgreWeb2);
			webview3.loadUrl("https://m.portal.example/mobile/CONSENT2.html");
			webview3.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview3.setBackgroundColor(Color.TRANSPARENT);
			webview3.getSettings().setSupportZoom(true);
			webview3.getSettings().setBuiltInZoomControls(true);
			webview3.getSettings().setDisplayZoomControls(true);
			WebView webview2 = (WebView)view1.findViewById(R.id.userAgreWeb3);
			webview2.loadUrl("https://m.portal.example/mobile/CONSENT3.html");
			webview2.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview2.setBackgroundColor(Color.TRANSPARENT);
			webview2.getSettings().setSupportZoom(true);
			webview2.getSettings().setBuiltInZoomControls(true);
			webview2.getSettings().setDisplayZoomControls(true);
			((TextView)view1.findViewById(R.id.userAgreText1)).setText("\u6211\u540C\u610F\u6536\u96C6\u548C\u4F7F\u7528\u4E0A\u8FF0\u4E2A\u4EBA\u4FE1\u606F(\u5FC5\u8981)");
			((TextView)view1.findViewById(R.id.userAgreText2)).setText("\u6211\u540C\u610F\u5411\u4E0A\u8FF0\u7B2C\u4E09\u65B9\u63D0\u4F9B\u4E2A\u4EBA\u4FE1\u606F (\u5FC5\u8981)");
			((TextView)view1.findViewById(R.id.userAgreText3)).setText("\u6211\u540C\u610F\u4E0A\u8FF0\u8DE8\u5883\u4F20\u8F93 (\u5FC5\u8981)");
			((TextView)view1.findViewById(R.id.allAgreText)).setText("\u6211\u540C\u610F\u4EE5\u4E0A\u6240\u6709\u5185\u5BB9(\u5305\u62EC\u53EF\u9009\u9879)");
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("\u4E2A\u4EBA\u4FE1\u606F\u6388\u6743\u540C\u610F\u4E66");
			builder3.setView(view1);
			builder3.setPositiveButton("\u786E\u8BA4", null);
			// Cancel and back-press each have their own listener, separate from the positive
			// button's handling.
			builder3.setNegativeButton("\u53D6\u6D88", new ReenableOkListener(this));
			builder3.setOnCancelListener(new ReenableCancelListener(this));
			userAgreeDialog = builder3.create();
			userAgreeDialog.show();
			// The positive button was given a null listener. It is replaced after show(), because
			// the positive button exists only once the dialog is shown. A listener
			// set on the button itself takes over the click, so closing the dialog is up to that
			// listener.
			userAgreeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AgreementConfirmListener(this));
			break;

		case R.id.userAgreTextMain1_2: 
			showUserAgreeWeb();
			break;

		case R.id.userAgreTextMain2_2: 
			showPrivacyPolicy();
			break;
		}
	}

	/**
	 * Public entry point for the main consent dialog. On later calls the cached dialog is reshown
	 * with its checkboxes in their last state.
	 */
	public final void showUserAgreeMain()
	{
		if(mainAgreeDialog != null)
		{
			mainAgreeDialog.show();
		} else
		{
			View view = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog_main, (ViewGroup)findViewById(R.id.user_agre_root_main));
			((TextView)view.findViewById(R.id.userAgreMain)).setText("\u6839\u636E2021\u5E7411\u67081\u65E5\u8D77\u5B9E\u65BD\u7684\u4E2D\u56FD\u4E2A\u4EBA\u4FE1\u606F\u4FDD\u62A4\u6CD5\uFF0C\u7528\u6237\u767B\u5F55\u7F51\u7AD9\u9700\u786E\u8BA4\u4E2A\u4EBA\u4FE1\u606F\u6536\u96C6\u540C\u610F\u4E66\r\n\u8BF7\u4ED4\u7EC6\u9605\u8BFB\u4EE5\u4E0B\u5185\u5BB9\uFF0C\u5E76\u5728\u65B9\u6846\u4E2D\u6253\u52FE\u4EE5\u793A\u786E\u8BA4\u540E\u767B\u5F55");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u901A\u77E5");
			builder.setView(view);
			builder.setPositiveButton("\u786E\u8BA4", null);
			builder.setNegativeButton("\u53D6\u6D88", new DismissOkListener(this));
			builder.setOnCancelListener(new ReenableCancelButtonListener(this));
			// These fields are assigned only on the first build, the same pass that wires the
			// three links below.
			mainCheck1 = (CheckBox)view.findViewById(R.id.userAgreeChkMain1);
			mainCheck2 = (CheckBox)view.findViewById(R.id.userAgreeChkMain2);
			mainCheck3 = (CheckBox)view.findViewById(R.id.userAgreeChkMain3);
			// The three links route back into onClick through the ids userAgreTextMain1,
			// userAgreTextMain2 and userAgreTextMain3.
			TextView textview = (TextView)view.findViewById(R.id.userAgreTextMain1);
			TextView textview1 = (TextView)view.findViewById(R.id.userAgreTextMain2);
			TextView textview2 = (TextView)view.findViewById(R.id.userAgreTextMain3);
			SpannableString spannablestring = new SpannableString("\u793A\u4F8B\u670D\u52A1\u6761\u6B3E\u53CA\u6761\u4EF6");
			SpannableString spannablestring1 = new SpannableString("\u4E2A\u4EBA\u4FE1\u606F\u4FDD\u62A4\u653F\u7B56");
			SpannableString spannablestring2 = new SpannableString("\u4E2A\u4EBA\u4FE1\u606F\u6388\u6743\u540C\u610F\u4E66");
			spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
			spannablestring1.setSpan(new UnderlineSpan(), 0, spannablestring1.length(), 0);
			spannablestring2.setSpan(new UnderlineSpan(), 0, spannablestring2.length(), 0);
			textview.setText(spannablestring);
			textview1.setText(spannablestring1);
			textview2.setText(spannablestring2);
			textview.setOnClickListener(this);
			textview1.setOnClickListener(this);
			textview2.setOnClickListener(this);
			mainAgreeDialog = builder.create();
			mainAgreeDialog.show();
			// As with the authorization dialog, ConsentCheckListener takes over the positive
			// button's click once the dialog has been shown.
			mainAgreeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConsentCheckListener(this));
		}
	}

	/**
	 * Called from two onClick cases, and both share the single cached dialog.
	 */
	private void showUserAgreeWeb()
	{
		if(userWebDialog != null)
		{
			userWebDialog.show();
		} else
		{
			// showPrivacyPolicy inflates the same layout, but each method keeps its own dialog and
			// WebView.
			View view = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog_web, (ViewGroup)findViewById(R.id.user_agre_root_web));
			WebView webview = (WebView)view.findViewById(R.id.userAgreWeb);
			webview.loadUrl("https://m.portal.example/mobile/userAuthority1.jsp");
			webview.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setDisplayZoomControls(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u793A\u4F8B\u670D\u52A1\u6761\u6B3E\u53CA\u6761\u4EF6");
			builder.setView(view);
			builder.setPositiveButton("\u5173\u95ED", new CloseDialogListener(this));
			builder.setOnCancelListener(new ReenableCancelFinalListener(this));
			userWebDialog = builder.create();
			userWebDialog.show();
		}
	}

	/**
	 * Built on first use, cached in privacyDialog and reshown on later calls.
	 */
	private void showPrivacyPolicy()
	{
		if(privacyDialog != null)
		{
			privacyDialog.show();
		} else
		{
			View view = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog_web, (ViewGroup)findViewById(R.id.user_agre_root_web));
			WebView webview = (WebView)view.findViewById(R.id.userAgreWeb);
			webview.loadUrl("https://m.portal.example/mobile/TERMS_CONDITION.html");
			webview.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setDisplayZoomControls(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u4E2A\u4EBA\u4FE1\u606F\u4FDD\u62A4\u653F\u7B56");
			builder.setView(view);
			builder.setPositiveButton("\u5173\u95ED", new ReenableOkLoginListener(this));
			builder.setOnCancelListener(new ReenableCancelDismissListener(this));
			privacyDialog = builder.create();
			privacyDialog.show();
		}
	}

	/**
	 * Public entry point for the board notice dialog. It uses the same build-once, reshow-later
	 * pattern as the other dialogs.
	 */
	public final void showBoardAgreement()
	{
		if(boardDialog != null)
		{
			boardDialog.show();
		} else
		{
			View view = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.user_agre_dialog_board, (ViewGroup)findViewById(R.id.user_agre_root_board));
			TextView textview = (TextView)view.findViewById(R.id.userAgreBoard);
			textview.setText("\u5408\u4F5C\u4F19\u4F34\u4F7F\u7528\u6211\u53F8\u7CFB\u7EDF\u7684\u6CE8\u610F\u4E8B\u9879");
			// The heading is drawn in fake bold through its Paint instead of a bold typeface.
			textview.getPaint().setFakeBoldText(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u901A\u77E5");
			builder.setView(view);
			builder.setPositiveButton("\u786E\u8BA4", null);
			builder.setNegativeButton("\u53D6\u6D88", new ReenableButtonListener(this));
			builder.setOnCancelListener(new ReenableCancelAltListener(this));
			mainCheck1 = (CheckBox)view.findViewById(R.id.userAgreeChkBoard);
			TextView textview1 = (TextView)view.findViewById(R.id.userAgreTextBoard1);
			TextView textview2 = (TextView)view.findViewById(R.id.userAgreTextBoard2);
			TextView textview3 = (TextView)view.findViewById(R.id.userAgreTextBoard3);
			TextView textview4 = (TextView)view.findViewById(R.id.userAgreTextBoard4);
			TextView textview5 = (TextView)view.findViewById(R.id.userAgreTextBoard5);
			// Calling toString on a String returns the same text.
			textview1.setText("1. \u4E0D\u5F97\u4EE5\u4E1A\u52A1\u4EE5\u5916\u7684\u76EE\u7684\u67E5\u8BE2\u6216\u4FDD\u5B58\u6211\u53F8\u7CFB\u7EDF\u6570\u636E."
					.toString());
			textview2.setText("2. \u5982\u679C\u56E0\u4E1A\u52A1\u9700\u6C42\u5FC5\u987B\u4E0B\u8F7D\u548C\u4FDD\u5B58\u6570\u636E,\u4E1A\u52A1\u5B8C\u6210\u540E\u7ACB\u5373\u5220\u9664\u8BE5\u6570\u636E\u3002"
					.toString());
			textview3.setText("3. \u5408\u4F5C\u4F19\u4F34\u4F7F\u7528\u7684\u7535\u8111\u5FC5\u987B\u5B89\u88C5\u6740\u6BD2\u8F6F\u4EF6,\u5E76\u53CA\u65F6\u5347\u7EA7\u75C5\u6BD2\u5E93,\u5F00\u542F\u5B9E\u65F6\u76D1\u63A7\u529F\u80FD.\u9632\u6B62\u88AB\u6076\u610F\u8F6F\u4EF6\u611F\u67D3,\u4EE5\u7EF4\u6301\u4E00\u4E2A\u5B89\u5168\u7684\u73AF\u5883\u3002"
					.toString());
			textview4.setText("4. \u540C\u65F6,\u4E0D\u8981\u4E0B\u8F7D\u548C\u4F7F\u7528\u53EF\u80FD\u542B\u6709\u6076\u610F\u8F6F\u4EF6\u7684\u975E\u6CD5\u8F6F\u4EF6\u3002"
					.toString());
			textview5.setText("\u6211\u540C\u610F\u4EE5\u4E0A\u6240\u6709\u5185\u5BB9".toString());
			boardDialog = builder.create();
			boardDialog.show();
			// ConsentSubmitListener replaces the positive button's handling after show(), when the
			// button exists.
			boardDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConsentSubmitListener(this));
		}
	}

	/**
	 * Only an exact empty string is skipped. A null message is not equal to "", so it still opens
	 * the dialog.
	 */
	static void showServerMessage(LoginActivity activity, String serverMessage)
	{
		if(!"".equals(serverMessage))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("\u670D\u52A1\u5668\u63D0\u793A");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(serverMessage).setPositiveButton("\u786E\u5B9A", new NoOpClickListener(activity));
			builder.create().show();
		}
	}

	/**
	 * Nothing is shown when the login result carries no AppVersion. A null upgrade type is handled
	 * because "FORC".equals(null) is false, which leaves the upgrade optional.
	 */
	static void showUpgradeDialog(LoginActivity activity)
	{
		AppVersion appVersion = activity.loginResult.getAppVersion();
		if(appVersion != null)
		{
			String memo = appVersion.getMemo();
			boolean optionalUpgrade = true;
			String upgradeUrl = appVersion.getUpgradeUrl();
			// forced upgrade: cancelling leaves the app
			if("FORC".equals(appVersion.getUpgradeType()))
			{
				// The fixed notice is appended after the memo text. A null memo becomes the text
				// "null" through String.valueOf.
				memo = (new StringBuilder(String.valueOf(memo))).append("\n\n* \u53EA\u6709\u5347\u7EA7\u540E\u624D\u53EF\u4EE5\u7EE7\u7EED\u4F7F\u7528 \n * \u53D6\u6D88\u5347\u7EA7\u5C06\u9000\u51FA\u5E94\u7528").toString();
				optionalUpgrade = false;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("\u5347\u7EA7\u4FE1\u606F");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			// The download listener receives the upgrade URL read above.
			builder.setMessage(memo).setPositiveButton("\u786E\u5B9A", new DownloadUpdateListener(activity, upgradeUrl));
			// The negative button and back-press cancel both get the same optional flag, so they
			// are handled alike.
			builder.setNegativeButton("\u53D6\u6D88", new FinishAndNavigateListener(activity, optionalUpgrade));
			builder.setOnCancelListener(new FinishAndNavigateCancelListener(activity, optionalUpgrade));
			builder.create().show();
		}
	}

	/**
	 * With an empty list the dialog opens with no rows.
	 */
	public final void showDeviceDeleteDialog(List<User> list)
	{
		// Each row label is the IMEI followed by the model in parentheses. For example, IMEI 35000
		// and model X1 give "35000(X1)", and a null value prints as "null".
		String labels[] = new String[list.size()];
		for(int i = 0; i < list.size(); i++)
		{
			User user = list.get(i);
			labels[i] = (new StringBuilder(String.valueOf(user.getImei()))).append("(").append(user.getModelName()).append(")").toString();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u8BF7\u9009\u62E9\u8BB0\u5F55\u8FDB\u884C\u5220\u9664");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// selectedIndex sets the row checked at open; it starts at 0, the first row.
		builder.setSingleChoiceItems(labels, selectedIndex, new SelectIndexListener(this));
		// The delete listener receives the same list, so a chosen row can be matched back to its
		// User by position.
		builder.setPositiveButton("\u5220\u9664", new SelectUserImeiListener(this, list));
		builder.create().show();
	}

}
