/*
 * Main screen after login. It reads the signed-in user from UserSessionStore and builds an icon
 * grid of menu sections from MenuRegistry. Each tap is routed to a registered activity, a submenu
 * dialog, an external app, an attendance screen or a popup. On creation it compares stored
 * master-data versions with the registry, then starts a download, starts a first business sync, or
 * schedules a later sync check on the shared handler. Counts in noticeCountsCache drive both the
 * red badges drawn onto captured icon views and the system notifications. Popups are sized to 70%
 * of the display and are resized when the configuration changes.
 */
package com.nornevik.promotermobile.login;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.conf.EdiConfMdActivity;
import com.nornevik.promotermobile.conf.EdiConfPrmtActivity;
import com.nornevik.promotermobile.conf.EdiMdAprvActivity;
import com.nornevik.promotermobile.hr.HolidayApprovalActivity;
import com.nornevik.promotermobile.login.entity.UserAgreement;
import com.nornevik.promotermobile.notice.NoticeListActivity;
import com.nornevik.promotermobile.other.UserInfoActivity;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.sample.OffBalanceAssetsActivity;
import com.nornevik.promotermobile.survey.RSListActivity;
import com.nornevik.promotermobile.system.ConfigActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.system.entity.MenuDivision;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.DesCipher;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.vipvisit.CheckWorkActivity;
import com.nornevik.promotermobile.visit.VisitRetailJobInfoListActivity;
import com.nornevik.promotermobile.warn.result.WarningListResponse;
import com.nornevik.promotermobile.warn.entity.WarningReport;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener. Every clickable view built here, whether a nav button,
 * menu icon or popup close icon, ends up in onClick, which tells them apart by view id first and
 * then by the String tag set on the view.
 */
