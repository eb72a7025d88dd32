/*
 * Shows a month calendar with a leading week-number column and lists the planned shop visits of
 * the selected day or week below it. onCreate builds the grid with buildCalendar and then calls
 * loadPlans, which hands the date to a ProgressLoadTask; paintLayout, an override of BaseActivity,
 * then recolours the cells, sets the weekly status icons and rebuilds the plan list. buildCalendar
 * fills the dayViews, weekViews and weekIcons maps and the weekStart/weekEnd range that
 * paintLayout reads, so a rebuild has to come before the repaint. selectedDate holds either an
 * 8-character yyyyMMdd day or a 6-character yyyyww week, and several branches switch on that
 * length. onClick dispatches on each view's tag: a VisitPlanShop opens a shop menu, and a string
 * beginning with BTN_ selects a date, moves the month, adds a plan or submits the week.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.util.ColorMap;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitPlan;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Most fields are package-visible, and the listener and task classes are built with this activity
 * as an argument.
 */
public class VisitProgressActivity extends BaseActivity{
    /**
     * Eight header labels: index 0 heads the week-number column and indexes 1 to 7 head the
     * Monday-first day columns, matching the 0..7 loop in buildCalendar.
     */
    private String[] weekdayNames = new String[]{"\u5468", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d", "\u5468\u65e5"};
    ProgressBar syncProgressBar;
    /**
     * The first six characters pick the displayed month; buildCalendar overwrites it, prev/next
     * step from it, and days outside it are greyed.
     */
    private String monthDate = DateUtil.now("yyyyMMdd");
    /* currently selected day (yyyyMMdd) or week (yyyyww) */
    String selectedDate = DateUtil.now("yyyyMMdd");
    /** day cells keyed by yyyyMMdd */
    private HashMap<String, TextView> dayViews = new HashMap<String, TextView>();
    /** week cells keyed by yyyyww */
    private HashMap<String, LinearLayout> weekViews = new HashMap<String, LinearLayout>();
    /** week status icons keyed by yyyyww */
    private HashMap<String, ImageView> weekIcons = new HashMap<String, ImageView>();
    private LinearLayout calendarContainer = null;
    private LinearLayout planListContainer = null;
    
    AlertDialog planDialog = null;
    volatile boolean refreshing = false;
    ProgressDialog progressDialog;
    /**
     * Pixel sizes read from dimension resources (truncated to int), reloaded on configuration
     * change because the resource values can differ per configuration.
     */
    int columnWidth;
    int columnHeight;
    /**
     * Range of weeks covered by the grid, recomputed by each buildCalendar and passed to
     * listVisitPlans in paintLayout to fetch the weekly statuses.
     */
    private  String weekStart=DateUtil.now("yyyyww");
    private  String weekEnd=DateUtil.now("yyyyww");
    
    private ScrollView scrollView;
    EditText planDescInput;
    VisitPlanShop planShop;
    List<Shop> shops = null;
    Handler handler = new Handler();
    /**
     * Posted once in onCreate and removed in onDestroy, so it cannot fire after the activity is
     * gone.
     */
    Runnable refreshRunnable =  new ProgressRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setMenuId("VIST0001");
		super.onCreate(savedInstanceState);
        columnWidth = (int) getResources().getDimension(R.dimen.calendar_column_width);
        columnHeight = (int) getResources().getDimension(R.dimen.calendar_column_height);

        syncProgressBar = (ProgressBar) findViewById(R.id.synchProgressBar);
        // The calendar sits in a ScrollView so the grid and the plan list appended under it scroll
        // together.
        calendarContainer = new LinearLayout(this);
        calendarContainer.setOrientation(LinearLayout.VERTICAL);       
        
        scrollView = new ScrollView(this);
        scrollView.addView(calendarContainer,LinearLayout.LayoutParams.FILL_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
        
        panelLayout.addView(scrollView);
        // Not attached here: buildCalendar adds it as the last child of calendarContainer on every
        // rebuild.
        planListContainer = new LinearLayout(this);
        planListContainer.setOrientation(LinearLayout.VERTICAL);
        // The grid is built first so the cell maps exist when the loaded plans are painted.
        buildCalendar(DateUtil.now("yyyyMMdd"));
        loadPlans(DateUtil.now("yyyyMMdd"));
        // 120000 ms is two minutes.
        handler.postDelayed(refreshRunnable, 120000L);       
	}
    
    @Override
    public void onConfigurationChanged( Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        columnWidth = (int) getResources().getDimension(R.dimen.calendar_column_width);
        columnHeight = (int) getResources().getDimension(R.dimen.calendar_column_height);
        Log.d("onConfigurationChanged", "columnWidth=" + columnWidth + ", columnHeight" + columnHeight);
        String strDate =selectedDate;
        // A week key cannot be parsed as yyyyMMdd, so it is turned into a day of that week as
        // returned by DateUtil.parse, which picks the month to draw.
        if (selectedDate.length() == 6) { // a week is selected: build the calendar for its first day
            strDate = DateUtil.format("yyyyMMdd", DateUtil.parse(selectedDate, "yyyyww"));
        }
        buildCalendar(strDate);
        loadPlans(selectedDate);
    }
    
    /**
     * Builds the month calendar (header, weekday row and week/day cells) for the month of the given date.
     * @param strDate date in yyyyMMdd
     */
    private void buildCalendar(String strDate) {
        // Clearing the maps keeps keys from a previous month out of the highlight loops in
        // paintLayout.
        calendarContainer.removeAllViews();
        dayViews.clear();
        weekViews.clear();
        weekIcons.clear();
        monthDate = strDate;
        String today = DateUtil.now("yyyyMMdd");
        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday-first weeks and the minimal days in the first week decide the WEEK_OF_YEAR number
        // shown in each week cell.
        calendar.setMinimalDaysInFirstWeek(Constant.MINIMAL_DAY_IN_FIRST_WEEK);
        calendar.setTime(DateUtil.parse(monthDate, "yyyyMMdd"));
        calendar.set(Calendar.DATE, 1);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        String monthTitle = DateUtil.format("yyyy\u5e74MM\u6708", calendar.getTime());
        // move to the last day of the month, then to the end of its week
        calendar.add(Calendar.MONTH, 1);
        // (8 - lastWeekday) % 7 moves forward to that week's Sunday (Calendar.SUNDAY is 1): a
        // Friday (6) moves 2 days, a Sunday (1) moves 0, a Monday (2) moves 6.
        calendar.add(Calendar.DATE, -1);
        int lastWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, (8-lastWeekday)%7);
        // exclusive end of the displayed range
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setFirstDayOfWeek(Calendar.MONDAY);
        calendarEnd.setMinimalDaysInFirstWeek(Constant.MINIMAL_DAY_IN_FIRST_WEEK);
        // The exclusive end is the Monday after the last displayed Sunday, so the day loop below
        // stops after that Sunday.
        calendarEnd.setTime(calendar.getTime());
        calendarEnd.add(Calendar.DATE, 1);
        // Undoing the step and setting DATE to 1 returns the calendar to the 1st of the same
        // month.
        calendar.add(Calendar.DATE, -((8-lastWeekday)%7));
        calendar.set(Calendar.DATE, 1);
        
        TableLayout calendarHeaderLayout = new TableLayout(this);
        calendarHeaderLayout.setPadding(5, 5, 5, 5);
        // Column 1 holds the prev/title/next group and absorbs the spare width between the two
        // buttons.
        calendarHeaderLayout.setColumnStretchable(1, true);
        calendarHeaderLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        calendarContainer.addView(calendarHeaderLayout);

        TableRow calendarHeaderRow = new TableRow(this);
        calendarHeaderRow.setGravity(Gravity.CENTER);
        Button todayButton = new Button(this);
        todayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
        // The tags are the keys onClick dispatches on.
        todayButton.setTag("BTN_TODAY");
        todayButton.setBackgroundResource(R.drawable.btn_calendar);
        todayButton.setText("\u4eca\u5929");
        Button uploadButton=new Button(this);
        uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,calendarTextSize);
        uploadButton.setBackgroundResource(R.drawable.btn_calendar);
        uploadButton.setTag("BTN_UPLOAD");
        uploadButton.setText("\u63d0\u4ea4\u5468\u8ba1\u5212");
        
        
        todayButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
       
