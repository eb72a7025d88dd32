/*
 * Builds a tab strip and a ViewFlipper of pages inside the inherited detail panel, and keeps the
 * highlighted tab and the shown page in step. Subclasses register each title with its page through
 * addTab, then call buildTabs after onCreate has loaded the sizes and colors. Tab i and page i
 * share position i. Tab clicks and horizontal flings on the flipper both end in selectTab, which
 * recolors every tab and switches the page with a slide whose direction follows the move.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 带ViewFlipper的Activity基类
 * 
 */
public class MapTabActivity extends MapBaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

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
	/** Tab字体的大小 */
	private float tabTextSize;
	/** Tab未选择时的标题颜色 */
	private int unfocusColor;
	/** TAB的外部留白 */
	private int tabPaddingLeft = 0;
	/** 手势识别引擎 */
	private GestureDetector gestureDetector;
	/** 装载所有tabPage的控件 */
	private ViewFlipper tabFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself is the gesture listener; onTouch feeds flipper touches to this
		// detector.
		gestureDetector = new GestureDetector(this);
		tabTextSize = this.getResources().getDimension(R.dimen.n_detail_tab_textsize);
		unfocusColor = this.getResources().getColor(R.color.n_tab_unfocus_color);
		tabPaddingLeft = (int) this.getResources().getDimension(R.dimen.n_detail_padding_left);

	}

	/**
	 * Rebuilds the detail panel from the tabs registered so far: a centered row of labels tagged
	 * TAB_0, TAB_1 and so on, closed by an image, then the flipper holding the pages in the same
	 * order. Ends by selecting tab 0, which only highlights it, because a new flipper already
	 * shows its first child.
	 */
	protected final void buildTabs() {
		this.detailPanelLayout.removeAllViews();
		LinearLayout tableLayout = new LinearLayout(this);
		tableLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tableLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		tableLayout.setOrientation(LinearLayout.HORIZONTAL);
		tableLayout.setPadding(tabPaddingLeft, tabPaddingLeft, tabPaddingLeft, tabPaddingLeft);
		tabViews.clear();
		tabLabels.clear();
		for (int i = 0; i < tabTitles.size(); i++) {
			String tabTitle = tabTitles.get(i);
			TextView textView = new TextView(this);
			textView.setText("　" + tabTitle + "　");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			// The tag carries the position; onClick reads the digits after the underscore back out
			// of it.
			textView.setTag("TAB_" + i);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(unfocusColor);
			textView.setOnClickListener(this);
			textView.setBackgroundResource(R.drawable.n_tab_bg_unfocus);
			tableLayout.addView(textView);
			tabViews.add(textView);
		}
		this.detailPanelLayout.addView(tableLayout);
		ImageView rightImageView = new ImageView(this);
		rightImageView.setImageResource(R.drawable.n_tab_bg_unfocus_right);
		tableLayout.addView(rightImageView);

		tabFlipper = new ViewFlipper(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 10, 0, 0);
		tabFlipper.setLayoutParams(layoutParams);
		for (ViewGroup group : tabPages) {
			tabFlipper.addView(group);
		}
		this.detailPanelLayout.addView(tabFlipper);
		// Being long-clickable makes the flipper keep the whole touch sequence, so onTouch also
		// sees the move and release events a fling needs.
		tabFlipper.setOnTouchListener(this);
		tabFlipper.setLongClickable(true);

		Iterator<String> iterator = subFlippers.keySet().iterator();
		while (iterator.hasNext()) {
			ViewFlipper flipper = subFlippers.get(iterator.next());
			flipper.setOnTouchListener(this);
			flipper.setLongClickable(true);
		}
		selectTab(0);
	}

	protected final void addTab(String tabTitle, ViewGroup panel) {
		this.tabTitles.add(tabTitle);
		this.tabPages.add(panel);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only tab labels carry a TAB_ tag. Clearing the animations first makes selectTab choose
		// the slide direction from the index change instead of reusing the last fling's
		// animations.
		if (view.getTag() != null && view.getTag().toString().startsWith("TAB_")) {
			tabFlipper.setInAnimation(null);
			tabFlipper.setOutAnimation(null);

			String tab = view.getTag().toString();
			tab = tab.substring(tab.indexOf('_') + 1);
			selectTab(StringUtils.toInt(tab));
		}
	}

	/**
	 * Gives the tab at index the focused background and white text and resets all others. When the
	 * page changes and no in-animation is preset, a higher index slides in from the right and a
	 * lower one from the left: going from page 0 to page 2 slides in from the right.
	 */
	private void selectTab(int index) {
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
		// per second. Dragging left goes to the next page and wraps from the last to the first.
		// With three pages showing index 2, next is 3 and is reset to 0. Dragging right goes back
		// and wraps from 0 to the last.
		if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
			int next = tabFlipper.getDisplayedChild() + 1;
			if (next >= tabFlipper.getChildCount()) {
				next = 0;
			}

			// The animations are set before selectTab, which keeps a preset in-animation, so a
			// wrap from last to first still slides as a forward move.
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

}
