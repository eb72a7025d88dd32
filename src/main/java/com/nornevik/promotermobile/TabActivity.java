/*
 * Lays out a horizontally scrollable strip of tab labels above a ViewFlipper of pages inside the
 * inherited panel, and keeps the highlighted label and the shown page in step. Callers register
 * title and page pairs with addTab, and clearTabs empties them before a new set; paintLayout then
 * rebuilds the whole panel from that list. Tab clicks and horizontal flings on the flipper both go
 * through selectTab, which recolors every label and slides the flipper to the chosen page.
 * getCurrentTab reports the shown page.
 */
package com.nornevik.promotermobile;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nornevik.promotermobile.system.MasterDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 带ViewFlipper的Activity基类
 * 
 */
public class TabActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	/** 所有Tab的按钮 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	/** 所有Tab的标题 */
	private List<TextView> tabLabels = new ArrayList<TextView>();
	/** 所有Tab的Title */
	private List<String> tabTitles = new ArrayList<String>();
	/** 所有Tab的Page */
	private List<ViewGroup> tabPages = new ArrayList<ViewGroup>();
	/** 所有的子ViewFlipper */
	private HashMap<String, ViewFlipper> subFlippers = new HashMap<String, ViewFlipper>();
	/** Tab未选择时的标题颜色 */
	private int unfocusColor;
	/** 手势识别引擎 */
	private GestureDetector gestureDetector;
	/** 装载所有tabPage的控件 */
	private ViewFlipper tabFlipper;

	/**
	 * Single-row table that holds the tab labels and is itself placed inside the horizontal scroll
	 * view.
	 */
	private TableLayout tabTable;
	private TableRow tabRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is its own gesture listener; onTouch forwards flipper touches here.
		gestureDetector = new GestureDetector(this);
		unfocusColor = this.getResources().getColor(R.color.n_tab_unfocus_color);
	}

	@Override
	protected void paintLayout(Object arg) {
		// Discards everything in the panel and rebuilds it from the registered tabs, so pages must
		// be added before this runs. Label i is tagged TAB_i and page i is tagged FLIP_i, which
		// keeps labels and pages matched by position. Tab 0 is selected at the end, which only
		// highlights it because the new flipper already shows its first page.
		this.panelLayout.removeAllViews();

		this.tabTable = new TableLayout(this);

		tabRow = new TableRow(this);
		tabTable.addView(tabRow, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		tabRow.setGravity(Gravity.CENTER);
		tabRow.setOrientation(LinearLayout.HORIZONTAL);
		tabRow.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		tabViews.clear();
		tabLabels.clear();
		for (int i = 0; i < tabTitles.size(); i++) {
			String tabTitle = tabTitles.get(i);
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.n_tab_bg_unfocus);
			textView.setText("　" + tabTitle + "　");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			textView.setTag("TAB_" + i);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(unfocusColor);
			textView.setOnClickListener(this);
			tabRow.addView(textView);
			tabViews.add(textView);
		}

		ImageView rightImageView = new ImageView(this);
		rightImageView.setImageResource(R.drawable.n_tab_bg_unfocus_right);
		tabRow.addView(rightImageView);

		// The row sits in a table inside a horizontal scroll view, so labels wider than the screen
		// scroll instead of being squeezed. fillViewport stretches the strip when it is narrower.
		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.BOTTOM);
		ll.setPadding(0, 0, 0, 0);
		panelLayout.addView(ll, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		HorizontalScrollView hsv = new HorizontalScrollView(this);
		hsv.setFillViewport(true);
		hsv.setPadding(0, 0, 0, 0);
		ll.addView(hsv, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		hsv.setHorizontalScrollBarEnabled(false);
		hsv.setVerticalScrollBarEnabled(false);
		hsv.addView(tabTable, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		tabFlipper = new ViewFlipper(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		tabFlipper.setLayoutParams(layoutParams);
		int i = 0;
		for (ViewGroup group : tabPages) {
			group.setTag("FLIP_" + i++);
			tabFlipper.addView(group);
		}
		panelLayout.addView(tabFlipper);
		tabFlipper.setOnTouchListener(this);
		// Being long-clickable makes the flipper keep the whole touch sequence, so onTouch also
		// receives the move and release events a fling needs.
		tabFlipper.setLongClickable(true);
		Iterator<String> iterator = subFlippers.keySet().iterator();
		while (iterator.hasNext()) {
			ViewFlipper flipper = subFlippers.get(iterator.next());
			flipper.setOnTouchListener(this);
			flipper.setLongClickable(true);
		}

		selectTab(0);

	}

	public final void addTab(String tabTitle, ViewGroup panel) {
		this.tabTitles.add(tabTitle);
		this.tabPages.add(panel);
	}

	/**
	 * Empties only the registered titles and pages; the panel keeps showing the old views until
	 * paintLayout runs again.
	 */
	protected final void clearTabs() {
		this.tabTitles.clear();
		this.tabPages.clear();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Finds the index by comparing the clicked tag with each label's tag rather than parsing
		// its number. It clears the animations so selectTab works out the slide direction itself.
		if (view.getTag() != null && view.getTag().toString().startsWith("TAB_")) {
			tabFlipper.setInAnimation(null);
			tabFlipper.setOutAnimation(null);

			String tab = view.getTag().toString();

			for (int i = 0; i < tabViews.size(); i++) {
				if (tab.equals(tabViews.get(i).getTag())) {
					selectTab(i);
					return;
				}
			}
		}
	}

	/**
	 * Gives the label at index the focused background and white text and resets all others. When
	 * the page changes and no in-animation is preset, a higher index slides in from the right and
	 * a lower one from the left: going from page 3 to page 1 slides in from the left.
	 */
	protected final void selectTab(int index) {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView textView = tabViews.get(i);
			if (i == index) {
				textView.setBackgroundResource(R.drawable.n_tab_bg);
				textView.setTextColor(Color.WHITE);
			} else {
				textView.setBackgroundResource(R.drawable.n_tab_bg_unfocus);
				textView.setTextColor(unfocusColor);
			}
		}

		int current = tabFlipper.getDisplayedChild();

		if (current != index) {
			if (tabFlipper.getInAnimation() == null) {

				if (index > current) {
					tabFlipper.setInAnimation(MasterDataRepository.slideInFromRight());
					tabFlipper.setOutAnimation(MasterDataRepository.slideOutToLeft());
				} else {
					tabFlipper.setInAnimation(MasterDataRepository.slideInFromLeft());
					tabFlipper.setOutAnimation(MasterDataRepository.slideOutToRight());
				}
			}
			tabFlipper.setDisplayedChild(index);

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		tabFlipper.clearAnimation();
		// A fling counts when the finger travels over 100 pixels horizontally at over 200 pixels
		// per second. Dragging left goes to the next page and wraps to 0 after the last. With four
		// pages showing index 0, dragging right gives prev -1, which becomes 3.
		if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
			int next = tabFlipper.getDisplayedChild() + 1;
			if (next >= tabFlipper.getChildCount()) {
				next = 0;
			}

			// Setting the animations before selectTab keeps them in use, because selectTab only
			// picks a direction when none is preset.
			tabFlipper.setInAnimation(MasterDataRepository.slideInFromRight());
			tabFlipper.setOutAnimation(MasterDataRepository.slideOutToLeft());

			selectTab(next);
		} else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 200) {
			int prev = tabFlipper.getDisplayedChild() - 1;
			if (prev < 0) {
				prev = tabFlipper.getChildCount() - 1;
			}
			tabFlipper.setInAnimation(MasterDataRepository.slideInFromLeft());
			tabFlipper.setOutAnimation(MasterDataRepository.slideOutToRight());
			selectTab(prev);

		}
		return false;
	}

	public final int getCurrentTab() {
		// Before paintLayout has created the flipper, tab 0 is reported.
		return this.tabFlipper == null ? 0 : this.tabFlipper.getDisplayedChild();
	}

}
