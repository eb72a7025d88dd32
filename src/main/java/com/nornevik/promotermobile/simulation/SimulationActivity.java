/*
 * Shows an incentive simulation for the signed-in user and sends edited quantities back. onCreate
 * reads user details from UserSessionStore, measures the raw screen and starts LoadSimulationTask.
 * paintLayout takes a SimulationResult and fills pay figures, two target grids and an editable
 * model table inside a fresh ScrollView. onWindowFocusChanged then sizes and places the grid
 * cells, using rawWidth and the targetCount that paintLayout stored. submitSimulation reads the
 * table rows back into SimulationInfo entries and starts SubmitSimulationTask, while
 * showGuideDialog prepares a WebView guide whose page depends on the promotion type.
 */
package com.nornevik.promotermobile.simulation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.simulation.entity.SimulationInfo;
import com.nornevik.promotermobile.simulation.entity.SimulationResult;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SimulationActivity extends BaseActivity{
    
    /**
     * Menu code handed to BaseActivity through setMenuId before the base onCreate runs.
     */
    private String menuId;
    SimulationInfo selectedInfo = null;
    LoadSimulationTask loadTask = null;
    private SubmitSimulationTask submitTask = null;
    Object holder = null;
    /**
     * Unit suffixes appended after the quantity and money values shown in the layout: qtyUnit
     * after the model sale quantity, payUnit after every pay figure.
     */
    private String qtyUnit = " 台";
    private String payUnit = " 元";
    private String shopName = "";
    private String userName = "";
    /**
     * Promotion type taken from the loaded result; the value SECF selects the F pay table and the
     * first guide page, and any other value selects the A table and the second page.
     */
    private String prmtType = "";
    /**
     * Chooses the starting text of each editable quantity cell: "B" copies the actual sale
     * quantity, and any other value uses the user quantity.
     */
    String mode = "B";
    private List<SimulationInfo> simulationList = null;
    /**
     * Created anew by each submitSimulation call and filled with one entry per table row, in row
     * order.
     */
    List<SimulationInfo> submitList = null;
    /**
     * First entry of the result's simulation info list; it supplies the totals, pay parts and
     * target rate, and its promotion type is copied into every submitted entry.
     */
    SimulationInfo firstInfo = null;
    /**
     * Entry being filled while submitSimulation walks the cells of one row; a model cell replaces
     * it with a new entry.
     */
    SimulationInfo currentInfo = null;
    /**
     * Row table rebuilt by each paintLayout call; submitSimulation reads its cells back by tag.
     */
    TableLayout listTable = null;
    TextView qtyView = null;
    TextView payView = null;
    TextView targetIncnView = null;
    TextView modlIncnView = null;
    
    /**
     * Screen size in pixels set in onCreate; rawWidth is the base for every grid column width in
     * onWindowFocusChanged.
     */
    private int rawHeight;
    private int rawWidth;
    /**
     * Width of the app's usable display area, refreshed on each window focus change.
     */
    private int displayWidth;
    /**
     * Number of target rows, set only when paintLayout paints at least one; onWindowFocusChanged
     * uses it as the row span of the shared rate cell.
     */
    private int targetCount;
    
    /**
     * Builder created by each showGuideDialog call.
     */
    AlertDialog.Builder dialogBuilder = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MENU_ID extra from the launching intent, with SMUL0001 passed to StringUtils.nvl as the
        // fallback value.
        menuId = StringUtils.nvl(getIntent().getStringExtra("MENU_ID"), "SMUL0001");
        // Shop name, user name and session id all come from the stored user info; sessionId is an
        // inherited field and is later copied into every submitted entry as its user id.
        this.shopName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopName();
        this.userName = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserName();
        this.sessionId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSessionId();
        // Set before super.onCreate so that the menu code is already in place when
        // BaseActivity.onCreate runs.
        super.setMenuId(menuId);
        super.onCreate(savedInstanceState);

        // Clearing FLAG_LAYOUT_IN_SCREEN keeps the window content inside the area left by the
        // system decorations.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Display display = getWindowManager().getDefaultDisplay();
        // Raw display size is only reachable through reflection on API 14+
        if (Build.VERSION.SDK_INT >= 14) {
               try {
                      // The lookups and calls sit inside the try block. On a device without these
                      // Display methods, or on any invoke failure, the code falls back to getWidth
                      // and getHeight, which report the app area rather than the full panel.
                      Method realHeight = Display.class.getMethod("getRawHeight");
                      Method realWidth = Display.class.getMethod("getRawWidth");
                      rawWidth = (Integer) realWidth.invoke(display);
                      rawHeight = (Integer) realHeight.invoke(display);
               } catch (Exception e) {
                      rawWidth = display.getWidth();
                      rawHeight = display.getHeight();
                      Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
               }
        } else {
               // Devices below API 14 take the plain display size directly.
               rawWidth = display.getWidth();
               rawHeight = display.getHeight();
        }
        // Loading starts only after the screen size is known; the task receives this activity.
        loadTask = new LoadSimulationTask(this);
        loadTask.execute();
    }

    @Override
    public void onClick(View ev) {
        super.onClick(ev);
        Object holder = ev.getTag();
        if(holder != null){

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void paintLayout(Object holder){
        // Clears the panel first, so a repeat paint replaces the previous screen instead of adding
        // a second copy below it.
        panelLayout.removeAllViews();
        ScrollView mScrollView = new ScrollView(this);
        // holder must be a SimulationResult; any other type throws ClassCastException here.
        SimulationResult resultHolder = (SimulationResult)holder;
        
        simulationList = resultHolder.getListSimulation();
        // The result must hold at least one simulation info entry, because an empty list makes
        // get(0) throw.
        firstInfo = resultHolder.getSimulationInfo().get(0);
        List<SimulationInfo> targAchieve = resultHolder.getTargAchieve();
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // Inflated with the root only to obtain layout parameters and not attached to it; the view
        // is attached through the ScrollView further down.
        view = inflater.inflate(R.layout.simulation_info,(ViewGroup) findViewById(R.id.simulation_info_root), false);
        // First line shows the shop and user name, second line shows today's date in yyyyMMdd
        // form, split by the HTML line break.
        Spanned infoText = Html.fromHtml(shopName + " " + userName + " <br /> " + DateUtil.getCurrentDate("yyyyMMdd"));
        TextView shopNameView   = (TextView)view.findViewById(R.id.infomation);
        shopNameView.setText(infoText);
        
        payView = (TextView)view.findViewById(R.id.simulation_pay);
        // Total pay is underlined and blue through inline HTML, then enlarged to 20 scaled pixels.
        payView.setText(Html.fromHtml("预计总工资 (税前) <u><font color=\"#0000FF\">"+firstInfo.getTotlPay()+payUnit+"</font></u>"));
        payView.setTextSize(20);
        
        prmtType = resultHolder.getPrmtTp();
        TextView guideView = (TextView)view.findViewById(R.id.baseInfomation);
        guideView.setText(Html.fromHtml("<u>使用指南</u>"));
        guideView.setTextColor(Color.BLUE);
        guideView.setOnClickListener(new ReturnClickListener(this));
        
        modlIncnView   = (TextView)view.findViewById(R.id.modlIncn);
        modlIncnView.setText(Html.fromHtml("<u>"+firstInfo.getModlIncn()+payUnit+"</u>"));
        modlIncnView.setTextColor(Color.BLUE);
        
        targetIncnView   = (TextView)view.findViewById(R.id.targIncn);
        targetIncnView.setText(Html.fromHtml("<u>"+firstInfo.getTargIncn()+payUnit+"</u>"));
        targetIncnView.setTextColor(Color.BLUE);
        
        
        
        // Only one of the two pay tables stays visible. GONE also leaves the hidden table with
        // zero width, and onWindowFocusChanged uses that when it picks the visible table's width.
        if("SECF".equals(prmtType)){
            TableLayout TableLayoutA = (TableLayout)view.findViewById(R.id.tableLayoutA);
            TableLayoutA.setVisibility(View.GONE);
            TextView basePay = (TextView)view.findViewById(R.id.basePayF);
            basePay.setText(firstInfo.getBasePay()+payUnit);
            TextView telePay = (TextView)view.findViewById(R.id.telePayF);
            telePay.setText(firstInfo.getTelePay()+payUnit);
            TextView itemPay = (TextView)view.findViewById(R.id.payItemValF);
            itemPay.setText(firstInfo.getGrdPay()+payUnit);
            TextView dmIncnAmt = (TextView)view.findViewById(R.id.dmIncnAmtF);
            dmIncnAmt.setText(firstInfo.getDmIncn()+payUnit);
        }else{
            TableLayout TableLayoutF = (TableLayout)view.findViewById(R.id.tableLayoutF);
            TableLayoutF.setVisibility(View.GONE);
            TextView basePay = (TextView)view.findViewById(R.id.basePayA);
            basePay.setText(firstInfo.getBasePay()+payUnit);
            TextView exprIncn = (TextView)view.findViewById(R.id.exprIncn);
            exprIncn.setText(firstInfo.getExpIncn()+payUnit);
        }
        
        
        // Each target entry adds five cells to the top grid and four to the bottom grid, and the
        // first entry adds one extra rate cell. Apart from the rate cell, cells get column specs
        // only; onWindowFocusChanged assigns their rows, finding them by the tags "grid" and
        // "grid2".
        GridLayout TargTableTop  = (GridLayout)view.findViewById(R.id.TargTableTop);
        GridLayout TargTableBottom  = (GridLayout)view.findViewById(R.id.TargTableBottomList);
        for(int i=0;i<targAchieve.size();i++){
            SimulationInfo info = targAchieve.get(i);
            // The rate is the same for every row because it comes from firstInfo; only the cell
            // built for the first row shows it.
            String targRt = firstInfo.getTargRt();
            
            TableRow tableRow1 = new TableRow(this);
            TableRow.LayoutParams TabRowParams=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow1.setGravity(Gravity.FILL);
            tableRow1.setLayoutParams(TabRowParams);
            
            TextView tv1 = new TextView(this);
            GridLayout.LayoutParams TabRowParams2=new GridLayout.LayoutParams();
            TabRowParams2.columnSpec = GridLayout.spec(0);
            TabRowParams2.setGravity(Gravity.FILL);
            tv1.setText(info.getProdCd());
            tv1.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv1.setGravity(Gravity.CENTER);
            tv1.setLayoutParams(TabRowParams2);
            tv1.setTag("grid");
            TargTableTop.addView(tv1);
            
            TextView tv2 = new TextView(this);
            GridLayout.LayoutParams TabRowParams3=new GridLayout.LayoutParams();
            TabRowParams3.columnSpec = GridLayout.spec(1);
            TabRowParams3.setGravity(Gravity.FILL);
            tv2.setText(info.getTargQty());
            tv2.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv2.setGravity(Gravity.CENTER);
            tv2.setLayoutParams(TabRowParams3);
            tv2.setTag("grid");
            TargTableTop.addView(tv2);
            
            TextView tv3 = new TextView(this);
            GridLayout.LayoutParams TabRowParams4=new GridLayout.LayoutParams();
            TabRowParams4.columnSpec = GridLayout.spec(2);
            TabRowParams4.setGravity(Gravity.FILL);
            tv3.setText(info.getTargAmt());
            tv3.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv3.setGravity(Gravity.CENTER);
            tv3.setLayoutParams(TabRowParams4);
            tv3.setTag("grid");
            TargTableTop.addView(tv3);
            
            TextView tv4 = new TextView(this);
            GridLayout.LayoutParams TabRowParams5=new GridLayout.LayoutParams();
            TabRowParams5.columnSpec = GridLayout.spec(3);
            TabRowParams5.setGravity(Gravity.FILL);
            tv4.setText(Html.fromHtml("<u>"+info.getSaleQty()+"</u>"));
            tv4.setTextColor(Color.BLUE);
            tv4.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv4.setGravity(Gravity.CENTER);
            tv4.setLayoutParams(TabRowParams5);
            tv4.setTag("grid");
            TargTableTop.addView(tv4);
            
            TextView tv5 = new TextView(this);
            GridLayout.LayoutParams TabRowParams6=new GridLayout.LayoutParams();
            TabRowParams6.columnSpec = GridLayout.spec(4);
            TabRowParams6.setGravity(Gravity.FILL);
            tv5.setText(Html.fromHtml("<u>"+info.getRrpAmt()+"</u>"));
            tv5.setTextColor(Color.BLUE);
            tv5.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv5.setGravity(Gravity.CENTER);
            tv5.setLayoutParams(TabRowParams6);
            tv5.setTag("grid");
            TargTableTop.addView(tv5);
            
            
            
            TableRow tableRow2 = new TableRow(this);
            tableRow2.setGravity(Gravity.FILL);
            tableRow2.setLayoutParams(TabRowParams);
            TextView tv21 = new TextView(this);
            GridLayout.LayoutParams TabRowParams21=new GridLayout.LayoutParams();
            TabRowParams21.columnSpec = GridLayout.spec(0);
            TabRowParams21.setGravity(Gravity.FILL);
            tv21.setText(info.getProdCd());
            tv21.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv21.setGravity(Gravity.CENTER);
            tv21.setLayoutParams(TabRowParams21);
            tv21.setTag("grid2");
            TargTableBottom.addView(tv21);
            
            TextView tv22 = new TextView(this);
            GridLayout.LayoutParams TabRowParams22=new GridLayout.LayoutParams();
            TabRowParams22.columnSpec = GridLayout.spec(1);
            TabRowParams22.setGravity(Gravity.FILL);
            tv22.setText(Html.fromHtml("<u>"+info.getTargRtQty()+"</u>"));
            tv22.setTextColor(Color.BLUE);
            tv22.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv22.setGravity(Gravity.CENTER);
            tv22.setLayoutParams(TabRowParams22);
            tv22.setTag("grid2");
            TargTableBottom.addView(tv22);
            
            TextView tv23 = new TextView(this);
            GridLayout.LayoutParams TabRowParams23=new GridLayout.LayoutParams();
            TabRowParams23.columnSpec = GridLayout.spec(2);
            TabRowParams23.setGravity(Gravity.FILL);
            tv23.setText(Html.fromHtml("<u>"+info.getTargRtAmt()+"</u>"));
            tv23.setTextColor(Color.BLUE);
            tv23.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv23.setGravity(Gravity.CENTER);
            tv23.setLayoutParams(TabRowParams23);
            tv23.setTag("grid2");
            TargTableBottom.addView(tv23);
            
            TextView tv24 = new TextView(this);
            GridLayout.LayoutParams TabRowParams24=new GridLayout.LayoutParams();
            TabRowParams24.columnSpec = GridLayout.spec(3);
            TabRowParams24.setGravity(Gravity.FILL);
            tv24.setText(Html.fromHtml("<u>"+info.getTargRtProd()+"</u>"));
            tv24.setTextColor(Color.BLUE);
            tv24.setBackgroundResource(R.drawable.bg_gridtext_shape);
            tv24.setGravity(Gravity.CENTER);
            tv24.setLayoutParams(TabRowParams24);
            tv24.setTag("grid2");
            TargTableBottom.addView(tv24);
            
            // The target rate cell spans all target rows in the last column
            if(i==0){
                // The rate cell starts at row 2, below the two header rows, and spans one row per
                // target; for example, three targets give rows 2 to 4 in column 4. It is added
                // after the first target's four cells, so it is the fifth grid2 view in child
                // order.
                targetCount = targAchieve.size();
                GridLayout.LayoutParams TabRowParamsMain2=new GridLayout.LayoutParams(GridLayout.spec(2,targAchieve.size()), GridLayout.spec(4));
                TabRowParamsMain2.setGravity(Gravity.FILL);
                TextView tvM2 = new TextView(this);
                tvM2.setLayoutParams(TabRowParamsMain2);
                tvM2.setText(Html.fromHtml("<u>"+targRt+"</u>"));
                tvM2.setTextColor(Color.BLUE);
                tvM2.setBackgroundResource(R.drawable.bg_gridtext_shape);
                tvM2.setGravity(Gravity.CENTER);
                tvM2.setTag("grid2");
                TargTableBottom.addView(tvM2);
            }
        }
        
        qtyView   = (TextView)view.findViewById(R.id.simulation_qty);
        // Model sale quantity from firstInfo, followed by the quantity unit.
        qtyView.setText(firstInfo.getModlSaleQty()+qtyUnit);
        
        listTable = (TableLayout)view.findViewById(R.id.list_simulation);
        // Each row holds, in this order, model group, promotion incentive, actual quantity and an
        // editable quantity. Every cell is tagged with a prefix plus the row index, for example
        // "edit_2" on the third row, and submitSimulation needs the model cell to come first.
        for(int i=0;i<simulationList.size();i++){
            SimulationInfo info = simulationList.get(i);
            TableRow tableRow = new TableRow(this);
            tableRow.setTag(i);
            
            TextView tv0 = new TextView(this);
            tv0.setText(info.getUdfModlGr());
            tv0.setGravity(Gravity.CENTER);
            tv0.setTag("modl_"+i);
            
            tableRow.addView(tv0);
            
            
            TextView tv1 = new TextView(this);
            tv1.setText(info.getPrmtIncnAmt());
            tv1.setGravity(Gravity.CENTER);
            tv1.setTag("prmt_"+i);
            
            tableRow.addView(tv1);
            
            TextView tv2 = new TextView(this);
            tv2.setText(info.getActuSaleQty());
            tv2.setGravity(Gravity.CENTER);
            tv2.setTag("actu_"+i);
            
            tableRow.addView(tv2);
            
            // Numeric single-line box whose starting text depends on mode; its content is what
            // submitSimulation sends as the user quantity.
            EditText tv3 = new EditText(this);
            tv3.setSingleLine();

            tv3.setTag("edit_"+i);
            tv3.setGravity(Gravity.CENTER);
            if("B".equals(mode)){
                tv3.setText(info.getActuSaleQty());
            }else{
                tv3.setText(info.getUserQty());
            }
            tv3.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv3.setWidth(0);
            tableRow.addView(tv3);
            
            listTable.addView(tableRow);
        }
        
        mScrollView.addView(view);
        
        // The listeners receive this activity: sendButton gets RefreshClickListener and
        // resetButton gets SubmitClickListener, as the ids stand.
        Button refreshButton = (Button) view.findViewById(R.id.sendButton);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        Button listButton = (Button) view.findViewById(R.id.resetButton);
        listButton.setOnClickListener(new SubmitClickListener(this));
        
        // Attached last, so the panel receives the fully built view tree in one step.
        this.panelLayout.addView(mScrollView);
    }

    /**
     * Rebuilds submitList from the current table contents and starts SubmitSimulationTask.
     * Children that are not TableRow are skipped. Cells are matched by tag with indexOf, so a tag
     * only has to contain the prefix, and cells with a null tag are ignored.
     */
    public final void submitSimulation(){
        submitList = new ArrayList<SimulationInfo>();
        int childCnt = listTable.getChildCount();
        for(int i=0;i<childCnt;i++){
            View view = listTable.getChildAt(i);
            if(view instanceof TableRow){
                TableRow tableRow = (TableRow)view;
                int subChildCnt = tableRow.getChildCount();
                for(int si=0;si<subChildCnt;si++){
                    View subView = tableRow.getChildAt(si);
                    String tag = (String)subView.getTag();
                    // Actual and edit cells write into currentInfo, so they must come after their
                    // row's model cell. If a model cell came later, its row's values would land in
                    // the previous entry, or throw on the first row of the first call while
                    // currentInfo is still null.
                    if(tag != null && tag.indexOf("actu_") != -1){
                        TextView tv = (TextView)subView;
                        String value = tv.getText().toString();
                        currentInfo.setActuSaleQty(value);
                    }
                    else if(tag != null && tag.indexOf("edit_") != -1){
                        EditText tv = (EditText)subView;
                        String value = tv.getText().toString();
                        // An empty box is sent as "0", so a cleared cell gives user quantity 0;
                        // any other text is passed on unchanged.
                        if("".equals(value)){
                            value = "0";
                        }
                        currentInfo.setUserQty(value);
                    }
                    else if(tag != null && tag.indexOf("modl_") != -1){
                        // Each row starts with its model cell, which opens a new entry
                        TextView tv = (TextView)subView;
                        // The entry takes its promotion type from firstInfo and its user id from
                        // sessionId. It is added to the list at once, and the row's later cells
                        // fill it in place.
                        currentInfo = new SimulationInfo();
                        String value = tv.getText().toString();
                        currentInfo.setPrmtTp(firstInfo.getPrmtTp());
                        currentInfo.setUdfModlGr(value);
                        currentInfo.setUserId(this.sessionId);
                        submitList.add(currentInfo);
                    }
                    else if(tag != null && tag.indexOf("prmt_") != -1){
                        TextView tv = (TextView)subView;
                        String value = tv.getText().toString();
                        currentInfo.setPrmtIncnAmt(value);
                    }
                    
                }
            }
        }
        // A new task is created on each call; submitList is already complete when execute runs.
        this.submitTask = new SubmitSimulationTask(this);
        this.submitTask.execute();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getSize gives the area available to the app and goes into displayWidth, while the column
        // widths below come from rawWidth.
        display.getSize(point);
        displayWidth = point.x;
        
        
        View tableLayoutA = findViewById(R.id.tableLayoutA);
        View tableLayoutF = findViewById(R.id.tableLayoutF);

        GridLayout TargTableTop  =  (GridLayout)findViewById(R.id.TargTableTop);
        GridLayout TargTableBottom  = (GridLayout)findViewById(R.id.TargTableBottomList);
        
        // Width of whichever pay table is visible: table A is used first, and table F if A is
        // missing or has zero width because it is GONE.
        int layoutTableWidth = tableLayoutA != null ? tableLayoutA.getWidth() : 0;
        if(layoutTableWidth == 0 && tableLayoutF != null){
            layoutTableWidth = tableLayoutF.getWidth();
        }
        
        // 90% of the raw screen width, split over five columns
        int width = rawWidth;
        // Division runs before multiplication, so the cut is a whole multiple of ten. For example,
        // rawWidth 1080 gives 1080 / 100 = 10, times 10 = 100, so width is 980 and each column is
        // 980 / 5 = 196 px. Below 100 px nothing is cut.
        width = width - (width / 100 * 10);
        Log.d("@@@@@@@@@@@@@@@@@ width :: ", width+"");
        int width2 = (width / 5);
        
        TextView cell1 = (TextView)findViewById(R.id.cell1);
        TextView cell11 = (TextView)findViewById(R.id.cell11);
        TextView cell12 = (TextView)findViewById(R.id.cell12);
        TextView cell2 = (TextView)findViewById(R.id.cell2);
        TextView cell3 = (TextView)findViewById(R.id.cell3);
        TextView cell4 = (TextView)findViewById(R.id.cell4);
        TextView cell5 = (TextView)findViewById(R.id.cell5);
        
        TextView cellB1 = (TextView)findViewById(R.id.cellB1);
        TextView cellB2 = (TextView)findViewById(R.id.cellB2);
        TextView cellB3 = (TextView)findViewById(R.id.cellB3);
        TextView cellB4 = (TextView)findViewById(R.id.cellB4);
        TextView cellB5 = (TextView)findViewById(R.id.cellB5);
        TextView cellB6 = (TextView)findViewById(R.id.cellB6);
        
        if(cell1 != null && cell11 != null && cell12 != null && cell2 != null && cell3 != null && cell4 != null && cell5 != null &&
           cellB1 != null && cellB2 != null && cellB3 != null && cellB4 != null && cellB5 != null && cellB6 != null){
            // Top header: cell1 spans rows 0 and 1 in column 0, cell11 and cell12 each span two
            // columns of row 0 (1–2 and 3–4), and cell2 to cell5 fill row 1 in columns 1 to 4. The
            // data therefore starts at row 2.
            GridLayout.LayoutParams params1=new GridLayout.LayoutParams(GridLayout.spec(0,2), GridLayout.spec(0));
            params1.setGravity(Gravity.FILL);
            params1.width = width2;
            Log.d("@@@@@@@@@@@@@@@ cell1 :: ", cell1+"");
            cell1.setLayoutParams(params1);
            
            GridLayout.LayoutParams params11=new GridLayout.LayoutParams(GridLayout.spec(0,1), GridLayout.spec(1,2));
            params11.setGravity(Gravity.FILL);
            params11.width = width2;
            cell11.setLayoutParams(params11);
            
            GridLayout.LayoutParams params12=new GridLayout.LayoutParams(GridLayout.spec(0,1), GridLayout.spec(3,2));
            params12.setGravity(Gravity.FILL);
            params12.width = width2;
            cell12.setLayoutParams(params12);
            
            GridLayout.LayoutParams params2=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(1));
            params2.setGravity(Gravity.FILL);
            params2.width = width2;
            cell2.setLayoutParams(params2);
            
            GridLayout.LayoutParams params3=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(2));
            params3.setGravity(Gravity.FILL);
            params3.width = width2;
            cell3.setLayoutParams(params3);
            
            GridLayout.LayoutParams params4=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(3));
            params4.setGravity(Gravity.FILL);
            params4.width = width2;
            cell4.setLayoutParams(params4);
            
            GridLayout.LayoutParams params5=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(4));
            params5.setGravity(Gravity.FILL);
            params5.width = width2;
            cell5.setLayoutParams(params5);
            
            
            // Bottom header: cellB1 and cellB3 span rows 0 and 1 in columns 0 and 4, cellB2 spans
            // columns 1 to 3 of row 0, and cellB4 to cellB6 fill row 1 in columns 1 to 3.
            GridLayout.LayoutParams params6=new GridLayout.LayoutParams(GridLayout.spec(0,2), GridLayout.spec(0));
            params6.setGravity(Gravity.FILL);
            params6.width = width2;
            cellB1.setLayoutParams(params6);
            
            // getWidth reports the size from the last completed layout pass, because new layout
            // params only take effect on the next pass; both log lines read the same value.
            Log.d("@@@ cellB1 width1 :: ", cellB1.getWidth()+"");
            Log.d("@@@ cellB1 width2 :: ", cellB1.getWidth()+"");
            
            GridLayout.LayoutParams params7=new GridLayout.LayoutParams(GridLayout.spec(0,1), GridLayout.spec(1,3));
            params7.setGravity(Gravity.FILL);
            params7.width = width2;
            cellB2.setLayoutParams(params7);
            Log.d("@@@ cellB2 width1 :: ", cellB2.getWidth()+"");
            Log.d("@@@ cellB2 width2 :: ", cellB2.getWidth()+"");
            
            
            
            GridLayout.LayoutParams params8=new GridLayout.LayoutParams(GridLayout.spec(0,2), GridLayout.spec(4,1));
            params8.setGravity(Gravity.FILL);
            params8.width = width2;
            cellB3.setLayoutParams(params8);
            
            Log.d("@@@ cellB3 width1 :: ", cellB3.getWidth()+"");
            Log.d("@@@ cellB3 width2 :: ", cellB3.getWidth()+"");
            
            GridLayout.LayoutParams params10=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(1));
            params10.setGravity(Gravity.FILL);
            params10.width = width2;
            cellB4.setLayoutParams(params10);
            Log.d("@@@ cellB4 width :: ", cellB4.getWidth()+"");
            Log.d("@@@ cellB4 width2 :: ", cellB4.getWidth()+"");
            
            GridLayout.LayoutParams params11b=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(2));
            params11b.setGravity(Gravity.FILL);
            params11b.width = width2;
            cellB5.setLayoutParams(params11b);
            Log.d("@@@ cellB5 width :: ", cellB5.getWidth()+"");
            Log.d("@@@ cellB5 width2 :: ", cellB5.getWidth()+"");
            
            GridLayout.LayoutParams params12b=new GridLayout.LayoutParams(GridLayout.spec(1,1), GridLayout.spec(3));
            params12b.setGravity(Gravity.FILL);
            params12b.width = width2;
            cellB6.setLayoutParams(params12b);
            Log.d("@@@ cellB6 width :: ", cellB6.getWidth()+"");
            Log.d("@@@ cellB6 width2 :: ", cellB6.getWidth()+"");
            
            // Data cells start at row 2, five per row
            int childCnt = TargTableTop.getChildCount();
            Log.d("@@@@ childCnt ::::: ", childCnt+"");
            // j is the column and k the row, so the nth grid cell lands at row 2 + n / 5, column n
            // % 5. For example, with two targets the sixth cell resets j to 0 and moves to row 3,
            // column 0.
            int j=0;
            int k=2;
            for(int i=0;i<childCnt;i++){
                View view = TargTableTop.getChildAt(i);
                if(view instanceof TextView){
                    // Header cells carry no "grid" tag and are passed over, so only the cells made
                    // by paintLayout are moved.
                    if(view.getTag() != null && "grid".equals(view.getTag())){
                        TextView tv = (TextView)view;
                        Log.d("@@@@ tv ::::: ", tv.getText().toString());
                        tv.setWidth(width2);
                         if(j>0 && (j%5 == 0)){
                             j=0;
                             k++;
                         }
                         GridLayout.LayoutParams paramsT = new GridLayout.LayoutParams(GridLayout.spec(k, 1), GridLayout.spec(j, 1));
                         paramsT.width = width2;
                         paramsT.setGravity(Gravity.FILL);
                         tv.setLayoutParams(paramsT);
                         j=j+1;
                    }
                }
            }
            
            // First data row has five cells (incl. the spanning rate cell), later rows four
            int childCnt2 = TargTableBottom.getChildCount();
            Log.d("@@@@ childCnt2 ::::: ", childCnt2+"");
            // h is the column and m the row. For example, with two targets the nine grid2 cells
            // land as row 2 columns 0–3, the rate cell at row 2 column 4 spanning two rows, then
            // row 3 columns 0–3.
            int h=0;
            int m=2;
            for(int i=0;i<childCnt2;i++){
                View view = TargTableBottom.getChildAt(i);
                if(view instanceof TextView){
                    if(view.getTag() != null && ((String)view.getTag()).indexOf("grid2") != -1){
                        TextView tv = (TextView)view;
                        Log.d("@@@@ tv2 ::::: ", tv.getText().toString());
                        tv.setWidth(width2);
                        if(m==2){
                            if(h>0 && (h%5 == 0)){
                                h=0;
                                m++;
                            }
                            GridLayout.LayoutParams paramsB;
                            // The fifth cell of row 2 is the rate cell; it keeps its span of
                            // targetCount rows, which leaves only columns 0 to 3 free in the rows
                            // below.
                            if(h == 4 ){
                                paramsB = new GridLayout.LayoutParams(GridLayout.spec(m, targetCount), GridLayout.spec(h, 1));
                            }else{
                                paramsB = new GridLayout.LayoutParams(GridLayout.spec(m, 1), GridLayout.spec(h, 1));
                            }
                            paramsB.width = width2;
                            paramsB.setGravity(Gravity.FILL);
                            tv.setLayoutParams(paramsB);
                        }else{
                            // From row 3 on, h % 4 == 0 starts a new row. The first cell of row 3
                            // was already placed by the row-2 branch after its reset, so h runs
                            // from 1 to 3 here before the next wrap.
                            if((h%4) == 0){
                                m++;
                                h=0;
                            }
                            GridLayout.LayoutParams paramsB = new GridLayout.LayoutParams(GridLayout.spec(m, 1), GridLayout.spec(h, 1));
                            paramsB.width = width2;
                            paramsB.setGravity(Gravity.FILL);
                            tv.setLayoutParams(paramsB);
                        }
                        h=h+1;
                    }
                }
            }
            
        }
        
        
    }

    /**
     * Builds a WebView guide and keeps the builder in dialogBuilder; the page loaded follows the
     * same SECF test that paintLayout uses to choose the pay table.
     */
    public final void showGuideDialog(){
        WebView webview = new WebView(this);
        // The WebViewClient receives this activity.
        webview.setWebViewClient(new SimulationWebViewClient(this));
        dialogBuilder = new AlertDialog.Builder(this);
        if("SECF".equals(prmtType)){
            webview.loadUrl("https://m.sales.example/mobile/simulationInfo1.jsp");
            dialogBuilder.setView(webview);
        }else{
            webview.loadUrl("https://m.sales.example/mobile/simulationInfo2.jsp");
            dialogBuilder.setView(webview);
        }
        // A null listener on the positive button makes OK simply close the dialog.
        dialogBuilder.setPositiveButton("OK", null);
        
    }
}
