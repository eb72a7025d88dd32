/*
 * Lists MCS shops so the user can pick one to register as RCM data or start a new shop entry.
 * onCreate reads the search fields and a serialized RCMShopInfoForm from the launching intent and
 * adds search and add buttons. It then starts a ShopListLoadTask when a keyword was passed, or
 * opens the search dialog when none was. paintLayout rebuilds the panel from an RCMShopInfoResult
 * and fills useYnByShopId, which onClick checks so that a tap on a shop marked "Y" shows a notice
 * instead of opening RCMShopInfoActivity. Each path into RCMShopInfoActivity, including back,
 * finishes this screen right after launching it.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.MCSShopInfo;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.HashMap;

public class MCSShopListActivity extends BaseActivity {
    /**
     * Handed to the base activity through setMenuId, and this happens before super.onCreate runs.
     */
    protected String menuId = "SRCM0010";
    String cityId = "";
    String cityName = "";
    String keyword = "";
    private String rcmId = "";
    private String shopSearch = "";
    String mapping = "";
    String mallName = "";
    String focus = "";
    ShopListLoadTask searchTask = null;
    /**
     * showSearchDialog builds this on first use and keeps it, so later searches show the same
     * dialog with the same field views its button listeners were given.
     */
    AlertDialog searchDialog = null;
    /**
     * Starts as an empty form, but onCreate replaces it with the "rcmShopInfoForm" intent extra,
     * which is null when the caller sent none. It is passed on as it is to RCMShopInfoActivity.
     */
    RCMShopInfoForm rcmShopInfoForm = new RCMShopInfoForm();
    /**
     * paintLayout fills this from the latest result, keyed by MCS shop id and holding the swapped
     * useYN value; onClick reads it to block shops marked "Y".
     */
    private HashMap<String, String> useYnByShopId = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setMenuId(this.menuId);
        super.onCreate(savedInstanceState);
        Intent params = getIntent();
        // Each string extra falls back to "" when missing, so the length check and string building
        // below need no null tests.
        this.focus = StringUtils.valueOrDefault(params.getStringExtra("focus"), "");
        this.cityId = StringUtils.valueOrDefault(params.getStringExtra("cityId"), "");
        this.cityName = StringUtils.valueOrDefault(params.getStringExtra("cityName"), "");
        this.keyword = StringUtils.valueOrDefault(params.getStringExtra("keyword"), "");
        this.rcmId = StringUtils.valueOrDefault(params.getStringExtra("rcmId"), "");
        this.mapping = StringUtils.valueOrDefault(params.getStringExtra("mapping"), "");
        this.shopSearch = StringUtils.valueOrDefault(params.getStringExtra("shopSearch"), "");
        this.rcmShopInfoForm = (RCMShopInfoForm) params.getSerializableExtra("rcmShopInfoForm");
        ImageView view1 = new ImageView(this);
        view1.setTag("BTN_SEARCH");
        view1.setImageResource(R.drawable.n_nav_search);
        view1.setOnClickListener(this);
        this.btnOtherArea.addView(view1);
        ImageView view2 = new ImageView(this);
        view2.setTag("BTN_ADD");
        view2.setImageResource(R.drawable.n_nav_addnew);
        view2.setOnClickListener(this);
        this.btnOtherArea.addView(view2);
        // A non-empty keyword loads the list at once and no dialog is shown; an empty keyword
        // opens the search dialog instead.
        if (this.keyword.length() > 0) {
            this.searchTask = new ShopListLoadTask(this);
            this.searchTask.execute(new String[0]);
        } else {
            showSearchDialog();
        }
    }

    public void onClick(View view) {
        super.onClick(view);
        if (view.getTag() != null) {
            String tag = (String) view.getTag();
            if (tag.startsWith("shopId")) {
                // The shop id is the text after the last "_": a tag "shopId_S100" gives "S100".
                // With no "_", lastIndexOf returns -1, so the whole tag is used.
                String shopId = tag.substring(tag.lastIndexOf("_") + 1);
                // Only a stored "Y" blocks the tap. An id missing from the map, or holding any
                // other value, opens the edit screen with the current focus, mapping and form.
                if ((this.useYnByShopId.containsKey(shopId)) && ("Y".equals(this.useYnByShopId.get(shopId)))) {
                    Toast.makeText(getApplicationContext(), "该店已经注册RCM数据", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("focus", this.focus);
                    intent.putExtra("mapping", this.mapping);
                    intent.putExtra("rcmShopInfoForm", this.rcmShopInfoForm);
                    intent.setClass(this, RCMShopInfoActivity.class);
                    startActivityForResult(intent, 111);
                    // The list closes as soon as the edit screen starts, so it does not stay
                    // underneath it.
                    finish();
                }
            } else if ("BTN_SEARCH".equals(tag)) {
                showSearchDialog();
            } else if ("BTN_ADD".equals(tag)) {
                // Adding a new shop sends only the city id and mapping; no shop id, focus or form
                // goes with it.
                Intent intent = new Intent();
                intent.putExtra("cityId", this.cityId);
                intent.putExtra("mapping", this.mapping);
                intent.setClass(this, RCMShopInfoActivity.class);
                startActivityForResult(intent, 111);
                finish();
            }
        }
    }

    /**
     * Success is passed up to this screen's caller and the screen
     * closes; any other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
            System.gc();
        }
    }

    /**
     * Back does not just leave this screen. It reopens RCMShopInfoActivity with the mapping, focus
     * and form, finishes this screen, and then runs the default back handling.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("mapping", this.mapping);
        intent.putExtra("focus", this.focus);
        intent.putExtra("rcmShopInfoForm", this.rcmShopInfoForm);
        intent.setClass(this, RCMShopInfoActivity.class);
        startActivityForResult(intent, 111);
        finish();
        super.onBackPressed();
    }

    /**
     * The dialog has a city field with CityAdapter suggestions, where picks go to
     * ShopCityItemClickListener, and a keyword field. Both fields are handed to the search
     * button's listener.
     */
    private void showSearchDialog() {
        if (this.searchDialog != null) {
            this.searchDialog.show();
        } else {
            LayoutInflater factory = (LayoutInflater) getSystemService("layout_inflater");
            View dialogView = factory.inflate(R.layout.rcm_searchdialog, (ViewGroup) findViewById(R.id.rcm_searchdialog_layout));
            AutoCompleteTextView txt_cityName = (AutoCompleteTextView) dialogView.findViewById(R.id.rcmCitySearch);
            txt_cityName.setTextColor(Color.BLACK);
            CityAdapter adapter = new CityAdapter(getApplicationContext());
            txt_cityName.setAdapter(adapter);
            EditText inputText = (EditText) dialogView.findViewById(R.id.rcmSearchKeyword);
            ((AutoCompleteTextView) dialogView.findViewById(R.id.rcmCitySearch)).setOnItemClickListener(new ShopCityItemClickListener(this));
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(this.navTxt);
            builder.setView(dialogView);
            builder.setPositiveButton("搜索", new ShopDialogOkListener(this));
            builder.setNegativeButton("取消", new ShopDialogNoopListener(this));
            this.searchDialog = builder.create();
            this.searchDialog.show();
            // Buttons exist only after show(). Replacing their click listeners here means a tap no
            // longer dismisses the dialog automatically, so the listeners decide when it closes.
            this.searchDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ShopSearchClickListener(this, txt_cityName, inputText));
            this.searchDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ShopInfoOpenListener(this));
        }
    }

    /**
     * Redraws the whole panel for one RCMShopInfoResult: a one-line condition strip, a six-column
     * shop table and, when there are no shops, an empty-list note. The progress dialog is closed
     * last.
     */
    protected void paintLayout(Object result) {
        RCMShopInfoResult res = (RCMShopInfoResult) result;
        this.useYnByShopId.clear();
        if (res.getMcsShopInfos() != null) {
            for (MCSShopInfo shop : res.getMcsShopInfos()) {
                // useYN is swapped before display, so a received "N" is shown and stored as "Y"
                // and a received "Y" as "N". Any other value, null included, is left as it is and
                // still goes into the map.
                if ("N".equals(shop.getUseYN())) {
                    shop.setUseYN("Y");
                } else if ("Y".equals(shop.getUseYN())) {
                    shop.setUseYN("N");
                }
                this.useYnByShopId.put(shop.getShopId(), shop.getUseYN());
            }
        }
        this.panelLayout.removeAllViews();
        float conditionTxtFontSize = getResources().getDimension(R.dimen.n_default_textsize);
        int itemFontColor = getResources().getColor(R.color.n_report_condition_font_color);
        // The strip shows the mall name, then the keyword; mallName "M" and keyword "abc" give
        // "商场：M，关键字：abc".
        StringBuilder conditionTxt = new StringBuilder().append("商场：").append(this.mallName).append("，");
        conditionTxt.append("关键字：").append(this.keyword);

        LinearLayout conditionLayout = new LinearLayout(this);
        conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
        conditionLayout.setPadding(this.paddingLeft, 0, 0, 0);
        conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
        conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.n_ic_condition);
        TextView conditionValue = new TextView(this);
        conditionValue.setSingleLine(true);
        conditionValue.setText(conditionTxt.toString());
        conditionValue.setTextColor(itemFontColor);
        conditionValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, conditionTxtFontSize);
        conditionLayout.addView(icon);
        conditionLayout.addView(conditionValue);
        this.panelLayout.addView(conditionLayout);

        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        // Column widths come from dimension resources, cut down to whole pixels; the grade width
        // is used for four of the six columns.
        int columnGrade = (int) getResources().getDimension(R.dimen.shoplist_column_grade);
        int columnName = (int) getResources().getDimension(R.dimen.shoplist_column_name);
        int columnAddress = (int) getResources().getDimension(R.dimen.shoplist_column_address);
        table.addHeader(new HeaderItem("商场类型", "shopTpName", false, null, columnGrade, Gravity.CENTER));
        // This is the only header whose third argument is true, and its key "shopId" is the same
        // prefix that onClick tests for.
        table.addHeader(new HeaderItem("MCS门店ID", "shopId", true, "shopId", columnGrade, Gravity.CENTER));
        table.addHeader(new HeaderItem("已注册RCM", "useYN", false, null, columnGrade, Gravity.CENTER));
        table.addHeader(new HeaderItem("门店名称", "shopName", false, null, columnName, Gravity.CENTER));
        table.addHeader(new HeaderItem("地址", "address", false, null, columnAddress, Gravity.CENTER));
        table.addHeader(new HeaderItem("城市", "cityName", false, null, columnGrade, Gravity.CENTER));
        // A null shop list is replaced by an empty one, so buildTable always receives a list.
        this.panelLayout.addView(TableViews.buildTable(this, table, res.getMcsShopInfos() == null ? new ArrayList<MCSShopInfo>() : res.getMcsShopInfos(), true));
        if(res.getMcsShopInfos() == null || res.getMcsShopInfos().size() == 0){
            TextView txtDateTitle = new TextView(this);
            txtDateTitle.setPadding(0, 30, 0, 0);
            txtDateTitle.setText("暂时没有记录...");
            txtDateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
            txtDateTitle.setTextColor(Color.BLUE);
            this.panelLayout.addView(txtDateTitle, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The progress dialog is dismissed and cleared only after all views are added, so it stays
        // up while the table is built.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