public class PanelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These six values are copied from the session user at the start of onCreate. They stay empty
     * strings only until then, because onCreate ends the process when there is no user.
     */
    private String sessionId = "";
    String sysType = "";
    private String authNo = "";
    String userId = "";
    String shopId = "";
    String payType = "";

    HashMap<String, Long> noticeCounts = new HashMap<String, Long>();

    /**
     * Counts keyed by menu id, such as NOTC0001. They feed the icon badges, the system
     * notifications and the "(n)" suffixes in submenu dialogs. A missing key counts as 0 in
     * updateNotifications and adds no suffix in openDivision.
     */
    HashMap<String, Long> noticeCountsCache = new HashMap<String, Long>();

    ProgressDialog progressDialog;
    /**
     * Declared volatile so a write made on one thread is seen by reads on other threads without
     * locking.
     */
    volatile boolean isSyncing = false;

    ProgressBar synchProgressBar;

    private ImageButton settingButton;
    private ImageButton userButton;
    private ImageButton closeUserInfoButton;
    private TextView userInfoText;
    /**
     * Icon views captured by addMenuSection according to division id, so their badges can be
     * redrawn later. Each stays null while its division is absent from the registry, and
     * setNotificationBadge then leaves it alone.
     */
    private ImageView noticeIcon = null;
    private ImageView hrIcon = null;
    private ImageView terminalIcon = null;
    private ImageView assetsIcon = null;
    private ImageView surveyIcon = null;
    private ImageView confIcon = null;

    /**
     * Layout metrics read from dimension resources in onCreate and read again in
     * onConfigurationChanged, so they follow the current screen configuration. iconColumns is the
     * number of icon cells per grid row.
     */
    private int iconColumns;
    private int paddingTop;
    private int paddingTitle;
    private int paddingType;

    private float defaultTextSize;
    private float iconTextSize;

    LinearLayout panelLayout;
    private LinearLayout menuContainer;
    private LinearLayout popupLeftColumn;
    private LinearLayout popupRightColumn;

    private TableLayout userInfoLayout;

    /**
     * menuPopup is built once in onCreate. warningPopup is replaced by a new PopupWindow on every
     * call to showWarningPopup.
     */
    PopupWindow menuPopup;
    PopupWindow warningPopup;
    LinearLayout warningContainer;

    private UserAgreement agreement = null;

    final String lastCheckTimeKey = "LAST_CHECK_TIME";
    final int defaultRequestCode = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_panel);

        // Mode 0 is Context.MODE_PRIVATE. This MCS file holds the installed version of each
        // master-data division, read in the loop below.
        SharedPreferences settings = getSharedPreferences("MCS", 0);
        // Without a session user there is nothing to show, so the process is ended. The return
        // also stops the rest of onCreate, which would otherwise dereference the missing user.
        if (UserSessionStore.getInstance(getApplicationContext()).getUserInfo() == null) {
            System.exit(0);
            return;
        }
        // Each value is fetched again from the session store. This relies on the user info checked
        // just above still being present.
        this.sessionId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSessionId();
        this.sysType = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSysType();
        this.authNo = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getAuthNo();
        this.userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();
        this.shopId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
        this.payType = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getPayType();

        Resources rs = getResources();

        this.userInfoLayout = (TableLayout) findViewById(R.id.userInfoLayout);
        iconColumns = (int) rs.getDimension(R.dimen.n_panel_icon_columns);
        paddingTop = (int) rs.getDimension(R.dimen.n_panel_padding_top);
        paddingTitle = (int) rs.getDimension(R.dimen.n_panel_padding_title);
        paddingType = (int) rs.getDimension(R.dimen.n_panel_padding_type);
        defaultTextSize = rs.getDimension(R.dimen.n_default_textsize);
        this.iconTextSize = rs.getDimension(R.dimen.n_panel_icon_textsize);
        this.synchProgressBar = (ProgressBar) this.findViewById(R.id.synchProgressBar);

        this.panelLayout = (LinearLayout) findViewById(R.id.n_panel_layout);
        // The bottom padding equals the top margin that addMenuSection puts between sections, so
        // the space below the last section matches the gaps between sections.
        panelLayout.setPadding(0, 0, 0, paddingType);

        settingButton = (ImageButton) this.findViewById(R.id.panel_nav_setting);
        settingButton.setOnClickListener(this);

        userButton = (ImageButton) this.findViewById(R.id.panel_nav_user);
        userButton.setOnClickListener(this);

        this.closeUserInfoButton = (ImageButton) this.findViewById(R.id.closeUserInfoBtn);
        this.closeUserInfoButton.setOnClickListener(this);

        userInfoText = (TextView) this.findViewById(R.id.userInfoTxt);
        // buildMenuSections reads panelLayout and the metric fields assigned above, so it must run
        // after them.
        this.buildMenuSections();

        this.menuContainer = new LinearLayout(this);
        menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        menuContainer.setOrientation(LinearLayout.VERTICAL);

        this.warningContainer = new LinearLayout(this);
        warningContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        warningContainer.setOrientation(LinearLayout.VERTICAL);

        StringBuffer divisions = new StringBuffer("");
        List<MasterDataVersion> versions = MenuRegistry.getInstance(getApplicationContext()).getMasterDataVersions();
        // Queues each division whose registry version is newer than the stored one, as
        // "division:version,". A division never stored reads as 0, so any positive version is
        // queued. Example: registry A=3, B=5 with stored A=3, B=4 gives "B:5,".
        for (int i = 0; versions != null && i < versions.size(); i++) {
            MasterDataVersion version = (MasterDataVersion) versions.get(i);
            int ver = settings.getInt(version.getMasterDivision(), 0);
            if (version.getVersion() > ver) {
                divisions.append(version.getMasterDivision()).append(":").append(version.getVersion()).append(",");
            }
        }

        // Pending master data takes priority: the download task gets the joined string, and the
        // list returned by the registry is then cleared. With nothing pending, an empty last-sync
        // time starts a first BusinessDataSyncTask. Otherwise only a delayed check is posted.
        // handler and syncCheckRunnable are declared further down, but their initializers already
        // ran when the object was constructed.
        if (divisions.length() > 0) {
            (new MasterDataDownloadTask(this, (byte) 0)).execute(new String[] {divisions.toString() });
            //清理缓存
            MenuRegistry.getInstance(getApplicationContext()).getMasterDataVersions().clear();
        } else if (StringUtils.nvl(UserSessionStore.getInstance(getApplicationContext()).getLastSyncTime(), "")
                .length() == 0) {
            (new BusinessDataSyncTask(this, (byte) 0)).execute(new String[0]);
        } else {
            // Check data sync again after 30 seconds.
            this.handler.postDelayed(this.syncCheckRunnable, 1000 * 30);
        }

        String userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();
        String userName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserName();
        String subsidiaryName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSubsidiaryName();
        String officeName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getOfficeName();
        // Builds "name(id)" and then appends office and subsidiary, each only when non-empty,
        // joined by a full-width comma. Example: name Li, id u01, office East and no subsidiary
        // gives "Li(u01)，East".
        String info = userName + "(" + userId + ")";
        if (officeName != null && officeName.length() > 0) {
            info += "，" + officeName;
        }

        if (subsidiaryName != null && subsidiaryName.length() > 0) {
            info += "，" + subsidiaryName;
        }

        userInfoText.setText(info);

        float maxTextSize = rs.getDimension(R.dimen.n_default_textsize);
        // Content of the menu popup: a title bar with a close icon tagged POP_CLOSE, followed by
        // two weighted columns. onClick handles that tag.
        menuContainer.removeAllViews();
        menuContainer.setPadding(1, 1, 1, 1);
        menuContainer.setBackgroundColor(getResources().getColor(R.color.background_login));

        TableLayout menuTitleTable = new TableLayout(this);
        menuTitleTable.setBackgroundColor(getResources().getColor(R.color.n_popup_tool_bgcolor));
        // Column 1 holds the close-icon container. Stretching it pushes the icon to the right edge
        // while the title keeps its natural width.
        menuTitleTable.setColumnStretchable(1, true);
        TableRow menuTitleTR = new TableRow(this);
        menuTitleTR.setGravity(Gravity.CENTER_VERTICAL);
        menuTitleTable.addView(menuTitleTR);

        TextView menuTitle = new TextView(this);
        menuTitle.setPadding(5, 5, 5, 5);
        menuTitle.setText("督导考勤");
        menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        menuTitle.setTextColor(Color.WHITE);
        menuTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        menuTitleTR.addView(menuTitle);

        LinearLayout menuBtnContainer = new LinearLayout(this);
        menuBtnContainer.setPadding(5, 5, 5, 5);
        menuBtnContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        ImageView menuCloseIcon = new ImageView(this);
        menuCloseIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        menuCloseIcon.setOnClickListener(this);
        menuCloseIcon.setTag("POP_CLOSE");
        menuBtnContainer.addView(menuCloseIcon);

        menuTitleTR.addView(menuBtnContainer);
        menuContainer.addView(menuTitleTable);

        //创建菜单Container
        popupLeftColumn = new LinearLayout(this);
        popupLeftColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams popupLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both columns share this params object with weight 1. Inside the vertical menuContainer
        // they split the height left under the title bar equally.
        popupLp.weight = 1;
        popupLeftColumn.setLayoutParams(popupLp);
        popupLeftColumn.setGravity(Gravity.CENTER);

        popupRightColumn = new LinearLayout(this);
        popupRightColumn.setOrientation(LinearLayout.VERTICAL);
        popupRightColumn.setLayoutParams(popupLp);
        popupRightColumn.setGravity(Gravity.CENTER);

        menuContainer.addView(popupLeftColumn);
        menuContainer.addView(popupRightColumn);

        //注册PopupWindow
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 70% of the display in each direction, e.g. 1080x1920 pixels gives 756x1344. The
        // focusable flag lets the popup take key events. The background drawable together with
        // outside touch lets a tap outside dismiss it.
        int w = (int) (wm.getDefaultDisplay().getWidth() * 0.7d);
        int h = (int) (wm.getDefaultDisplay().getHeight() * 0.7d);
        menuPopup = new PopupWindow(menuContainer, w, h, true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);

        // The panel's key listener is set here and replaced in showWarningPopup. Back-key handling
        // on the panel therefore depends on which of the two was installed last.
        panelLayout.setOnKeyListener(new BackKeySecondDismissListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only for configuration changes the activity is declared to handle. Dimension
        // resources may resolve differently afterwards, for example after a rotation, so the
        // metrics are read again. The grid is then rebuilt, which replaces the captured icon
        // views, and ReloadDataTask is started.
        super.onConfigurationChanged(newConfig);
        Resources rs = getResources();
        this.iconColumns = (int) rs.getDimension(R.dimen.n_panel_icon_columns);
        this.paddingTop = (int) rs.getDimension(R.dimen.n_panel_padding_top);
        this.paddingTitle = (int) rs.getDimension(R.dimen.n_panel_padding_title);
        this.paddingType = (int) rs.getDimension(R.dimen.n_panel_padding_type);
        this.buildMenuSections();
        (new ReloadDataTask(this, (byte) 0)).execute(new String[0]);

        //Adjust popup window
        if (this.menuPopup != null) {
            // Only a popup that is currently showing is resized, to 70% of the new display size. A
            // hidden popup keeps its old size until it is next built or updated.
            if (this.menuPopup.isShowing()) {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                int w = (int) (wm.getDefaultDisplay().getWidth() * 0.7d);
                int h = (int) (wm.getDefaultDisplay().getHeight() * 0.7d);
                this.menuPopup.update(w, h);
            }
        }

        if (this.warningPopup != null) {
            if (this.warningPopup.isShowing()) {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                int w = (int) (wm.getDefaultDisplay().getWidth() * 0.7d);
                int h = (int) (wm.getDefaultDisplay().getHeight() * 0.7d);
                this.warningPopup.update(w, h);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the
        // 　　　action bar if present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.panel_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean processed = true;
        // menu_check and menu_quit stay on this screen: the first shows a toast that depends on
        // sysType, the second opens the quit dialog. The password and settings items open other
        // activities with CLEAR_TOP. Unknown ids go to the superclass.
        switch (item.getItemId()) {
        case R.id.menu_check:
            if (Constant.SYS_SUPER.equals(UserSessionStore.getInstance(getApplicationContext()).getUserInfo()
                    .getSysType())) {
                Toast.makeText(getApplicationContext(), "现在不支持此功能", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "仅督导需要进行考勤操作...", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.menu_passwd:
            Intent uipIntent = new Intent(this, UserInfoActivity.class);
            uipIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(uipIntent);
            break;
        case R.id.menu_setting:
            Intent configIntent = new Intent(this, ConfigActivity.class);
            configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started for a result with request code 0. onActivityResult acts only on RESULT_OK,
            // and for this code only the CLOSE extra matters.
            this.startActivityForResult(configIntent, 0);
            break;
        case R.id.menu_quit:
            this.showQuitDialog();
            break;
        default:
            processed = super.onOptionsItemSelected(item);
            break;
        }
        return processed;
    }

    // Shows the warning report table in a popup window.
    final void showWarningPopup(Object result) {
        // result must be a WarningListResponse, or the cast throws ClassCastException.
        // warningContainer is reused across calls, so it is emptied before the title bar and table
        // are added again.
        float maxTextSize = getResources().getDimension(R.dimen.n_default_textsize);
        List<WarningReport> reports = ((WarningListResponse) result).getReports();
        warningContainer.removeAllViews();
        warningContainer.setPadding(1, 1, 1, 1);
        warningContainer.setBackgroundColor(getResources().getColor(R.color.background_login));

        TableLayout warnTitleTable = new TableLayout(this);
        warnTitleTable.setBackgroundColor(getResources().getColor(R.color.n_popup_tool_bgcolor));
        warnTitleTable.setColumnStretchable(1, true);
        TableRow warnTitleTR = new TableRow(this);
        warnTitleTR.setGravity(Gravity.CENTER_VERTICAL);
        warnTitleTable.addView(warnTitleTR);

        TextView warnTitle = new TextView(this);
        warnTitle.setPadding(5, 5, 5, 5);
        warnTitle.setText("Warning");
        warnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        warnTitle.setTextColor(Color.WHITE);
        warnTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        warnTitleTR.addView(warnTitle);

        LinearLayout warnBtnContainer = new LinearLayout(this);
        warnBtnContainer.setPadding(5, 5, 5, 5);
        warnBtnContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        ImageView warnCloseIcon = new ImageView(this);
        warnCloseIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        warnCloseIcon.setOnClickListener(this);
        warnCloseIcon.setTag("POPWARN_CLOSE");
        warnBtnContainer.addView(warnCloseIcon);

        warnTitleTR.addView(warnBtnContainer);
        warningContainer.addView(warnTitleTable);

        // Thirteen columns, each HeaderItem pairing a caption with the report field it shows. The
        // four quantity columns are right aligned. HtmlTableBuilder turns the headers and the
        // report list into one HTML string for the WebView.
        Table table = new Table(true);
        table.setTextSize(this.minTextSize);
        table.setHeaderHeight((int) this.reportHeaderHeight);
        table.addHeader(new HeaderItem("序号", "rowNo", Integer.valueOf(Gravity.CENTER)));
        table.addHeader(new HeaderItem("门店Code", "shopId", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("门店名称", "shopName", Integer.valueOf(Gravity.CENTER)));
        table.addHeader(new HeaderItem("HHP门店投资类型", "investmentType", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("导购员", "promoterName", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("渠道属性", "channelType", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("客户名称", "channelName", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("产品", "productId", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("型号", "modelName", Integer.valueOf(Gravity.LEFT)));
        table.addHeader(new HeaderItem("LDU", "lduQty", 0, Integer.valueOf(Gravity.RIGHT), true));
        table.addHeader(new HeaderItem("Mock-up", "mockUpQty", 0, Integer.valueOf(Gravity.RIGHT), true));
        table.addHeader(new HeaderItem("库存", "stockQty", 0, Integer.valueOf(Gravity.RIGHT), true));
        table.addHeader(new HeaderItem("零销量连续周", "nonSaleWeekCnt", 0, Integer.valueOf(Gravity.RIGHT), true));
        String html = HtmlTableBuilder.build(table, reports, true);

        WebView webView = new WebView(this);
        // An initial scale of 1 means one percent, so the page opens zoomed out as far as the
        // WebView allows. Relative references in the HTML resolve against the html folder under
        // assets, given as the base URL.
        webView.setInitialScale(1);
        webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // From API level 11 the WebView is drawn with a software layer. On older versions
        // setLayerType does not exist, so the call is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        warningContainer.addView(webView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int w = (int) (wm.getDefaultDisplay().getWidth() * 0.7d);
        int h = (int) (wm.getDefaultDisplay().getHeight() * 0.7d);
        // A new popup is built on every call at 70% of the display. The panel's key listener is
        // switched before the popup is shown centred over panelLayout.
        warningPopup = new PopupWindow(warningContainer, w, h, true);
        warningPopup.setBackgroundDrawable(new BitmapDrawable());
        warningPopup.setTouchable(true);
        warningPopup.setOutsideTouchable(true);
        panelLayout.setOnKeyListener(new BackKeyDismissFirstListener(this));
        warningPopup.showAtLocation(panelLayout, Gravity.CENTER, 0, 0);
    }

    private void buildMenuSections() {
        // The panel is cleared and sections are added in the fixed order RETAIL, SYSTEM, LINK. A
        // group with no divisions adds nothing, so the panel may end up with fewer than three
        // sections.
        this.panelLayout.removeAllViews();
        //从注册表中根据分组获取
        this.addMenuSection("RETAIL", "现　场");
        this.addMenuSection("SYSTEM", "系　统");
        this.addMenuSection("LINK", "链　接");
    }

    private void addMenuSection(String groupKey, String subjectCHN) {
        //1.寻找分组
        List<String> divisions = MenuRegistry.getInstance(getApplicationContext()).getDivisionIdsByGroup(groupKey);
        // The early return leaves panelLayout untouched. That is why the margin check below uses
        // the child count and not the group order.
        if (divisions == null || divisions.size() == 0) {
            return;
        }
        TableLayout table = new TableLayout(this);
        // Column 1 holds the right line and the empty TextView, so it takes the remaining width.
        // Column 0 keeps the width of the left line and the section title.
        table.setColumnStretchable(1, true);
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        // Only the first table added to the panel gets no top margin. Every later one is separated
        // by paddingType.
        if (panelLayout.getChildCount() == 0) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, paddingType, 0, 0);
        }
        table.setLayoutParams(lp);
        this.panelLayout.addView(table);
        //第一行文字Subject
        TableRow subjectTR = new TableRow(this);
        table.addView(subjectTR);
        subjectTR.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout headerLeftSub = new LinearLayout(this);
        headerLeftSub.setBackgroundResource(R.drawable.n_panel_line_left);
        LinearLayout headerRightSub = new LinearLayout(this);
        headerRightSub.setBackgroundResource(R.drawable.n_panel_line_right);

        subjectTR.addView(headerLeftSub, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subjectTR.addView(headerRightSub, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //第二行
        TableRow headerTR = new TableRow(this);
        table.addView(headerTR);

        TextView subject = new TextView(this);
        subject.setGravity(Gravity.CENTER);
        subject.setPadding(5, 5, 5, 8);
        subject.setTextColor(Color.rgb(35, 93, 170));
        subject.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
        subject.setText(subjectCHN);
        headerTR.addView(subject);

        TextView right = new TextView(this);
        headerTR.addView(right);

        // Every column is stretchable, so the cells spread across the full width of the grid.
        TableLayout iconTable = new TableLayout(this);
        for (int i = 0; i < this.iconColumns; i++) {
            iconTable.setColumnStretchable(i, true);
        }

        iconTable.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        int idx = 0;
        TableRow tr = null;
        // A new row starts whenever idx is a multiple of iconColumns. idx counts every division
        // id, including ones the registry cannot resolve, and those take no cell. Example with 3
        // columns and 5 divisions: rows start at idx 0 and 3.
        while (divisions != null && idx < divisions.size()) {
            if (idx % this.iconColumns == 0) {
                tr = new TableRow(this);
                // The first row gets 8 pixels less top padding than the others. Example:
                // paddingTitle 20 gives 12 for the first row and 20 for each later row.
                tr.setPadding(0, idx == 0 ? (this.paddingTitle - 8) : this.paddingTitle, 0, 0);
                tr.setGravity(Gravity.CENTER_HORIZONTAL);

                iconTable.addView(tr);
            }

            MenuDivision menuDiv = MenuRegistry.getInstance(getApplicationContext()).getMenuDivision(divisions.get(idx));
            if (menuDiv != null) {
                LinearLayout lp0 = new LinearLayout(this);
                lp0.setOrientation(LinearLayout.VERTICAL);
                lp0.setGravity(Gravity.CENTER);

                ImageView iv = new ImageView(this);
                // Captures the icon views that later receive badges. A rebuild assigns fresh
                // views, so badges drawn before the rebuild are not carried over.
                if ("NOTC".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    noticeIcon = iv;
                } else if ("HRMG".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    hrIcon = iv;
                } else if ("TRMN".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    terminalIcon = iv;
                } else if ("OBAI".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    assetsIcon = iv;
                } else if ("SURV".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    surveyIcon = iv;
                } else if ("CONF".equalsIgnoreCase(menuDiv.getDivisionId())) {
                    confIcon = iv;
                }
                // The tag is the division id. onClick uses it to look the division up again in the
                // registry.
                iv.setTag(menuDiv.getDivisionId());
                iv.setImageResource(menuDiv.getIcon());
                iv.setBackgroundResource(R.drawable.bg_panelbutton);
                iv.setPadding(10, 10, 10, 10);
                lp0.addView(iv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setOnClickListener(this);

                TextView tv = new TextView(this);
                tv.setText(menuDiv.getDivisionCHN());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconTextSize);
                lp0.addView(tv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                tr.addView(lp0);
            }
            idx++;
        }

        // Pads the last row with invisible cells so it has iconColumns cells like a full row. With
        // 3 columns and idx 5, 5 % 3 = 2, so 3 - 2 = 1 placeholder is added. A full last row gets
        // none.
        if (idx % this.iconColumns != 0) {
            for (int i = 0; i < (this.iconColumns - (idx % this.iconColumns)); i++) {
                LinearLayout lp0 = new LinearLayout(this);
                lp0.setOrientation(LinearLayout.VERTICAL);
                lp0.setGravity(Gravity.CENTER);

                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.n_icon_inpt);
                iv.setPadding(10, 10, 10, 10);
                // Alpha 0 hides the placeholder. It has no tag and no click listener, so it never
                // reaches onClick.
                iv.setAlpha(0);
                lp0.addView(iv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                tr.addView(lp0);
            }
        }

        this.panelLayout.addView(iconTable);
    }

    @Override
    public void onClick(View view) {
        // Nav buttons and the user-info close button are matched by view id. Everything else is
        // matched by its String tag, and the cast below fails for any other tag type.
        if (view.getId() == R.id.panel_nav_setting) {
            this.openOptionsMenu();
        } else if (view.getId() == R.id.closeUserInfoBtn) {
            userInfoLayout.setVisibility(TableLayout.GONE);
        } else if (view.getId() == R.id.panel_nav_user) {
            if (userInfoLayout.getVisibility() == TableLayout.VISIBLE) {
                userInfoLayout.setVisibility(TableLayout.GONE);
            } else {
                userInfoLayout.setVisibility(TableLayout.VISIBLE);
            }
        } else {
            String tag = (String) view.getTag();
            if ("QUIT".equalsIgnoreCase(tag)) {
                this.showQuitDialog();
            } else if ("BOOK".equalsIgnoreCase(tag)) {
                // BOOK, LERN and READ open other installed apps by package name. launchExternalApp
                // offers a download when the package is missing.
                this.launchExternalApp("com.android.daidugpocket17");
            } else if ("LERN".equalsIgnoreCase(tag)) {
                this.launchExternalApp("com.peaktele.samsung");
            } else if ("READ".equalsIgnoreCase(tag)) {
                this.launchExternalApp("org.antstar.samsungreader");
            } else if ("POP_CLOSE".equals(tag) && this.menuPopup != null && this.menuPopup.isShowing()) {
                this.menuPopup.dismiss();
                this.salesReportTask = new PanelRequestTask(this, (byte) 0);
                this.salesReportTask.execute(new SalesReportForm[0]);
            } else if ("POPWARN_CLOSE".equals(tag) && this.warningPopup != null && this.warningPopup.isShowing()) {
                this.warningPopup.dismiss();
            } else if ("START_WORK".equalsIgnoreCase(tag)) { //添加开始考勤
                // Both attendance entries open CheckWorkActivity with request code 100 and differ
                // only in the CHECK_WORK_TP extra, START or STOP. A RESULT_OK for code 100 closes
                // any open popup.
                Intent intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
                intent.setClass(this, CheckWorkActivity.class);
                intent.putExtra(Constant.CHECK_WORK_TP, "START");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 100);
            } else if ("STOP_WORK".equalsIgnoreCase(tag)) { //添加收工考勤
                Intent intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
                intent.setClass(this, CheckWorkActivity.class);
                intent.putExtra(Constant.CHECK_WORK_TP, "STOP");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(intent, 100);

            } else {
                // Unknown tags and divisions with an empty id are ignored. A division without an
                // activity class is a group of menus handled by openDivision. Otherwise its
                // activity is started directly with MENU_DIV_CD set.
                MenuDivision div = MenuRegistry.getInstance(getApplicationContext()).getMenuDivision(tag);
                if (div == null) {
                    return;
                }

                if (StringUtils.nvl(div.getDivisionId(), "").length() == 0) {
                    return;
                }

                if (div.getActivityClass() == null) {
                    //多级
                    this.openDivision(tag);
                } else {
                    if (div.getActivityClass() != null) {
                        Intent intent;
                        // SMAP and BMAP get the SINGLE_INSTANCE_SHARE action string. setClass
                        // still names the target component, so the action travels with the intent
                        // but does not choose the target.
                        if ("SMAP".equals(div.getDivisionId()) || "BMAP".equals(div.getDivisionId())) {
                            intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
                        } else {
                            intent = new Intent();
                        }

                        intent.putExtra("MENU_DIV_CD", div.getDivisionId());
                        intent.setClass(getApplicationContext(), div.getActivityClass());
                        this.startActivity(intent);
                    }
                }
            }
        }
    }

    // Checks the data sync again after a delay.
    Handler handler = new Handler();
    /**
     * Shared by onCreate, which posts the delayed sync check, and onDestroy, which removes it.
     * Each uses the same runnable instance, so removeCallbacks matches what was posted.
     */
    Runnable syncCheckRunnable = new SyncCheckRunnable(this);

    /**
     * Holds the last PanelRequestTask started from the POP_CLOSE branch. It is null until that
     * branch first runs.
     */
    PanelRequestTask salesReportTask = null;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are handled. menuPopup is dereferenced without a null check and
        // relies on onCreate having built it.
        if (resultCode == RESULT_OK) {
            Log.e("iiiiiiiii", "" + requestCode);
            if (requestCode == 100) {
                if (this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss(); //关闭打开的popupwindow
                }
            }

            if (requestCode == 100) {
                if (this.warningPopup != null && this.warningPopup.isShowing()) {
                    this.warningPopup.dismiss(); //关闭打开的popupwindow
                }
            }

            // Any successful result whose intent carries CLOSE=true finishes this panel, whatever
            // the request code.
            if (data != null && data.getBooleanExtra("CLOSE", false)) {
                this.finish();
            }
        }
    }

    /**
     * Overridden with an empty body. The panel builds its views directly in onCreate and
     * buildMenuSections.
     */
    @Override
    protected void paintLayout(Object result) {

    }

    private void showQuitDialog() {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;

        // Non-cancelable, so back or an outside tap cannot close it; only a button can. The
        // positive button uses LogoutExitClickListener, unlike the back-key dialog, which uses
        // ExitClickListener.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("信息提示");
        builder.setIcon(R.drawable.icon_dialog_quit);
        builder.setMessage("您确定退出吗?").setCancelable(false).setPositiveButton("确定", new LogoutExitClickListener(this))
                .setNegativeButton("取消", new DismissOnlyClickListener(this));

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void openDivision(String divCode) {
        MenuDivision parent = MenuRegistry.getInstance(getApplicationContext()).getMenuDivision(divCode);
        if (parent == null) {
            return;
        }

        List<MobileMenu> menus = MenuRegistry.getInstance(getApplicationContext()).getMenusByDivision(divCode);
        // Three cases by the number of menus in the division: none shows an under-construction
        // toast, exactly one launches that menu directly, more than one opens a chooser. menus
        // must not be null, since size() is called on it.
        if (menus.size() == 0) {
            //结果为0, 则提示底线还在完善
            Toast.makeText(getApplicationContext(), parent.getDivisionCHN() + " 建设中...", Toast.LENGTH_LONG).show();
        } else if (menus.size() == 1) {
            //当只有一个子项的时候, 则直接转到该子项目
            MobileMenu menu = menus.get(0);
            Intent intent;
            if ("SMAP".equals(divCode) || "BMAP".equals(divCode)) {
                intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
            } else {
                intent = new Intent();
            }

            // Unlike a direct division launch from onClick, this intent also carries MENU_ID. The
            // target class is resolved per menu id through the registry.
            intent.putExtra("MENU_DIV_CD", divCode);
            intent.putExtra("MENU_ID", menu.getMenuId());
            intent.setClass(getApplicationContext(),
                    MenuRegistry.getInstance(getApplicationContext()).getActivityClass(menu.getMenuId()));
            this.startActivity(intent);
        } else {
            //最后剩下的就是多级目录的情况了
            int index = 0;
            // A label gets the cached count in parentheses only when the count is positive.
            // Example: count 3 gives "Name (3)"; 0 or a missing key gives "Name". menus is passed
            // to MenuItemClickListener in the same order as items.
            CharSequence[] items = new CharSequence[menus.size()];
            for (MobileMenu menu : menus) {
                if (noticeCountsCache.containsKey(menu.getMenuId())) {
                    long noticeCount = noticeCountsCache.get(menu.getMenuId()).longValue();
                    items[index++] = menu.getMenuCHN() + (noticeCount > 0 ? " (" + noticeCount + ")" : "");
                } else {
                    items[index++] = menu.getMenuCHN();
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(parent.getDivisionCHN());
            builder.setIcon(parent.getDialogIcon());
            builder.setItems(items, new MenuItemClickListener(this, menus));

            AlertDialog ad = builder.create();
            ad.show();
        }
    }

    @Override
    public void onResume() {
        (new ReloadDataTask(this, (byte) 0)).execute(new String[0]);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed sync check so it cannot run after the activity is gone. Then
        // every panel notification is cleared.
        handler.removeCallbacks(syncCheckRunnable);
        this.cancelNotifications();
        super.onDestroy();
    }

    //Util 工具

    private void launchExternalApp(String appId) {
        Context context = this;
        boolean bExist = true;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed.
            // That skips the launch and sets bExist to false, so the download prompt appears
            // instead.
            context.getPackageManager().getApplicationInfo(appId, PackageManager.GET_META_DATA);

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
            // Only this package, and only when sysType equals Constant.SYS_PRMT, receives the
            // encrypted AUTH extra.
            if (appId.equals("com.peaktele.samsung") && Constant.SYS_PRMT.equals(this.sysType)) {
                this.attachAuthToken(intent);
            }

            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            bExist = false;
        }

        if (!bExist) {
            // The prompt cannot be cancelled by back. The positive button receives the package
            // name through DownloadAppClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("你还没有安装该应用，是否下载安装?").setCancelable(false)
                    .setPositiveButton("是", new DownloadAppClickListener(this, appId))
                    .setNegativeButton("否", new CancelClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public final void attachAuthToken(Intent intent) {
        // The DES key is the Base64 form of the device id bytes, after StringUtils.nvl with a
        // fixed fallback string.
        String deviceId = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        deviceId = StringUtils.nvl(deviceId, "999999999999999");

        String desKey = Base64Utils.encode(deviceId.getBytes());

        try {
            DesCipher pdes = new DesCipher(desKey);
            // The plain text is authNo, "#", then the current time as yyyyMMddHHmm, so the token
            // changes every minute. An encryption error is only logged, and the intent then leaves
            // without an AUTH extra.
            String plainText = this.authNo + "#" + DateUtil.formatNow("yyyyMMddHHmm");
            intent.putExtra("AUTH", pdes.encrypt(plainText));
        } catch (Exception ex) {
            Log.e("DES", "-" + ex.getMessage());
        }
    }

    /**
     * Each NOTC count is read from noticeCountsCache, defaulting to 0, and then badges and
     * notifications are updated. With notify false, badges are still redrawn and zero counts still
     * cancel their notification, but nothing new is posted.
     */
    public final void updateNotifications(boolean notify) {
        long nc0001 = 0;
        long nc0010 = 0;
        long nc0020 = 0;
        long nc0030 = 0;
        long nc0040 = 0;
        long nc0050 = 0;
        long nc0060 = 0;
        long nc0070 = 0;

        if (this.noticeCounts.containsKey("NOTC0001")) {
            ((Long) this.noticeCounts.get("NOTC0001")).longValue();
        }

        if (this.noticeCounts.containsKey("NOTC0010")) {
            ((Long) this.noticeCounts.get("NOTC0010")).longValue();
        }

        if (this.noticeCounts.containsKey("NOTC0020")) {
            ((Long) this.noticeCounts.get("NOTC0020")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0001")) {
            nc0001 = ((Long) this.noticeCountsCache.get("NOTC0001")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0010")) {
            nc0010 = ((Long) this.noticeCountsCache.get("NOTC0010")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0020")) {
            nc0020 = ((Long) this.noticeCountsCache.get("NOTC0020")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0030")) {
            nc0030 = ((Long) this.noticeCountsCache.get("NOTC0030")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0040")) {
            nc0040 = ((Long) this.noticeCountsCache.get("NOTC0040")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0050")) {
            nc0050 = ((Long) this.noticeCountsCache.get("NOTC0050")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0060")) {
            nc0060 = ((Long) this.noticeCountsCache.get("NOTC0060")).longValue();
        }

        if (this.noticeCountsCache.containsKey("NOTC0070")) {
            nc0070 = ((Long) this.noticeCountsCache.get("NOTC0070")).longValue();
        }

        //公司公告
        this.setNotificationBadge(R.id.mcs_notification_notice, nc0001);
        // Fetched once and reused for every cancel below. Posting goes through postNotification,
        // which fetches its own manager.
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nc0001 > 0) {
            if (notify) {
                this.postNotification(R.id.mcs_notification_notice, nc0001);
            }
        } else {
            nm.cancel(R.id.mcs_notification_notice);
        }

        // The three confirmation counts act only when positive: nothing is reset or cancelled at
        // 0. 0070 and 0050 both draw on confIcon, and 0050 runs second, so when both are positive
        // the icon shows the 0050 count.
        if (nc0070 > 0) {
            this.setNotificationBadge(R.id.mcs_notification_md_aprv_conf, nc0070);
            if (notify) {
                this.postNotification(R.id.mcs_notification_md_aprv_conf, nc0070);
            }
        }

        if (nc0050 > 0) {
            this.setNotificationBadge(R.id.mcs_notification_prmt_conf, nc0050);
            if (notify) {
                this.postNotification(R.id.mcs_notification_prmt_conf, nc0050);
            }
        }

        if (nc0060 > 0) {
            this.setNotificationBadge(R.id.mcs_notification_md_conf, nc0060);
            if (notify) {
                this.postNotification(R.id.mcs_notification_md_conf, nc0060);
            }
        }

        // 休假审批
        this.setNotificationBadge(R.id.mcs_notification_aprv, nc0010);
        if (nc0010 > 0) {
            if (notify) {
                this.postNotification(R.id.mcs_notification_aprv, nc0010);
            }
        } else {
            nm.cancel(R.id.mcs_notification_aprv);
        }

        // 终端业务
        this.setNotificationBadge(R.id.mcs_notification_retail, nc0020);
        if (nc0020 > 0) {
            if (notify) {
                this.postNotification(R.id.mcs_notification_retail, nc0020);
            }
        } else {
            nm.cancel(R.id.mcs_notification_retail);
        }

        // 账外资产盘点
        this.setNotificationBadge(R.id.mcs_notification_assets, nc0030);
        // Posted at most once per calendar day. The date of the last posting is kept as yyyyMMdd
        // in the MCS preferences, so a second call on the same day only redraws the badge. commit
        // writes synchronously before returning.
        if (nc0030 > 0) {
            SharedPreferences settings = getSharedPreferences("MCS", 0);
            String lastNotiDate = settings.getString("LAST_ASSET_NOTI_DATE", "");
            if (notify && (lastNotiDate.length() == 0 || !lastNotiDate.equals(DateUtil.formatNow("yyyyMMdd")))) {
                this.postNotification(R.id.mcs_notification_assets, nc0030);

                SharedPreferences.Editor editor = getSharedPreferences("MCS", 0).edit();
                editor.putString("LAST_ASSET_NOTI_DATE", DateUtil.formatNow("yyyyMMdd"));
                editor.commit();
            }
        } else {
            nm.cancel(R.id.mcs_notification_assets);
        }

        // 专项调研
        this.setNotificationBadge(R.id.mcs_notification_survey, nc0040);
        if (nc0040 > 0) {
            if (notify) {
                this.postNotification(R.id.mcs_notification_survey, nc0040);
            }
        } else {
            nm.cancel(R.id.mcs_notification_survey);
        }

    }

    private void setNotificationBadge(int id, long badgeCount) {
        // The icon view and its base drawable are chosen by notification id. Both confirmation ids
        // share confIcon. An id with no case, or an icon never captured, leaves iv null and the
        // method does nothing.
        ImageView iv = null;
        Bitmap src = null;
        switch (id) {
        case R.id.mcs_notification_notice:
            iv = this.noticeIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_noti);
            break;
        case R.id.mcs_notification_aprv:
            iv = this.hrIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_hr);
            break;
        case R.id.mcs_notification_retail:
            iv = this.terminalIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_terminal);
            break;
        case R.id.mcs_notification_assets:
            iv = this.assetsIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_assets);
            break;
        case R.id.mcs_notification_survey:
            iv = this.surveyIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_survey);
            break;
        case R.id.mcs_notification_prmt_conf:
            iv = this.confIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_recv);
            break;
        case R.id.mcs_notification_md_aprv_conf:
            iv = this.confIcon;
            src = BitmapFactory.decodeResource(getResources(), R.drawable.n_icon_recv);
            break;
        }

        if (iv != null) {
            // A zero count shows the plain decoded icon, which removes any earlier badge from the
            // view.
            if (badgeCount == 0) {
                iv.setImageBitmap(src);
            } else {
                // Counts 1 to 9 are drawn as the digit, and 10 or more as "N". Examples: 7 gives
                // "7"; 12 gives "N".
                String badge = badgeCount < 10 ? badgeCount + "" : "N";
                // Bitmaps decoded from resources can be immutable, so drawing happens on a mutable
                // ARGB_8888 copy. src is recycled only after the copy exists.
                Bitmap tmpBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(tmpBitmap);

                // A 48-pixel red rounded square sits 10 pixels from the top and right edges. For a
                // 128-pixel-wide icon, left is 128 - 48 - 10 = 70, so the square spans x 70 to 118
                // and y 10 to 58. The text is centred at x 94 on baseline y 50.
                float size = 48;
                float left = tmpBitmap.getWidth() - size - 10;
                RectF rect = new RectF(left, 10.0f, left + size, 10.0f + size);
                Paint p = new Paint();
                p.setColor(Color.RED);
                p.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawRoundRect(rect, 4, 4, p);
                p = new Paint();
                p.setColor(Color.WHITE);
                p.setTextSize(48);
                p.setFlags(Paint.ANTI_ALIAS_FLAG);
                p.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(badge, left + size / 2, 10.0f + size - 8, p);
                iv.setImageBitmap(tmpBitmap);
                src.recycle();
            }
        }
    }

    private void postNotification(int NOTIFICATION_ID, long badgeCount) {
        String tickerText = "";
        String subject = "";
        String message = "";
        Class<?> cls = null;

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero or negative counts cancel the notification for that id. Otherwise ticker, title,
        // message and target activity are chosen by id, and the notification is posted under the
        // same id, replacing any earlier one.
        if (badgeCount <= 0) {
            nm.cancel(NOTIFICATION_ID);
        } else {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Alert settings come from the default preferences, not the MCS file. Sound defaults
            // to on and vibration to off.
            boolean soundAlert = settings.getBoolean("sound_alert", true);
            boolean vibrateAlert = settings.getBoolean("vibrate_alert", false);
            switch (NOTIFICATION_ID) {
            case R.id.mcs_notification_notice:
                tickerText = "MCS 有 " + badgeCount + " 条未读通知";
                subject = "MCS 公司公告";
                message = "有 " + badgeCount + " 条未读通知, 点击进入公司公告查看";
                cls = NoticeListActivity.class;
                break;
            case R.id.mcs_notification_aprv:
                tickerText = "MCS 有 " + badgeCount + " 条休假审批未批";
                subject = "MCS 休假审批";
                message = "有 " + badgeCount + " 条休假审批未批, 点击进入休假审批查看";
                cls = HolidayApprovalActivity.class;
                break;
            case R.id.mcs_notification_retail:
                tickerText = "MCS 有 " + badgeCount + " 条终端业务信息";
                subject = "MCS 终端业务";
                message = "有 " + badgeCount + " 条未读终端业务信息, 点击进入终端业务查看";
                cls = VisitRetailJobInfoListActivity.class;
                break;
            case R.id.mcs_notification_assets:
                tickerText = "MCS 有 " + badgeCount + " 条80天未盘点账外资产";
                subject = "MCS 账外资产";
                message = "有 " + badgeCount + " 条80天未盘点账外资产, 点击进入账外资产查看";
                cls = OffBalanceAssetsActivity.class;
                break;
            case R.id.mcs_notification_survey:
                tickerText = "MCS 有 " + badgeCount + " 条专项调研未执行";
                subject = "MCS 专项调研";
                message = "有 " + badgeCount + " 条专项调研, 点击进入专项调研查看";
                cls = RSListActivity.class;
                break;
            case R.id.mcs_notification_prmt_conf:
                tickerText = "MCS 有 " + badgeCount + " 导购员销售确认";
                subject = "MCS 导购员销售确认";
                message = "有 " + badgeCount + " 条对接销售待确认，点击进入CE EDI销售确认查看";
                cls = EdiConfPrmtActivity.class;
                break;
            case R.id.mcs_notification_md_aprv_conf:
                tickerText = "MCS 有 " + badgeCount + " MD审批";
                subject = "MCS MD审批";
                message = "有 " + badgeCount + " 条导购员销售待审批，点击进入CE EDI销售确认查看";
                cls = EdiMdAprvActivity.class;
                break;
            case R.id.mcs_notification_md_conf:
                tickerText = "MCS 有 " + badgeCount + " 督导销售确认";
                subject = "MCS 督导销售确认";
                message = "有 " + badgeCount + " 督导销售确认";
                cls = EdiConfMdActivity.class;
                break;
            }
            long now = System.currentTimeMillis();
            CharSequence contentTitle = subject;
            CharSequence contentText = message;
            Context context = getApplicationContext();
            Intent notificationIntent = new Intent(this, cls);
            // Only the supervisor sales confirmation passes menu extras, CONF and CONF0020, to its
            // target activity.
            if (NOTIFICATION_ID == R.id.mcs_notification_md_conf) {
                notificationIntent.putExtra("MENU_DIV_CD", "CONF");
                notificationIntent.putExtra("MENU_ID", "CONF0020");
            }
            // Request code 0 and flags 0 are used for every notification. Each intent names a
            // different activity class, which keeps the pending intents apart.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            Notification notification = new Notification(R.drawable.icon_notification, tickerText, now);
            if (soundAlert) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (vibrateAlert) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // The pattern alternates off and on durations in milliseconds: start at once,
                // vibrate 100, pause 200, vibrate 300.
                notification.vibrate = new long[] {0, 100, 200, 300 };
            }

            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
            nm.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Cancels all eight ids that postNotification can use. onDestroy calls this so no notification
     * from this panel outlives it.
     */
    final void cancelNotifications() {
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.id.mcs_notification_notice);
        nm.cancel(R.id.mcs_notification_aprv);
        nm.cancel(R.id.mcs_notification_retail);
        nm.cancel(R.id.mcs_notification_assets);
        nm.cancel(R.id.mcs_notification_survey);
        nm.cancel(R.id.mcs_notification_prmt_conf);
        nm.cancel(R.id.mcs_notification_md_aprv_conf);
        nm.cancel(R.id.mcs_notification_md_conf);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) opens the exit dialog, so holding
        // the key does not stack dialogs. This dialog uses ExitClickListener, unlike the quit
        // menu's LogoutExitClickListener.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder;
            AlertDialog alertDialog;

            builder = new AlertDialog.Builder(this);
            builder.setTitle("信息提示");
            builder.setIcon(R.drawable.icon_dialog_quit);
            builder.setMessage("您确定要退出系统吗?").setCancelable(false).setPositiveButton("确定", new ExitClickListener(this))
                    .setNegativeButton("取消", new DismissClickListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }

        // Returns false for every key and never calls super.onKeyDown, so the activity's default
        // key handling does not run from here.
        return false;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        // Otherwise the result is whatever isAvailable reports for that network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

}