        TextView monthTitleView = new TextView(this);
        monthTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
        monthTitleView.setText(monthTitle);
        monthTitleView.setGravity(Gravity.CENTER);
        monthTitleView.setPadding(20, 0, 20, 0);
        ImageView prevButton = new ImageView(this);
        prevButton.setTag("BTN_PREV");
        prevButton.setImageResource(R.drawable.btn_calendar_prev);
        ImageView nextButton = new ImageView(this);
        nextButton.setTag("BTN_NEXT");
        nextButton.setImageResource(R.drawable.btn_calendar_next);
        LinearLayout move = new LinearLayout(this);
        move.setGravity(Gravity.CENTER);
        
        move.setOrientation(LinearLayout.HORIZONTAL);
        move.addView(prevButton);
        move.addView(monthTitleView);
        move.addView(nextButton);
        
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        
        calendarHeaderLayout.addView(calendarHeaderRow);
        calendarHeaderRow.addView(todayButton);
        calendarHeaderRow.addView(move);
        calendarHeaderRow.addView(uploadButton);
        
        TableLayout calendarBodyLayout = new TableLayout(this);
        calendarBodyLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        calendarContainer.addView(calendarBodyLayout);
        // weekday header row
        TableRow weekHeaderRow = new TableRow(this);      
        calendarBodyLayout.addView(weekHeaderRow);
        // i runs 0..7 inclusive, eight cells for the week column plus seven days; index 0 gets its
        // own colour.
        for (int i = 0; i <= 7; i++) {
            TextView weekName = new TextView(this);
            weekName.getPaint().setFakeBoldText(true);
           weekName.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
            weekName.setText(weekdayNames[i]);
            weekName.setGravity(Gravity.CENTER);
            weekHeaderRow.addView(weekName, columnWidth, columnHeight);
            weekName.setTextColor(Color.WHITE);
            if(i == 0){
            	weekName.setBackgroundColor(Color.rgb(161,117,78));
            }else{
            	 weekName.setBackgroundColor(ColorMap.getColor("BG_TH_TOP"));
            }  
           
        }
        /* move back to the Monday of the first week */
        if (firstWeekday == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, -6);
        } else {
            calendar.add(Calendar.DATE, -firstWeekday + 2);
        }
        
        String weekYear = DateUtil.format("yyyyww", calendar.getTime());
        weekStart=weekYear;
        // weekEnd is taken from the exclusive end date, the Monday after the last row.
        weekEnd=DateUtil.format("yyyyww", calendarEnd.getTime());
        
        TableRow aRow = null;
        // Because the walk starts on a Monday, a row exists before the first day cell is added;
        // each Monday opens a new row led by its week cell.
        while(calendar.before(calendarEnd)){
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                aRow = new TableRow(this);               
                calendarBodyLayout.addView(aRow);
                // week cell: status icon and week number
                LinearLayout weekIndexLayout = new LinearLayout(this);
                weekIndexLayout.setOrientation(LinearLayout.HORIZONTAL);           
                weekIndexLayout.setBackgroundResource(R.drawable.bg_calendar_day_week);
                weekIndexLayout.setGravity(Gravity.CENTER);
                int weekNo = calendar.get(Calendar.WEEK_OF_YEAR);
                // The week key doubles as the click tag, so choosing a week yields a 6-character
                // selection while a day yields 8 characters.
                String weekno = DateUtil.format("yyyyww", calendar.getTime());
                weekViews.put(weekno, weekIndexLayout);
        
                // The bitmap is decoded only for its width, so the icon keeps its space before
                // paintLayout gives it a background.
                Bitmap iconVisitNull = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_visitstatus_finished);
                ImageView weekIcon = new ImageView(this);
                weekIcon.setMinimumWidth(iconVisitNull.getWidth());
                weekIndexLayout.addView(weekIcon);
                weekIcons.put(weekno, weekIcon);
                TextView weekIndexView = new TextView(this);
                weekIndexView.setOnClickListener(this);
                weekIndexView.setTag("BTN_SELECT_" + weekno);
                weekIndexView.setGravity(Gravity.CENTER);
                weekIndexView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
                // The week-number text takes half a column, leaving room for the status icon in
                // the same cell.
                weekIndexView.setWidth(columnWidth / 2);
                weekIndexView.setText(weekNo + "");
                
                weekIndexView.getPaint().setFakeBoldText(true);
                weekIndexLayout.addView(weekIndexView);
                
                
                aRow.addView(weekIndexLayout, columnWidth, columnHeight);
                
            }
            TextView aDay = new TextView(this);
            aDay.setOnClickListener(this);

            aDay.setGravity(Gravity.CENTER);           
            aDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
            String theDay = DateUtil.format("yyyyMMdd", calendar.getTime());
            if (today.equals(theDay)) {
                aDay.setBackgroundResource(R.drawable.bg_calendar_day_today);
                aDay.setTextColor(Color.RED);
            } else {
                aDay.setBackgroundResource(R.drawable.bg_calendar_day_normal);
            }
            // Leading and trailing days from neighbouring months are greyed, overriding the red of
            // today.
            if (!monthDate.substring(0, 6).equals(theDay.substring(0, 6))) {
                aDay.setTextColor(Color.GRAY);  
            }
            aDay.setTag("BTN_SELECT_" + theDay);
            aDay.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            aDay.getPaint().setFakeBoldText(true);
            dayViews.put(theDay, aDay);
            aRow.addView(aDay, columnWidth, columnHeight);
            
            calendar.add(Calendar.DATE, 1);
        }

        // removeAllViews detached the list container, so it is re-added under the grid on every
        // rebuild.
        calendarContainer.addView(planListContainer, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Accepts either a day (yyyyMMdd) or a week (yyyyww); every call starts a new
     * ProgressLoadTask.
     */
    public final  void loadPlans(String selectedDate) {
        new ProgressLoadTask(this).execute(new String[]{selectedDate});
    }

    /**
     * onClick reuses planDialog when it is non-null, so helpers can clear it here to force a fresh
     * dialog on the next add request.
     */
    final void setPlanDialog(AlertDialog planDialog) {
        this.planDialog = planDialog;
    }

    @Override
    public void onClick(View v) {
		super.onClick(v);
        // Views without a tag, such as plain labels, are ignored.
        if (v.getTag() == null)return;
        // Plan rows are tagged with their VisitPlanShop in paintLayout; the menu offers only the
        // actions that apply, and it can be empty.
        if(v.getTag() instanceof VisitPlanShop){
        	VisitPlanShop visitPlanShop=(VisitPlanShop)v.getTag();
        	List<String> menuItems=new ArrayList<String>();
        	String visitStatus = StringUtils.defaultString(visitPlanShop.getVisitStatus(), "");
        	// Any recorded visit status enables the first item.
        	if(!"".equals(visitStatus)){
        		menuItems.add("\u62dc\u8bbf\u8fc7\u7a0b");
        	}
        	// deletable only for today or later and when not visited yet
        	if((StringUtils.toNumber(visitPlanShop.getPlanYMD())>=StringUtils.toNumber(DateUtil.now("yyyyMMdd")))
        			&&("".equals(visitStatus)||(("".equals(visitPlanShop.getCheckInDate()))&&("".equals(visitPlanShop.getCheckOutDate()))) )){
        		menuItems.add("\u5220\u9664");
        	}
        	CharSequence[] menus=menuItems.toArray(new CharSequence[]{});
    		AlertDialog menuDialog = null;
    		AlertDialog.Builder shopMenuDialogBuilder = new AlertDialog.Builder(this);
    		// The listener gets the built labels, since an item's position depends on which
    		// entries were added.
    		shopMenuDialogBuilder.setItems(menus, new ShopMenuClickListener(this,menus,visitPlanShop));
    		menuDialog = shopMenuDialogBuilder.create();
    		menuDialog.show();
        }else{
        // Every tag other than a VisitPlanShop is taken to be a String.
        String tagString = (String) v.getTag();
        if ("BTN_TODAY".equalsIgnoreCase(tagString)) {
            /* rebuild the calendar only when another month is shown */
            if (!(monthDate.substring(0, 6).equals(DateUtil.now("yyyyMM"))))
            {
                buildCalendar(DateUtil.now("yyyyMMdd"));
            }
            loadPlans(DateUtil.now("yyyyMMdd"));
        } else if ("BTN_PREV".equalsIgnoreCase(tagString)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.parse(monthDate,"yyyyMMdd"));
            // Calendar.add clamps the day, so the 31st of a month becomes the last day of a
            // shorter previous month.
            cal.add(Calendar.MONTH, -1);
            buildCalendar(DateUtil.format("yyyyMMdd",cal.getTime()));
            loadPlans(DateUtil.format("yyyyMMdd", cal.getTime()));
        } else if ("BTN_NEXT".equalsIgnoreCase(tagString)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.parse(monthDate, "yyyyMMdd"));
            cal.add(Calendar.MONTH, 1);
            buildCalendar(DateUtil.format("yyyyMMdd", cal.getTime()));
            loadPlans(DateUtil.format("yyyyMMdd", cal.getTime()));
        } else if (tagString.startsWith("BTN_SELECT_")) {
            // The text after the last underscore is the day or week key set as the tag in
            // buildCalendar.
            String selectedDate = tagString.substring(tagString.lastIndexOf("_") + 1);
            loadPlans(selectedDate);
        } else if (tagString.startsWith("BTN_NEWPLAN_")) {
            String theDate = tagString.substring(tagString.lastIndexOf("_")+1);
            if (theDate == null || "".equals(theDate)) return;
            /* a week was given: use its first day, but not a day before today */
            if (theDate.length() == 6) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(DateUtil.parse(theDate, "yyyyww"));
                theDate = DateUtil.format("yyyyMMdd", cal.getTime());
                if (StringUtils.toNumber(theDate) < StringUtils.toNumber(DateUtil.now("yyyyMMdd"))) theDate = DateUtil.now("yyyyMMdd");                
            }

            // A cached dialog is reshown as is, together with the planShop created with it.
            if (planDialog != null) {
                planDialog.show();
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(DateUtil.parse(theDate, "yyyyMMdd"));
                String planYW = DateUtil.format("yyyyww", cal.getTime());

                // planShop is the record filled in by the selection and save listeners, which get
                // this activity.
                planShop = new VisitPlanShop();
                planShop.setPlanYMD(theDate);
                planShop.setPlanYW(planYW);

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.visit_plan_dialog, (ViewGroup) findViewById(R.id.visit_plan_dialog_layout_root));
                final Spinner shopsSpinner = (Spinner) dialogView.findViewById(R.id.visitPlanShop);
                planDescInput = (EditText) dialogView.findViewById(R.id.visitPlanDesc);
                LocalDataRepository localRepository = new LocalDataRepository(this);
                // The spinner lists the shops read from local storage each time a new dialog is
                // built.
                shops = localRepository.listSrShops();
                ShopDropDownAdapter adapter = new ShopDropDownAdapter(this,this, android.R.layout.simple_spinner_item,shops);
                shopsSpinner.setAdapter(adapter);
                shopsSpinner.setOnItemSelectedListener(new ShopSelectionListener(this));
                AlertDialog.Builder alert =  new AlertDialog.Builder(this);

                alert.setTitle(super.navTxt);
                alert.setIcon(R.drawable.icon_dialog_quit);
                alert.setView(dialogView);
                alert.setPositiveButton("\u4e34\u65f6\u4fdd\u5b58", new PlanSaveConfirmListener(this, shopsSpinner));
                alert.setNegativeButton("\u53d6\u6d88", new DialogCancelListener(this));
                // Cached so later add requests reopen this dialog.
                planDialog = alert.create();

                planDialog.show();
            }

        } 
        // submit the weekly plan
        else if(tagString.startsWith("BTN_UPLOAD")) {              
        	 // A day selection is converted to its yyyyww week, so the submit always targets one
        	 // week.
        	 String weekYear = selectedDate.length() == 6 ? selectedDate : DateUtil.format("yyyyww", DateUtil.parse(selectedDate, "yyyyMMdd"));
        	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(VisitProgressActivity.this);
        	 alertDialog.setTitle("\u4fe1\u606f\u63d0\u793a");
        	 alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        	 alertDialog.setMessage("\u60a8\u9700\u8981\u63d0\u4ea4\u5468\u8ba1\u5212\u5417\uff1f");        	 
        	
        	 // The confirm listener receives the week key; cancelling only dismisses.
        	 alertDialog.setPositiveButton("\u786e\u5b9a", new ProgressDialogConfirmListener(this,weekYear)).setNegativeButton("\u53d6\u6d88", new DialogDismissListener(this));
        	 alertDialog.create().show();        
        }
     }
    }
     
    @Override
    protected void paintLayout(Object list) {
        // Both the list and the cell colours are rebuilt from scratch on each paint.
        planListContainer.removeAllViews();
        // highlight the selected day and today
        for (String theDate : dayViews.keySet()) {
            TextView aDate = dayViews.get(theDate);
            // When a week is selected, no day key matches, so no day gets the selected look.
            if (theDate.equals(selectedDate)) {
                aDate.setBackgroundResource(R.drawable.bg_calendar_day_selected);
                aDate.setTextColor(Color.BLUE);
            } else if (theDate.equals(DateUtil.now("yyyyMMdd"))) {
                aDate.setBackgroundResource(R.drawable.bg_calendar_day_today);
                aDate.setTextColor(Color.RED);
            } else {
                aDate.setBackgroundResource(R.drawable.bg_calendar_day_normal);
                aDate.setTextColor(Color.BLACK);
            }
            // Runs after the branches above, so even a selected or today cell outside the shown
            // month turns grey.
            if (!monthDate.substring(0, 6).equals(theDate.substring(0, 6))) {
                aDate.setTextColor(Color.GRAY);
            }
        }

        // highlight the selected week
        for (String theWeek : weekViews.keySet()) {
            LinearLayout aWeek = weekViews.get(theWeek);
            // Only a 6-character week selection can match a week key.
            if (theWeek.equals(selectedDate)) {
                aWeek.setBackgroundResource(R.drawable.bg_calendar_day_week_selected);
            } else {
                aWeek.setBackgroundResource(R.drawable.bg_calendar_day_week);
            }
        }
        
        // set the weekly status icons from the plans of the displayed weeks
        VisitQuery query=new  VisitQuery(getApplicationContext());
        // A synchronous query for the displayed weeks; code 1000 is the only result that sets
        // icons, and otherwise they keep their previous backgrounds.
        Message rcvMsg=query.listVisitPlans(weekStart, weekEnd);
        if(rcvMsg.what==1000){
        	List<VisitPlan> planList=(List<VisitPlan>)rcvMsg.obj;
        	for(VisitPlan plan:planList){
        		String aWeek=plan.getPlanYW();
        		if(weekIcons.containsKey(aWeek)){
        			ImageView icon=weekIcons.get(aWeek);
        			int icon_id=0;
        			// Tests run in order, so the current-week test wins before the past and future
        			// tests; for several plans in one week the last one processed sets the icon.
        			if(VisitPlan.VISIT_PLAN_ST_REQUEST.equals(plan.getPlanStatus())||VisitPlan.VISIT_PLAN_ST_DRAFT.equals(plan.getPlanStatus())){
        				icon_id=R.drawable.icon_visitstatus_plan;
        			}else if((VisitPlan.VISIT_PLAN_ST_COMPELETE.equals(plan.getPlanStatus())||VisitPlan.VISIT_PLAN_ST_UNEXEC.equals(plan.getPlanStatus())||VisitPlan.VISIT_PLAN_ST_DONE.equals(plan.getPlanStatus()))
        					&&(plan.getPlanYW().equals(DateUtil.now("yyyyww")))){
        				// current week
        				icon_id=R.drawable.icon_visitstatus_exec;
        			}else if((VisitPlan.VISIT_PLAN_ST_DONE.equals(plan.getPlanStatus()))||(VisitPlan.VISIT_PLAN_ST_COMPELETE.equals(plan.getPlanStatus())&&(StringUtils.toWeekNumber(plan.getPlanYW())<StringUtils.toWeekNumber(DateUtil.now("yyyyww"))))){
        				// past week
        				icon_id=R.drawable.icon_visitstatus_finished;
        			}else if((VisitPlan.VISIT_PLAN_ST_UNEXEC.equals(plan.getPlanStatus()))||(VisitPlan.VISIT_PLAN_ST_COMPELETE.equals(plan.getPlanStatus())&&(StringUtils.toWeekNumber(plan.getPlanYW())>StringUtils.toWeekNumber(DateUtil.now("yyyyww"))))){
        				// future week
        				icon_id=R.drawable.icon_visitstatus_finished;
        				
        			}else if(VisitPlan.VISIT_PLAN_ST_RETURN.equals(plan.getPlanStatus())){
        				// A status matching no branch leaves icon_id at 0, and
        				// setBackgroundResource(0) removes the background.
        				icon_id=R.drawable.icon_visitstatus_refused;   				
        			}
        			icon.setBackgroundResource(icon_id);
        			
        		}
        	}
        }
       
        /*end for getting visit plan states for weekly icon*/
 
        // plan list, grouped by date
        List<VisitPlan> plans = (List<VisitPlan>) list;
        // A date header is emitted whenever a shop's plan date differs from the previous shop's,
        // so grouping relies on the shops arriving ordered by date.
        String lastPlanDate = "";
        for (VisitPlan plan : plans) {
            List<VisitPlanShop> planShops = plan.getVisitPlanShops();
          	for(VisitPlanShop aPlanShop:planShops){
          		if (!lastPlanDate.equals(aPlanShop.getPlanYMD())) {
                    // date header row
                    lastPlanDate = aPlanShop.getPlanYMD();
                    
                    TableLayout dateTable = new TableLayout(this);
                    dateTable.setColumnStretchable(0, true);
                    planListContainer.addView(dateTable, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TableRow theRow = new TableRow(this);
                    theRow.setGravity(Gravity.CENTER_VERTICAL);
                    theRow.setBackgroundResource(R.drawable.bg_calendar_title);
                    dateTable.addView(theRow);

                    TextView theDate = new TextView(this);
                    theDate.setText(DateUtil.format("yyyy\u5e74MM\u6708dd\u65e5", DateUtil.parse(aPlanShop.getPlanYMD(), "yyyyMMdd")));
                    theDate.setPadding(10, 5, 0, 5);
                    theDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, calendarTextSize);
                    theDate.setTextColor(ColorMap.getColor("BG_TH_TOP"));
                    
                    theRow.addView(theDate);
                    // Today or later dates get a plus button whose tag carries the date to the
                    // add-plan branch of onClick.
                    if (StringUtils.toNumber(aPlanShop.getPlanYMD()) >= StringUtils.toNumber(DateUtil.now("yyyyMMdd"))) {
                        ImageView addPlanButton = new ImageView(this);
                        addPlanButton.setOnClickListener(this);
                        addPlanButton.setTag("BTN_NEWPLAN_" + aPlanShop.getPlanYMD());
                        addPlanButton.setImageResource(R.drawable.btn_plus);
                        addPlanButton.setPadding(0, 0, 10, 0);
                        theRow.addView(addPlanButton);
                    }

                }
   
               	TableLayout planShopLable = new TableLayout(this);
                planShopLable.setOnClickListener(this);
                // The VisitPlanShop tag makes a click on this row open the shop menu.
                planShopLable.setTag(aPlanShop);
                planShopLable.setBackgroundResource(R.drawable.bg_listline);
               
                planListContainer.addView(planShopLable, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                planShopLable.setColumnStretchable(0, true);
                planShopLable.setColumnStretchable(1, true);
                planShopLable.setColumnStretchable(2, true);

                TableRow shopNameRow = new TableRow(this);
                shopNameRow.setPadding(10, 10, 0, 0);
                planShopLable.addView(shopNameRow);

                TextView shopName = new TextView(this);
                shopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                shopName.setText(aPlanShop.getShop().getShopName());
                shopName.setTextColor(Color.BLUE);
              
                TextView status = new TextView(this);
                status.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);          
                status.setText("\u72b6\u6001\uff1a" + aPlanShop.getVisitStatusName());
         
                shopNameRow.addView(shopName);
                shopNameRow.addView(status);

                TableRow notesRow = new TableRow(this);
                notesRow.setPadding(10, 5, 0, 10);
                planShopLable.addView(notesRow);

                TextView notes = new TextView(this);
                notes.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                notes.setText("\u8bf4\u660e\uff1a" + aPlanShop.getPlanDescription());
                notesRow.addView(notes);

                // The params are read after addView, so they are the TableRow.LayoutParams the row
                // assigned.
                TableRow.LayoutParams params = (TableRow.LayoutParams) notes.getLayoutParams();
                // description spans both columns
                params.span = 2;
                notes.setLayoutParams(params);
                
          }
  
        }
        // empty list
        if (plans == null || plans.size() == 0) {
            LinearLayout rowEmpty = new LinearLayout(this);
            planListContainer.addView(rowEmpty, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowEmpty.setGravity(Gravity.CENTER);
            // The tag routes a click to the add-plan branch with the selected day or week.
            rowEmpty.setTag("BTN_NEWPLAN_" + selectedDate);
            rowEmpty.setBackgroundResource(R.drawable.bg_listline);
            rowEmpty.setOrientation(LinearLayout.HORIZONTAL);
            
            String content = "\u6ca1\u6709\u8bb0\u5f55";
            /* 1 when the selected week or day is not in the past, so a plan can be added */
            int selHasNoPlan = 0;
            // Week and day keys are compared numerically against the current week or day in the
            // same format, so a current or future selection counts as open for adding.
            if (   (selectedDate.length() == 6 && StringUtils.toNumber(selectedDate) >= StringUtils.toNumber(DateUtil.now("yyyyww")))
                || (selectedDate.length() == 8 && StringUtils.toNumber(selectedDate) >= StringUtils.toNumber(DateUtil.now("yyyyMMdd"))) 
                    )
            {
                selHasNoPlan = 1;
            }
            // Only an open selection gets the click listener and plus icon; a past one shows a
            // plain message.
            if (selHasNoPlan == 1){
                content =  "\u6682\u65f6\u6ca1\u6709\u8bb0\u5f55\uff0c\u70b9\u51fb\u8fdb\u884c\u589e\u52a0";
                rowEmpty.setOnClickListener(this);
                ImageView plus = new ImageView(this);
                plus.setPadding(0, 30, 0, 30);
                plus.setImageResource(R.drawable.btn_plus);
                rowEmpty.addView(plus);
            }
            TextView empty = new TextView(this);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            empty.setPadding(20, 20, 0, 20);
            empty.setText(content);
            rowEmpty.addView(empty);
        }
    }   
    @Override
    public void onResume(){
    	// Reloads the selected day or week each time the activity returns to the foreground.
    	loadPlans(selectedDate);
    	super.onResume();
    	
    }
    @Override
    protected void onDestroy(){
    	// Removes the pending refresh so the handler does not run it after destruction.
    	handler.removeCallbacks(refreshRunnable);
    	super.onDestroy();
    }
  
}
