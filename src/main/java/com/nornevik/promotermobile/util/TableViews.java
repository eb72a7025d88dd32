/*
 * Builds Android table views at runtime from a Table definition and row objects, reading each cell
 * with ReflectionUtils.getFieldValue by the column's item variable. Most builders scale text sizes
 * from the table's text size, build a header TableRow, add body rows with alternating backgrounds,
 * and then wrap the result in ScrollView and HorizontalScrollView when table.isScroll() is true.
 * Clickable cells, icons and paging links register the calling activity as their click listener
 * and carry string tags such as "PREV", "NEXT", "GMAP_..." or "<tagVariable>_<value>", so the
 * activity's onClick must read those tags. The grouped, frozen-column and work-time builders
 * flatten two-level headers into one list of leaf columns, and they flag ungrouped HeaderItems as
 * highlighted, a flag that the body cells then read.
 */
package com.nornevik.promotermobile.util;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.MapBaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * TableViews工具类的目的主要是使Table展示在任何可行的地方。
 */
@SuppressWarnings("unchecked")
final public class TableViews {
	static int nextViewId = 0;
	
	static boolean enabled = true;
	
	/**
	 * 构造普通长表的TableView。
	 * 
	 * @param activity 需要签入的Activity对象，一般为this
	 * @param table 列表结构定义
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @return 表格UI控件。调用者可以通过addView方法后，把该控件与父视图进行关联。
	 */
	public static ViewGroup buildTable(final BaseActivity activity, final Table table, final List data) {
		// Delegates with showHeader set to true, so callers of this overload always get the header
		// row above the body.
		return buildTable(activity, table, data, true);
	}
	
	/**
	 * 构造带分组表头的报表。
	 * 
	 * @param activity 需要签入的Activity对象，一般为this
	 * @param table 列表结构定义
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @return 表格UI控件。调用者可以通过addView方法后，把该控件与父视图进行关联。
	 */
	public static ViewGroup buildReportTable(final BaseActivity activity, final Table table, final List data) {
		// Report tables are built by the private work-time builder, so every row that has a text
		// cell must expose a non-null holiYn String, and rows are also read for workYmd;
		// rsltWorkInTime and rsltWorkOutTime columns further need inValid, outValid and
		// rsltWorkInTime.
		return buildWorkTimeTable(activity, table, data);
	}
	
	/** 创建表格。
	 * 
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @param showHeader 是否显示表头
	 */
	public static ViewGroup buildTable(final BaseActivity activity, final Table table, final List data, boolean showHeader) {
		// wrap holds the header row; when the table is not scrollable it also receives the body
		// rows, so header and body cells share one set of TableLayout column widths.
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		// Text sizes are scaled relative to min_text_size: a table text size of 24px with a
		// min_text_size of 16px gives a factor of 1.5, so a 20px n_report_th_textsize becomes a
		// 30px header font and the td size grows the same way.
		final float textSize = table.getTextSize() / minTextSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		if (showHeader) {
			// Header cells are plain TextViews on the n_list02_bg row background; they get no tag,
			// id or click listener.
			tableRow = new TableRow(activity);
			tableRow.setBackgroundResource(R.drawable.n_list02_bg);
			for (int c = 0; c < headers.size(); c++) {
				final HeaderItem headerItem = headers.get(c);
				final TextView textView = new TextView(activity);
				textView.setText(headerItem.getItemName());
				textView.setTextColor(header_th_color);
				textView.setPadding(10, 8, 8, 8);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
				
				// 文本列宽度计算
				if (headerItem.getWidth() > 0) {
					textView.setWidth(headerItem.getWidth());
				} else {
					// 未作具体指定的话，列宽将会Stretchable
					wrap.setColumnStretchable(c, true);
				}
				
				// Gravity is applied only when the header item defines one; otherwise the TextView
				// keeps its default alignment.
				if (headerItem.getGravity() != null) {
					textView.setGravity(headerItem.getGravity());
				}
				
				tableRow.addView(textView);
			}
			
			wrap.addView(tableRow);
		}
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			// A separate body TableLayout lets the rows sit in their own vertical ScrollView below
			// a header that stays in place; the 10px bottom margin is carried by its layout
			// params.
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			// Stretchability has to be set on the body layout as well, because column settings
			// belong to each TableLayout and in scroll mode the header's settings on wrap do not
			// reach tableBody.
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		// Clickable cells get ids numbered consecutively from this base in row-major order: with a
		// base of 1000 and one clickable column, row 0 gets 1000, row 1 gets 1001, and so on.
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			// Even rows use n_list03_bg and odd rows n_list04_bg, counting from the first data
			// row; the header row is not counted.
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				// The value is read by the column's item variable from a bean or Map row; this
				// builder does no number formatting, so the String casts below require each value
				// to be a String or null.
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				// An ICON column shows its icon only when StringUtils.defaultString of the value
				// has a length above zero; any other value falls through to the text branch.
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					// The tag is the tag variable's name, an underscore and that field's value,
					// e.g. tag variable shopId with value 42 gives "shopId_42"; the activity, as
					// click listener, can read it from the clicked view.
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					// The icon container takes the column width when one is set, else wraps its
					// content, and fills the row height.
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setText((String)fVal);
					textView.setPadding(10, 8, 8, 8);
					// Odd-indexed columns (1, 3, 5 ...) use a fixed blue text colour and even ones
					// n_report_td_font_color, so text colours alternate by column.
					if(c%2 != 0)
						textView.setTextColor(Color.rgb(0, 113, 191));
					else
						textView.setTextColor(header_td_color);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					// Only non-null values become clickable here: the id, tag and listener let the
					// activity identify the cell, and the text is replaced by a fully underlined
					// span of the same value.
					if (item.isClickable() && fVal != null) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						// The text_underline XML is parsed into a ColorStateList so the colour can
						// change with the view's state; if loading fails the exception is
						// swallowed and the colour chosen above stays.
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					// Phone cells may wrap onto several lines and get tappable phone-number links
					// from Linkify; their width goes in through the row layout params, while other
					// columns call setWidth on the TextView.
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						// Non-phone cells take single-line mode from the header item, and a
						// positive column width fixes the TextView's width in pixels.
						textView.setSingleLine(item.isSingleLine());
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			
			tableBody.addView(tableRow);
		}

		// vTableLayout stacks the header table first; in non-scroll mode wrap already holds all
		// body rows, so nothing else is added to it.
		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(wrap);
		
		if (table.isScroll()) {
			// In scroll mode only the body scrolls vertically, so the header stays visible while
			// rows move beneath it.
			final ScrollView sc = new ScrollView(activity);
			sc.setVerticalScrollBarEnabled(true);
			sc.setHorizontalScrollBarEnabled(false);
			sc.addView(tableBody);
			
			vTableLayout.addView(sc);

			// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
			final HorizontalScrollView hsc = new HorizontalScrollView(activity);
			hsc.setHorizontalScrollBarEnabled(true);
			hsc.setVerticalScrollBarEnabled(false);
			// The whole vertical stack goes inside one HorizontalScrollView, so sideways scrolling
			// moves header and body together.
			hsc.addView(vTableLayout);

			return hsc;
		} else {
			return vTableLayout;
		}
	}
	
	/** 创建分页表格。
	 * 
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @param pageIndex 当前页
	 * @param pageCount 总页数
	 */
	public static ViewGroup buildPagedTable(final BaseActivity activity, final Table table, final List data, boolean showHeader, int pageIndex, int pageCount) {
		// Builds the same header and body as buildTable, and adds number formatting, an
		// empty-string default for null values and a page bar under the rows; the header row is
		// built on every call here.
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		
		tableRow = new TableRow(activity);
		// The header row here is identical to buildTable's: n_list02_bg background, th colour and
		// scaled th font, with width or stretch per column.
		tableRow.setBackgroundResource(R.drawable.n_list02_bg);
		for (int c = 0; c < headers.size(); c++) {
			final HeaderItem headerItem = headers.get(c);
			final TextView textView = new TextView(activity);
			textView.setText(headerItem.getItemName());
			textView.setTextColor(header_th_color);
			textView.setPadding(10, 8, 8, 8);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
			
			// 文本列宽度计算
			if (headerItem.getWidth() > 0) {
				textView.setWidth(headerItem.getWidth());
			} else {
				// 未作具体指定的话，列宽将会Stretchable
				wrap.setColumnStretchable(c, true);
			}
			
			if (headerItem.getGravity() != null) {
				textView.setGravity(headerItem.getGravity());
			}
			
			tableRow.addView(textView);
		}
		
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			// As in buildTable, scroll mode gives the body its own TableLayout with a 10px bottom
			// margin so it can scroll under the fixed header.
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		// Clickable ids start again from the base value on every call and rise by one per
		// clickable cell across all rows of this page.
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				// Null values become an empty string, so the later String casts and the
				// SpannableString for clickable cells always receive non-null text.
				if (fVal == null) {
					fVal = new String();
				}
				
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double) fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}
				
				// ICON columns still need a String value after formatting, since the cast happens
				// before the emptiness test.
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setText((String)fVal);
					// Column colours alternate as in buildTable: odd columns blue, even columns
					// the td colour.
					if(c%2 != 0)
						textView.setTextColor(Color.rgb(0, 113, 191));
					else
						textView.setTextColor(header_td_color);
					textView.setPadding(10, 8, 8, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					// Unlike buildTable, clickability does not depend on the value here, because
					// nulls were already replaced: an empty clickable cell still gets an id, a tag
					// and the activity as listener.
					if (item.isClickable()) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					// Phone columns wrap, get Linkify phone links and take their width from the
					// layout params; other columns use the header's single-line setting and
					// setWidth.
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						textView.setSingleLine(item.isSingleLine());
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			
			tableBody.addView(tableRow);
		}

		// Here vTableLayout starts with the body; in non-scroll mode that body is wrap itself,
		// which already holds the header row.
		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(tableBody);
		
		// The page bar appears only when there is more than one page; with pageIndex 1 of 3 it
		// shows "1/3" and the next link, and with 3 of 3 it shows the previous link and "3/3".
		if (pageCount > 1) {
			LinearLayout pageBar = new LinearLayout(activity);
			pageBar.setOrientation(LinearLayout.HORIZONTAL);
			
			// The previous-page link exists only past page 1; it is tagged "PREV" and reports taps
			// to the activity, which must act on that tag.
			if (pageIndex > 1) {
				final TextView textView2 = new TextView(activity);
				textView2.setTextColor(Color.BLUE);
				textView2.setPadding(10, 0, 10, 0);
				textView2.setTag("PREV");
				textView2.setGravity(Gravity.CENTER_VERTICAL);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView2.setOnClickListener(activity);
				SpannableString sp = new SpannableString("上一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView2.setText(sp);
				pageBar.addView(textView2);
			}
			
			final TextView textView2 = new TextView(activity);
			textView2.setPadding(10, 0, 10, 0);
			textView2.setGravity(Gravity.CENTER_VERTICAL);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
			// The position text is plain, e.g. "2/5" for pageIndex 2 and pageCount 5, and has no
			// tag or listener.
			textView2.setText(pageIndex + "/" + pageCount);
			pageBar.addView(textView2);
			
			// The next-page link exists only before the last page and is tagged "NEXT" for the
			// activity's click handler.
			if (pageIndex < pageCount) {
				final TextView textView1 = new TextView(activity);
				textView1.setTextColor(Color.BLUE);
				textView1.setPadding(10, 0, 10, 0);
				textView1.setTag("NEXT");
				textView1.setGravity(Gravity.CENTER_VERTICAL);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView1.setOnClickListener(activity);
				SpannableString sp = new SpannableString("下一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView1.setText(sp);
				pageBar.addView(textView1);
			}
			
			vTableLayout.addView(pageBar);
		}
		
		// 非长表时表头已包含在表体中
		if (!table.isScroll()) {
			// In non-scroll mode the header is already inside the body table, so the stacked body
			// and page bar are returned without scroll containers.
			return vTableLayout;
		}

		// HorizontalScrollView时需要在外面裹一个LinearLayout
		LinearLayout hLayout = new LinearLayout(activity);
		// In scroll mode the header wrap sits above a vertical ScrollView that holds body and page
		// bar, so the page bar scrolls with the rows while the header stays fixed.
		hLayout.setOrientation(LinearLayout.VERTICAL);
		hLayout.addView(wrap);
		
		final ScrollView sc = new ScrollView(activity);
		sc.setVerticalScrollBarEnabled(true);
		sc.setHorizontalScrollBarEnabled(false);
		sc.addView(vTableLayout);
		
		hLayout.addView(sc);

		// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
		final HorizontalScrollView hsc = new HorizontalScrollView(activity);
		hsc.setHorizontalScrollBarEnabled(true);
		hsc.setVerticalScrollBarEnabled(false);
		// hLayout as a whole goes in the HorizontalScrollView so header, rows and page bar move
		// sideways together.
		hsc.addView(hLayout);

		return hsc;
	}
	
	/** 创建带总件数的分页表格。
	 * 
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @param pageIndex 当前页
	 * @param pageCount 总页数
	 * @param totalCount 总件数
	 */
	public static ViewGroup buildPagedTableWithCount(final BaseActivity activity, final Table table, final List data, boolean showHeader, int pageIndex, int pageCount, int totalCount) {
		// Same construction as buildPagedTable, plus a total-count line under the rows; clickable
		// cells take their colour list from text_underline_rcm instead of text_underline.
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		
		tableRow = new TableRow(activity);
		tableRow.setBackgroundResource(R.drawable.n_list02_bg);
		for (int c = 0; c < headers.size(); c++) {
			final HeaderItem headerItem = headers.get(c);
			final TextView textView = new TextView(activity);
			textView.setText(headerItem.getItemName());
			textView.setTextColor(header_th_color);
			textView.setPadding(10, 8, 8, 8);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
			
			// 文本列宽度计算
			if (headerItem.getWidth() > 0) {
				textView.setWidth(headerItem.getWidth());
			} else {
				// 未作具体指定的话，列宽将会Stretchable
				wrap.setColumnStretchable(c, true);
			}
			
			if (headerItem.getGravity() != null) {
				textView.setGravity(headerItem.getGravity());
			}
			
			tableRow.addView(textView);
		}
		
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		// Ids for clickable cells count up from the base value within this call, one per clickable
		// cell in row-major order.
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				// Nulls turn into an empty string before formatting, so every cell below has
				// non-null text.
				if (fVal == null) {
					fVal = new String();
				}
				
				// Number columns are formatted exactly as in buildPagedTable: grouping pattern for
				// Double and other values, plain String.valueOf for Integer and Long.
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double)fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}
				
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setText((String)fVal);
					if(c%2 != 0)
						textView.setTextColor(Color.rgb(0, 113, 191));
					else
						textView.setTextColor(header_td_color);
					textView.setPadding(10, 8, 8, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					// Clickable cells are set up whatever their value, including empty strings.
					if (item.isClickable()) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							// This builder alone reads text_underline_rcm for clickable cells; a
							// failed load leaves the alternating column colour in place.
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline_rcm);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						textView.setSingleLine(item.isSingleLine());
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			
			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(tableBody);
		
		// The count line is always added, even for a single page, and reads e.g. "(57条)" for
		// totalCount 57; it sits between the rows and the page bar.
		TextView totalCountText = new TextView(activity);
		totalCountText.setPadding(10, 0, 10, 0);
		totalCountText.setGravity(Gravity.CENTER_VERTICAL);
		totalCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
		totalCountText.setText("(" + totalCount + "条)");
		vTableLayout.addView(totalCountText);
		
		// The page bar follows the same rules as buildPagedTable: only with more than one page,
		// "PREV" past page 1 and "NEXT" before the last page.
		if (pageCount > 1) {
			LinearLayout pageBar = new LinearLayout(activity);
			pageBar.setOrientation(LinearLayout.HORIZONTAL);
			
			if (pageIndex > 1) {
				final TextView textView2 = new TextView(activity);
				textView2.setTextColor(Color.BLUE);
				textView2.setPadding(10, 0, 10, 0);
				textView2.setTag("PREV");
				textView2.setGravity(Gravity.CENTER_VERTICAL);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView2.setOnClickListener(activity);
				SpannableString sp = new SpannableString("上一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView2.setText(sp);
				pageBar.addView(textView2);
			}
			
			final TextView textView2 = new TextView(activity);
			textView2.setPadding(10, 0, 10, 0);
			textView2.setGravity(Gravity.CENTER_VERTICAL);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
			textView2.setText(pageIndex + "/" + pageCount);
			pageBar.addView(textView2);
			
			if (pageIndex < pageCount) {
				final TextView textView1 = new TextView(activity);
				textView1.setTextColor(Color.BLUE);
				textView1.setPadding(10, 0, 10, 0);
				textView1.setTag("NEXT");
				textView1.setGravity(Gravity.CENTER_VERTICAL);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView1.setOnClickListener(activity);
				SpannableString sp = new SpannableString("下一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView1.setText(sp);
				pageBar.addView(textView1);
			}
			
			vTableLayout.addView(pageBar);
		}
		
		// 非长表时表头已包含在表体中
		if (!table.isScroll()) {
			// Non-scroll mode returns the stack of body, count line and page bar, with the header
			// already inside the body table.
			return vTableLayout;
		}

		// HorizontalScrollView时需要在外面裹一个LinearLayout
		LinearLayout hLayout = new LinearLayout(activity);
		hLayout.setOrientation(LinearLayout.VERTICAL);
		// The header stays above the vertical ScrollView, so the count line and page bar scroll
		// with the rows.
		hLayout.addView(wrap);
		
		final ScrollView sc = new ScrollView(activity);
		sc.setVerticalScrollBarEnabled(true);
		sc.setHorizontalScrollBarEnabled(false);
		sc.addView(vTableLayout);
		
		hLayout.addView(sc);

		// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
		final HorizontalScrollView hsc = new HorizontalScrollView(activity);
		hsc.setHorizontalScrollBarEnabled(true);
		hsc.setVerticalScrollBarEnabled(false);
		hsc.addView(hLayout);

		return hsc;
	}
	
	/**
	 * Paged table whose body cells keep the default text colour, with no alternating column
	 * colours; clickable cells use the text_underline_black colour list.
	 */
	public static ViewGroup buildPagedReportTable(final BaseActivity activity, final Table table, final List data, boolean showHeader, int pageIndex, int pageCount) {
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		activity.getResources().getColor(R.color.n_report_td_font_color);
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		
		tableRow = new TableRow(activity);
		tableRow.setBackgroundResource(R.drawable.n_list02_bg);
		for (int c = 0; c < headers.size(); c++) {
			final HeaderItem headerItem = headers.get(c);
			final TextView textView = new TextView(activity);
			textView.setText(headerItem.getItemName());
			textView.setTextColor(header_th_color);
			textView.setPadding(10, 8, 8, 8);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
			// 文本列宽度计算
			if (headerItem.getWidth() > 0) {
				textView.setWidth(headerItem.getWidth());
			} else {
				// 未作具体指定的话，列宽将会Stretchable
				wrap.setColumnStretchable(c, true);
			}
			
			if (headerItem.getGravity() != null) {
				textView.setGravity(headerItem.getGravity());
			}
			
			tableRow.addView(textView);
		}
		
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				// Values are read, defaulted to an empty string and number-formatted as in the
				// other paged builders.
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				if (fVal == null) {
					fVal = new String();
				}
				
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double)fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}
				
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					// No text colour is set for ordinary body cells here; only clickable cells
					// receive one, from the colour list below.
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setText((String)fVal);
					textView.setPadding(10, 8, 8, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					if (item.isClickable()) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							// text_underline_black is used only by this builder; if parsing fails
							// the cell keeps the default text colour.
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline_black);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						textView.setSingleLine(item.isSingleLine());
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			
			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(tableBody);
		
		// Paging controls match buildPagedTable: shown only with more than one page, with "PREV"
		// and "NEXT" tags for the activity.
		if (pageCount > 1) {
			LinearLayout pageBar = new LinearLayout(activity);
			pageBar.setOrientation(LinearLayout.HORIZONTAL);
			
			if (pageIndex > 1) {
				final TextView textView2 = new TextView(activity);
				textView2.setTextColor(Color.BLUE);
				textView2.setPadding(10, 0, 10, 0);
				textView2.setTag("PREV");
				textView2.setGravity(Gravity.CENTER_VERTICAL);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView2.setOnClickListener(activity);
				SpannableString sp = new SpannableString("上一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView2.setText(sp);
				pageBar.addView(textView2);
			}
			
			final TextView textView2 = new TextView(activity);
			textView2.setPadding(10, 0, 10, 0);
			textView2.setGravity(Gravity.CENTER_VERTICAL);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
			textView2.setText(pageIndex + "/" + pageCount);
			pageBar.addView(textView2);
			
			if (pageIndex < pageCount) {
				final TextView textView1 = new TextView(activity);
				textView1.setTextColor(Color.BLUE);
				textView1.setPadding(10, 0, 10, 0);
				textView1.setTag("NEXT");
				textView1.setGravity(Gravity.CENTER_VERTICAL);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.n_default_textsize));
				textView1.setOnClickListener(activity);
				SpannableString sp = new SpannableString("下一页");
				sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
				textView1.setText(sp);
				pageBar.addView(textView1);
			}
			
			vTableLayout.addView(pageBar);
		}
		
		// 非长表时表头已包含在表体中
		if (!table.isScroll()) {
			return vTableLayout;
		}

		// HorizontalScrollView时需要在外面裹一个LinearLayout
		LinearLayout hLayout = new LinearLayout(activity);
		hLayout.setOrientation(LinearLayout.VERTICAL);
		// In scroll mode the header sits above the scrolling body and page bar, and everything
		// scrolls sideways together.
		hLayout.addView(wrap);
		
		final ScrollView sc = new ScrollView(activity);
		sc.setVerticalScrollBarEnabled(true);
		sc.setHorizontalScrollBarEnabled(false);
		sc.addView(vTableLayout);
		
		hLayout.addView(sc);

		// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
		final HorizontalScrollView hsc = new HorizontalScrollView(activity);
		hsc.setHorizontalScrollBarEnabled(true);
		hsc.setVerticalScrollBarEnabled(false);
		hsc.addView(hLayout);

		return hsc;
	}
	
	/** 构造Header分组横表格式表；
	 *  其中，第一行为分组项，第二行为展开项。
	 * 
	 * @param activity 需要Context对象。一般为this
	 * @param table 列表格式定义
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @return 表格UI控件。调用者可以通过addView方法后，把该控件与父视图进行关联。
	 */
	public static ViewGroup buildGroupedTable(final BaseActivity activity, final Table table, final List data) {
		// wrap is a WRAP_CONTENT TableLayout with one header row whose cells are either a group
		// (title above a horizontal strip of sub-headers) or an ungrouped item of double height.
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		// The title size is used only for ungrouped headers, which fill both header rows.
		final float header_title_textSize = activity.getResources().getDimension(R.dimen.n_report_th_title_textsize) * textSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);

		TableRow tableRow = null;
		final List<HeaderItem> vh_headers = table.getHeaders();
		// sub_headers collects leaf columns in display order: each group's sub-items, or the item
		// itself when it has none; the body is built from this list, not from the top-level
		// headers.
		final List<HeaderItem> sub_headers = new ArrayList<HeaderItem>();
		
		/* Header Section */
		tableRow = new TableRow(activity);
		
		// __th_row alternates top-level header backgrounds and __tr_row sub-header backgrounds,
		// both counting across the whole header; groups of 2 and 3 sub-items give sub-header keys
		// BG_TH_0, BG_TH_1, BG_TH_0, BG_TH_1, BG_TH_0.
		for (int c = 0, __th_row = 0, __tr_row = 0; c < vh_headers.size(); c++) {
			final HeaderItem headerItem = vh_headers.get(c);
			final List<HeaderItem> thList = headerItem.getSubItems();
			
			// 如果存在分组项的话
			if (thList.size() != 0) {
				final LinearLayout linearLayout = new LinearLayout(activity);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				
				final TextView textView = new TextView(activity);
				textView.setHeight(table.getHeaderHeight());
				textView.setText(headerItem.getItemName());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
				textView.setGravity(Gravity.CENTER);
				// The key is "BG_TH_TOP_" plus the counter modulo 2, since % binds tighter than +,
				// so group titles and ungrouped headers share one alternation between BG_TH_TOP_0
				// and BG_TH_TOP_1.
				textView.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
				textView.setTextColor(header_th_color);
				
				linearLayout.addView(textView);
				
				final LinearLayout subLayout = new LinearLayout(activity);
				subLayout.setOrientation(LinearLayout.HORIZONTAL);
				// totalWidth sums the sub-item widths so the group title spans them: sub-widths 80
				// and 120 give a 200px title, while a sum of zero or less makes the group's column
				// stretchable instead.
				int totalWidth = 0;
				for (int r = 0; r < thList.size(); r++) {
					HeaderItem headerItemList = thList.get(r);
					sub_headers.add(headerItemList);
					
					final TextView subTextView = new TextView(activity);
					subTextView.setText(headerItemList.getItemName());
					subTextView.setHeight(table.getHeaderHeight());
					subTextView.setGravity(Gravity.CENTER);
					subTextView.setTextColor(Color.WHITE);
					subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					// 设置Header 背景色
					subTextView.setBackgroundColor(ColorMap.getColor("BG_TH_" + __tr_row++%2));
					
					totalWidth += headerItemList.getWidth();
					if (headerItemList.getWidth() > 0) {
						subTextView.setWidth(headerItemList.getWidth());
					}
					
					subLayout.addView(subTextView);
				}
				if (totalWidth > 0) {
					textView.setWidth(totalWidth);
				} else {
					wrap.setColumnStretchable(c, true);
				}
				
				linearLayout.addView(subLayout);
				tableRow.addView(linearLayout);
			} else { // 如果不存在分组项的话
				// Ungrouped items are flagged as highlighted on the HeaderItem object from
				// table.getHeaders(); the body reads the flag to choose the larger font and the HL
				// background keys.
				headerItem.setHighLight(true);
				sub_headers.add(headerItem);
				
				TextView textView = new TextView(activity);
				textView.setText(headerItem.getItemName());
				textView.setGravity(Gravity.CENTER);
				// Double height lets an ungrouped header match a group's title plus sub-header
				// rows beside it.
				textView.setHeight(table.getHeaderHeight() * 2);
				textView.setTextColor(header_th_color);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_title_textSize);
				textView.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
				if (headerItem.getWidth() > 0) {
					textView.setWidth(headerItem.getWidth());
				} else {
					wrap.setColumnStretchable(c, true);
				}
				tableRow.addView(textView);
			}
		}
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody = new TableLayout(activity);
		
		// 每个表格后空10pt
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The body is always a separate TableLayout here, so its columns line up with the header
		// only through the widths set on each cell.
		lp.setMargins(0, 0, 0, 10);
		tableBody.setLayoutParams(lp);
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < sub_headers.size(); c++) {
			// Stretch indexes here are leaf positions in sub_headers, while the header's stretch
			// calls use top-level positions.
			HeaderItem item = sub_headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		// Grouped body rows get no row background; each cell takes its colour from ColorMap
		// instead.
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);

			final Object vData = data.get(r);
			for (int c = 0; c < sub_headers.size(); c++) {
				HeaderItem item = sub_headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				if (fVal == null) {
					fVal = new String();
				}
				
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double)fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}

				final TextView textView = new TextView(activity);
				// After the empty-string default, toString always has a value; number columns
				// already hold formatted Strings.
				textView.setText(fVal.toString());
				textView.setPadding(4, 8, 4, 8);
				// Highlighted (ungrouped) columns use the larger th font in every body row, other
				// columns the td font.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.isHighLight() ? header_th_textSize : header_td_textSize);
				textView.setWidth(item.getWidth());
				textView.setTextColor(header_td_color);
				textView.setSingleLine(true);
				if (item.getGravity() != null) {
					textView.setGravity(item.getGravity());
				} else {
					// Cells without a configured gravity are right-aligned.
					textView.setGravity(Gravity.RIGHT);
				}
				
				if (item.isClickable()) {
					textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					textView.setOnClickListener(activity);
					// The cast requires clickable columns to hold a String, either the raw value
					// or the number-formatted text.
					SpannableString sp = new SpannableString((String) fVal);
					sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
					textView.setText(sp);
					
					try {
						XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
						ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
						xml.close();
						textView.setTextColor(csl);
					} catch (Exception e) {

					}
				}
				
				if (item.isHighLight()) {
					// The background key combines row and column parity: row 3, column 4 of a
					// highlighted column gives "BG_TR_1_HL_0", and plain columns use the matching
					// _TD_ keys.
					textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_HL_" + c%2));
				} else {
					textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_TD_" + c%2));
				}
					
				textView.setSingleLine(true);
				tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			}

			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(wrap);
		
		// Scroll mode puts only the body in a vertical ScrollView below the header and wraps both
		// in a HorizontalScrollView; otherwise the body is appended under the header directly.
		if (table.isScroll()) {
			final ScrollView sc = new ScrollView(activity);
			sc.setHorizontalScrollBarEnabled(false);
			sc.setVerticalScrollBarEnabled(true);
			sc.addView(tableBody);
			
			vTableLayout.addView(sc);

			// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
			final HorizontalScrollView hsc = new HorizontalScrollView(activity);
			hsc.setHorizontalScrollBarEnabled(true);
			hsc.setVerticalScrollBarEnabled(false);
			hsc.addView(vTableLayout);

			return hsc;
		} else {
			vTableLayout.addView(tableBody);
			return vTableLayout;
		}
	}
	
	/**
	 * 构造一个冻结首列的表格。
	 * @param activity 需要Context对象。一般为this
	 * @param table 列表格式定义
	 * @param data 每一行的集合。其中每个元素均为一个Bean类的对象或Map<String,String>类型，需要与Table中的定义相对应。
	 * @return 表格UI控件。调用者可以通过addView方法后，把该控件与父视图进行关联。
	 */
	public static ViewGroup buildFrozenColumnTable(final BaseActivity activity, final Table table, final List data) {
		// 其余列的表头
		final TableLayout tableHeader2 = new TableLayout(activity);
		// 冻结首列的表头
		final TableLayout tableHeader1 = new TableLayout(activity);
		
		// headerLayout places the frozen header table and the other header side by side
		// horizontally, with the table's padding around them.
		final LinearLayout headerLayout = new LinearLayout(activity);
		
		TableLayout.LayoutParams lp1 = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableHeader2.setLayoutParams(lp1);
		tableHeader2.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		tableHeader1.setLayoutParams(lp1);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(lp3);
		headerLayout.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_title_textSize = activity.getResources().getDimension(R.dimen.n_report_th_title_textsize) * textSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);

		TableRow tableRowB = null; // 冻结首列的表头行
		TableRow tableRowT = null; // 其余列的表头行
		final List<HeaderItem> vh_headers = table.getHeaders();
		final List<HeaderItem> sub_headers = new ArrayList<HeaderItem>();
		
		/* Header Section */
		tableRowT = new TableRow(activity);
		tableRowB = new TableRow(activity);
		
		// The counters span both header tables, so background alternation continues from the
		// frozen header into the rest.
		for (int c = 0, __th_row = 0, __tr_row = 0; c < vh_headers.size(); c++) {
			final HeaderItem headerItem = vh_headers.get(c);
			final List<HeaderItem> thList = headerItem.getSubItems();
			
			// 如果存在分组项的话
			if (thList.size() != 0) {
				final LinearLayout linearLayout = new LinearLayout(activity);
				final LinearLayout linearLayout2 = new LinearLayout(activity);
	
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout2.setOrientation(LinearLayout.VERTICAL);
				
				// Only the first top-level header (c == 0) goes to the frozen tableHeader1; all
				// others go to tableHeader2, whose column index is c - 1 because its first cell is
				// top-level header 1.
				if (c == 0) {
					TextView textView1 = new TextView(activity);
					textView1.setHeight(table.getHeaderHeight());
					textView1.setText(headerItem.getItemName());
					textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
					textView1.setGravity(Gravity.CENTER);
					textView1.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
					textView1.setTextColor(header_th_color);
					
					linearLayout2.addView(textView1);
					
					final LinearLayout subLayout = new LinearLayout(activity);
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					int totalWidth = 0;
					for (int r = 0; r < thList.size(); r++) {
						HeaderItem headerItemList = thList.get(r);
						sub_headers.add(headerItemList);
						
						TextView textView2 = new TextView(activity);
						textView2.setText(headerItemList.getItemName());
						textView2.setHeight(table.getHeaderHeight());
						textView2.setGravity(Gravity.CENTER);
						textView2.setTextColor(Color.WHITE);
						textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
						// 设置Header 背景色
						textView2.setBackgroundColor(ColorMap.getColor("BG_TH_" + __tr_row++%2));
						
						totalWidth += headerItemList.getWidth();
						if (headerItemList.getWidth() > 0) {
							textView2.setWidth(headerItemList.getWidth());
						}
						
						subLayout.addView(textView2);
					}
					if (totalWidth > 0) {
						textView1.setWidth(totalWidth);
					} else {
						tableHeader1.setColumnStretchable(c, true);
					}
					
					linearLayout2.addView(subLayout);
					// tableRowB is the frozen header row at this point and is later added to
					// tableHeader1.
					tableRowB.addView(linearLayout2);
				} else {
					TextView textView = new TextView(activity);
					textView.setHeight(table.getHeaderHeight());
					textView.setText(headerItem.getItemName());
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
					textView.setGravity(Gravity.CENTER);
					textView.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
					textView.setTextColor(header_th_color);
					
					linearLayout.addView(textView);
					
					final LinearLayout subLayout = new LinearLayout(activity);
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					int totalWidth = 0;
					for (int r = 0; r < thList.size(); r++) {
						HeaderItem headerItemList = thList.get(r);
						sub_headers.add(headerItemList);
						
						TextView textView2 = new TextView(activity);
						textView2.setText(headerItemList.getItemName());
						textView2.setHeight(table.getHeaderHeight());
						textView2.setGravity(Gravity.CENTER);
						textView2.setTextColor(Color.WHITE);
						textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
						// 设置Header 背景色
						textView2.setBackgroundColor(ColorMap.getColor("BG_TH_" + __tr_row++%2));
						
						totalWidth += headerItemList.getWidth();
						if (headerItemList.getWidth() > 0) {
							textView2.setWidth(headerItemList.getWidth());
						}
						
						subLayout.addView(textView2);
					}
					if (totalWidth > 0) {
						textView.setWidth(totalWidth);
					} else {
						tableHeader2.setColumnStretchable(c - 1, true);
					}
					
					linearLayout.addView(subLayout);
					tableRowT.addView(linearLayout);
				}
			} else { // 如果不存在分组项的话
				// Ungrouped items get the highlight flag as in buildGroupedTable, so their body
				// cells use the HL background keys.
				headerItem.setHighLight(true);
				sub_headers.add(headerItem);
				
				if (c == 0) {
					TextView textView = new TextView(activity);
					textView.setText(headerItem.getItemName());
					textView.setGravity(Gravity.CENTER);
					textView.setHeight(table.getHeaderHeight() * 2);
					textView.setTextColor(header_th_color);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_title_textSize);
					textView.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
					if (headerItem.getWidth() > 0) {
						textView.setWidth(headerItem.getWidth());
					} else {
						tableHeader1.setColumnStretchable(c, true);
					}
					tableRowB.addView(textView);
				} else {
					TextView textView = new TextView(activity);
					textView.setText(headerItem.getItemName());
					textView.setGravity(Gravity.CENTER);
					textView.setHeight(table.getHeaderHeight() * 2);
					textView.setTextColor(header_th_color);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_title_textSize);
					textView.setBackgroundColor(ColorMap.getColor("BG_TH_TOP_" + (__th_row++)%2));
					if (headerItem.getWidth() > 0) {
						textView.setWidth(headerItem.getWidth());
					} else {
						tableHeader2.setColumnStretchable(c - 1, true);
					}
					tableRowT.addView(textView);
				}
			}
		}
		
		// Number of leaf columns under the first top-level header; these make up the frozen part.
		final int frozenCount = vh_headers.isEmpty() ? 0 : Math.max(1, vh_headers.get(0).getSubItems().size());
		
		tableHeader2.addView(tableRowT);
		tableHeader1.addView(tableRowB);
		
		// Only the frozen header is attached now; the other header goes in later, inside a
		// HorizontalScrollView in scroll mode or directly beside it otherwise.
		headerLayout.addView(tableHeader1);
		
		/* Body Section */
		// 冻结首列的表体
		final TableLayout tableBody1 = new TableLayout(activity);
		// 其余列的表体
		final TableLayout tableBody = new TableLayout(activity);
		
		// 每个表格后空10pt
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 10);
		// The bottom margin goes on the scrolling body only; tableBody1 keeps its default layout
		// params.
		tableBody.setLayoutParams(lp);
		
		// 未指定宽度的列设为可拉伸
		for (int c = frozenCount; c < sub_headers.size(); c++) {
			HeaderItem item = sub_headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c - frozenCount, true);
		}
		
		// Each data row becomes two TableRows, one for each body table; in this loop tableRowT
		// collects the frozen cells and tableRowB the rest, the reverse of their roles in the
		// header.
		for (int r = 0; r < data.size(); r++) {
			tableRowB = new TableRow(activity);
			tableRowT = new TableRow(activity);

			final Object vData = data.get(r);
			for (int c = 0; c < sub_headers.size(); c++) {
				
				HeaderItem item = sub_headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				if (fVal == null) {
					fVal = new String();
				}
				
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double)fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}

				// The leaves of the first top-level header are frozen; every other leaf goes to the scrolling body.
				if (c < frozenCount) {

					final TextView textView = new TextView(activity);
					textView.setText(fVal.toString());
					textView.setPadding(4, 8, 4, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					textView.setWidth(item.getWidth());
					textView.setTextColor(header_td_color);
					textView.setSingleLine(true);
					// Only frozen cells get LinkMovementMethod, which lets link spans in their
					// text react to touches.
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					} else {
						textView.setGravity(Gravity.RIGHT);
					}
					
					if (item.isClickable()) {
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isHighLight()) {
						// Parity uses the absolute leaf index c, so column colours continue across
						// the frozen boundary instead of restarting at the scrolling part.
						textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_HL_" + c%2));
					} else {
						textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_TD_" + c%2));
					}
						
					textView.setSingleLine(true);
					tableRowT.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
				
					final TextView textView = new TextView(activity);
					textView.setText(fVal.toString());
					textView.setPadding(4, 8, 4, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					textView.setWidth(item.getWidth());
					textView.setTextColor(header_td_color);
					textView.setSingleLine(true);
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					} else {
						textView.setGravity(Gravity.RIGHT);
					}
					
					if (item.isClickable()) {
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isHighLight()) {
						// Scrolling cells use the same row and column parity keys as frozen ones,
						// keyed by their absolute leaf index.
						textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_HL_" + c%2));
					} else {
						textView.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_TD_" + c%2));
					}
						
					textView.setSingleLine(true);
					tableRowB.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				}
			}
			// Both rows are added in the same iteration, so row r of tableBody1 and row r of
			// tableBody belong to the same data object.
			tableBody1.addView(tableRowT);
			tableBody.addView(tableRowB);
		}

		// bodyRowLayout puts frozen and scrolling bodies side by side; forlinearLayout holds the
		// scrolling body, or in non-scroll mode the header above the body.
		final LinearLayout forlinearLayout = new LinearLayout(activity);
		final LinearLayout bodyRowLayout = new LinearLayout(activity);
		final LinearLayout vTableLayout = new LinearLayout(activity);
		final LinearLayout scrollTableLayout = new LinearLayout(activity);
		
		new LinearLayout(activity).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		forlinearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		
		if (table.isScroll()) {

			/** 对header部分做属性及效果的设定 */
			final HorizontalScrollView sc1 = new HorizontalScrollView(activity);
			// sc1 holds the scrolling header with both scroll bars hidden; sc1 and sc get the
			// fixed ids 1 and 2.
			sc1.setHorizontalScrollBarEnabled(false);
			sc1.setVerticalScrollBarEnabled(false);
			sc1.addView(tableHeader2);
			sc1.setId(1);
			
			/** body部分做属性及效果的设定 */
			final HorizontalScrollView sc = new HorizontalScrollView(activity);
			sc.setHorizontalScrollBarEnabled(true);
			sc.setVerticalScrollBarEnabled(true);
			sc.addView(tableBody);
			sc.setId(2);
			
			// sc1 gets a NoOpTouchListener and sc a SyncScrollTouchListener built from sc and sc1;
			// those classes decide how touches on each scroller are handled.
			sc1.setOnTouchListener(new NoOpTouchListener());
			headerLayout.addView(sc1);
		
			// 冻结首列的表体
			final ScrollView sc3 = new ScrollView(activity);
			// The frozen body sits in its own ScrollView outside the horizontal scroller, so it
			// stays put when the other columns move sideways.
			sc3.setHorizontalScrollBarEnabled(false);
			sc3.setVerticalScrollBarEnabled(true);
			sc3.addView(tableBody1);
			
			// 表体水平滚动时同步表头
			sc.setOnTouchListener(new SyncScrollTouchListener(sc, sc1));
			forlinearLayout.addView(sc);
			
			bodyRowLayout.addView(sc3);
			bodyRowLayout.addView(forlinearLayout);
		
			// verticalScrollView holds frozen and scrolling bodies together, so scrolling it moves
			// both and keeps their rows level.
			ScrollView verticalScrollView = new ScrollView(activity);
			verticalScrollView.setHorizontalScrollBarEnabled(true);
			verticalScrollView.setVerticalScrollBarEnabled(true);
			verticalScrollView.addView(bodyRowLayout);
				
			// The outer layout stacks headerLayout above the TableLayout that holds the vertical
			// scroller, so the header stays fixed while rows scroll.
			TableLayout scrollTable = new TableLayout(activity);
			scrollTable.addView(verticalScrollView);
			
			scrollTableLayout.addView(headerLayout);
			scrollTableLayout.addView(scrollTable);
				
			return scrollTableLayout;
		} else {
			// Without scrolling, the remaining header goes straight beside the frozen header, and
			// both bodies sit side by side below.
			headerLayout.addView(tableHeader2);
			bodyRowLayout.addView(tableBody1);
			bodyRowLayout.addView(tableBody);
			forlinearLayout.addView(headerLayout);
			forlinearLayout.addView(bodyRowLayout);
			return forlinearLayout;
		}
	}

	/**
	 * 构造单个Bean或Map的详细信息视图, 同buildSectionTable。
	 */
	public static ViewGroup buildDetailView(final BaseActivity activity, final Table table, final Object data) {
		// Passes straight through to buildSectionTable with the same arguments.
		return buildSectionTable(activity, table, data);
	}

	/**
	 * Builds a vertical detail form for one object: items come from table.getRows(), and each
	 * becomes one TableRow holding either a title or a name, a full-width colon and the value.
	 */
	public static ViewGroup buildSectionTable(final BaseActivity activity, final Table table, final Object data) {
		final float textSizeT = activity.getResources().getDimension(R.dimen.n_detail_title_textsize);
		final float textSizeB = activity.getResources().getDimension(R.dimen.n_default_textsize);
		
		int padding = (int) activity.getResources().getDimension(R.dimen.n_detail_padding_left);
		int padding_top = (int)activity.getResources().getDimension(R.dimen.n_detail_input_padding_top);
		int padding_top1 = (int)activity.getResources().getDimension(R.dimen.n_detail_input_padding_top3);
		int padding_inner = (int)activity.getResources().getDimension(R.dimen.n_detail_btn_split_padding);
		
		LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		final TableLayout tableBody = new TableLayout(activity);
		// Column 2, the value, stretches so values take the width left over after the name and
		// colon columns.
		tableBody.setColumnStretchable(2, true);
		
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(padding, padding_top1, padding, padding_top1);
		tableBody.setLayoutParams(lp);
		
		vTableLayout.addView(tableBody);
		
		final List rows = table.getRows();
		List<HeaderItem> items = new ArrayList<HeaderItem>();
		// Each row entry must be a HeaderItem array; null arrays are skipped and all items are
		// flattened into one list in order, so row grouping only affects ordering.
		for (int i = 0; i < rows.size(); i++) {
			HeaderItem[] rowItems = (HeaderItem[]) rows.get(i);
			for (int j = 0; rowItems != null && j < rowItems.length; j++) {
				items.add(rowItems[j]);
			}
		}
		
		for (int c = 0; c < items.size(); c++) {
			HeaderItem item = items.get(c);
			Object fVal = ReflectionUtils.getFieldValue(data, item.getItemVariable());
			// Null becomes "", so the String casts below get text; non-null values must already be
			// Strings for those casts.
			if (fVal == null) {
				fVal = "";
			}
			
			TableRow tableRow = new TableRow(activity);
			tableBody.addView(tableRow);
			
			// Highlighted items are section titles: an n_ic_title icon followed by the item's
			// field value, not its name, in the title text size.
			if (item.isHighLight()) {
				tableRow.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout ll = new LinearLayout(activity);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ImageView iv = new ImageView(activity);
				iv.setImageResource(R.drawable.n_ic_title);
				TextView textView2 = new TextView(activity);
				textView2.setPadding(padding_top, 0, 0, 0);
				textView2.setText((String) fVal);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeT);
				ll.addView(iv);
				ll.addView(textView2);
				tableRow.addView(ll);
				// 标题行横跨3列
				TableRow.LayoutParams layoutParams= (TableRow.LayoutParams)ll.getLayoutParams();
				// ll.getLayoutParams() is non-null only because ll was already added to tableRow,
				// which gave it TableRow.LayoutParams; reading them before addView would give
				// null.
				layoutParams.span = 3;
				ll.setLayoutParams(layoutParams);
			} else {
				tableRow.setGravity(Gravity.CENTER_VERTICAL);
				// Field rows are indented by padding_top1 + padding_top on the left and spaced by
				// padding_inner above.
				tableRow.setPadding(padding_top1+padding_top, padding_inner, 0, 0);
				
				TextView textView2 = new TextView(activity);
				textView2.setText(item.getItemName());
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeB);
				tableRow.addView(textView2);
				
				TextView textView3 = new TextView(activity);
				textView3.setText("：");
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeB);
				tableRow.addView(textView3);
				
				TextView textView = new TextView(activity);
				textView.setSingleLine(true);
				textView.setText((String) fVal);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeB);
				
				// Phone items keep their single-line value but gain tappable phone-number links.
				if (item.isPhone()) {
					Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
				}
				
				// 特别针对GoogleMap。
				if (item.isGoogleMap()) {
					// Map items put a GPS icon before the value; icon and value both carry the tag
					// "GMAP_" plus the tag variable's value and report taps to the activity.
					LinearLayout ll = new LinearLayout(activity);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					
					ImageView iv = new ImageView(activity);
					iv.setImageResource(R.drawable.icon_gps);
					iv.setOnClickListener(activity);
					iv.setTag("GMAP_" + ReflectionUtils.getFieldValue(data, item.getTagVariable()));
					ll.addView(iv);
					
					textView.setOnClickListener(activity);
					textView.setTag("GMAP_" + ReflectionUtils.getFieldValue(data, item.getTagVariable()));
					ll.addView(textView);
					tableRow.addView(ll);
				} else {
					tableRow.addView(textView);
				}
			}
		}

		// The whole form scrolls vertically, with the horizontal scroll bar disabled.
		ScrollView sc = new ScrollView(activity);
		sc.setVerticalScrollBarEnabled(true);
		sc.setHorizontalScrollBarEnabled(false);
		sc.addView(vTableLayout);
		
		return sc;
	}

	public static ViewGroup buildMapTable(final MapBaseActivity activity, final Table table, final List data) {
		// Public entry for map screens; it calls the private builder with showHeader set to true.
		return buildMapTable(activity, table, data, true);
	}
	
	/**
	 * 构造Google Map专用的表格。
	 */
	private static ViewGroup buildMapTable(final MapBaseActivity activity, final Table table, final List data, boolean showHeader) {
		// Same layout as buildTable, but text sizes are used directly in pixels from
		// table.getTextSize() without dimension scaling, and a MapBaseActivity is the click
		// listener.
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		tableRow = new TableRow(activity);
		tableRow.setBackgroundResource(R.drawable.n_list02_bg);
		for (int c = 0; c < headers.size(); c++) {
			final HeaderItem headerItem = headers.get(c);
			final TextView textView = new TextView(activity);
			textView.setText(headerItem.getItemName());
			// Header text is always white here rather than the n_report_th colour used by the
			// other builders.
			textView.setTextColor(Color.WHITE);
			textView.setPadding(10, 8, 8, 8);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, table.getTextSize());
			
			// 文本列宽度计算
			if (headerItem.getWidth() > 0) {
				textView.setWidth(headerItem.getWidth());
			} else {
				// 未作具体指定的话，列宽将会Stretchable
				wrap.setColumnStretchable(c, true);
			}
			
			if (headerItem.getGravity() != null) {
				textView.setGravity(headerItem.getGravity());
			}
			
			tableRow.addView(textView);
		}
		
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				final TextView textView = new TextView(activity);
				textView.setHeight(LayoutParams.FILL_PARENT);
				
				if (fVal == null) {
					fVal = new String();
				}
				
				// Values are defaulted and number-formatted as in the paged builders before the
				// String cast below.
				if (item.isNumberFormat()) {
					if (fVal instanceof Double) {
						fVal = StringUtils.formatNumber((Double)fVal, "###,###,###.##");
					} else if (fVal instanceof Integer || fVal instanceof Long) {
						fVal = String.valueOf(fVal);
					} else {
						fVal = StringUtils.formatNumber(StringUtils.toDouble(fVal.toString()), "###,###,###.##");
					}
				}
				
				textView.setText((String)fVal);
				textView.setPadding(10, 8, 8, 8);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, table.getTextSize());
				
				// Odd columns turn blue; even columns keep the default text colour, since no other
				// colour is set for them.
				if(c%2 != 0)
					textView.setTextColor(Color.rgb(0, 113, 191));
				if (item.getGravity() != null) {
					textView.setGravity(item.getGravity());
				}
				
				if (item.isClickable()) {
					textView.setId(__position++);
					textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					textView.setOnClickListener(activity);
					SpannableString sp = new SpannableString((String) fVal);
					sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
					textView.setText(sp);
					
					try {
						XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
						ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
						xml.close();
						textView.setTextColor(csl);
					} catch (Exception e) {

					}
				}

				// Single-line mode comes from the header item and applies to phone cells as well
				// as plain ones.
				textView.setSingleLine(item.isSingleLine());
				
				if (item.isPhone()) {
					// A phone cell holds the text plus a phone icon in one container, with its
					// background taken from ColorMap.
					final LinearLayout tableLayout = new LinearLayout(activity);
					// The container's background key uses row and column parity, e.g. row 0,
					// column 1 gives "BG_TR_0_TD_1".
					tableLayout.setBackgroundColor(ColorMap.getColor("BG_TR_" + r%2 + "_TD_" + c%2));
					if (item.getGravity() != null) {
						tableLayout.setGravity(item.getGravity());
					}
					
					final ImageView iv = new ImageView(activity);
					iv.setPadding(5, 0, 10, 0);
					// The phone icon's tag is "MOBILE_" plus the value of the item's phone
					// variable, separate from the text's tag variable.
					iv.setTag("MOBILE_" + ReflectionUtils.getFieldValue(vData, item.getPhoneVariable()));
					iv.setImageResource(R.drawable.icon_phone_off);
					iv.setOnClickListener(activity);
					
					tableLayout.addView(textView);
					tableLayout.addView(iv);
					
					// The phone container, not the TextView, receives the column width through the
					// row layout params.
					tableRow.addView(tableLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					if (item.getWidth() > 0) {
						textView.setWidth(item.getWidth());
					}
					tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				}
			}
			
			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(wrap);
		
		if (table.isScroll()) {
			final ScrollView sc = new ScrollView(activity);
			sc.setVerticalScrollBarEnabled(true);
			sc.setHorizontalScrollBarEnabled(false);
			sc.addView(tableBody);
			
			vTableLayout.addView(sc);

			// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
			final HorizontalScrollView hsc = new HorizontalScrollView(activity);
			hsc.setHorizontalScrollBarEnabled(true);
			hsc.setVerticalScrollBarEnabled(false);
			hsc.addView(vTableLayout);

			return hsc;
		} else {
			return vTableLayout;
		}
	}
	
	/**
	 * Same as buildTable with the header shown, except that text cells whose value equals
	 * highlight are blue and all other text cells use the td colour.
	 */
	public static ViewGroup buildHighlightTable(final BaseActivity activity, final Table table, final List data, boolean showHeader, String highlight) {
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wrap.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		final int header_th_color = activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);
		
		TableRow tableRow = null;
		final List<HeaderItem> headers = table.getHeaders();
		
		/* Header Section */
		tableRow = new TableRow(activity);
		tableRow.setBackgroundResource(R.drawable.n_list02_bg);
		for (int c = 0; c < headers.size(); c++) {
			final HeaderItem headerItem = headers.get(c);
			final TextView textView = new TextView(activity);
			textView.setText(headerItem.getItemName());
			textView.setTextColor(header_th_color);
			textView.setPadding(10, 8, 8, 8);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
			
			// 文本列宽度计算
			if (headerItem.getWidth() > 0) {
				textView.setWidth(headerItem.getWidth());
			} else {
				// 未作具体指定的话，列宽将会Stretchable
				wrap.setColumnStretchable(c, true);
			}
			
			if (headerItem.getGravity() != null) {
				textView.setGravity(headerItem.getGravity());
			}
			
			tableRow.addView(textView);
		}
		
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < headers.size(); c++) {
			HeaderItem item = headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		int __position = StringUtils.getBaseViewId();
		for (int r = 0; r < data.size(); r++) {
			tableRow = new TableRow(activity);
			
			if (r%2 == 0) {
				tableRow.setBackgroundResource(R.drawable.n_list03_bg);
			} else {
				tableRow.setBackgroundResource(R.drawable.n_list04_bg);
			}

			final Object vData = data.get(r);
			for (int c = 0; c < headers.size(); c++) {
				HeaderItem item = headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				} else {
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setText((String)fVal);
					textView.setPadding(10, 8, 8, 8);
					// highlight.equals requires a non-null highlight; a null cell value never
					// matches, so that cell gets the td colour.
					if(highlight.equals((String)fVal))
						textView.setTextColor(Color.rgb(0, 113, 191));
					else
						textView.setTextColor(header_td_color);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					// As in buildTable, only non-null values become clickable, and the underline
					// colour list overrides the highlight colour.
					if (item.isClickable() && fVal != null) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						textView.setSingleLine(item.isSingleLine());
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			
			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(wrap);
		
		if (table.isScroll()) {
			final ScrollView sc = new ScrollView(activity);
			sc.setVerticalScrollBarEnabled(true);
			sc.setHorizontalScrollBarEnabled(false);
			sc.addView(tableBody);
			
			vTableLayout.addView(sc);

			// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
			final HorizontalScrollView hsc = new HorizontalScrollView(activity);
			hsc.setHorizontalScrollBarEnabled(true);
			hsc.setVerticalScrollBarEnabled(false);
			hsc.addView(vTableLayout);

			return hsc;
		} else {
			return vTableLayout;
		}
	}
	
	/**
	 * Builds a grouped-header table for daily work-time rows: the header is laid out like
	 * buildGroupedTable on n_list02_bg with white text, and body cells rewrite or recolour four
	 * time columns from each row's holiYn, inValid and outValid fields.
	 */
	private static ViewGroup buildWorkTimeTable(final BaseActivity activity, final Table table, final List data) {
		final TableLayout wrap = new TableLayout(activity);
		wrap.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		final float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		final float textSize = table.getTextSize() / minTextSize;
		final float header_title_textSize = activity.getResources().getDimension(R.dimen.n_report_th_title_textsize) * textSize;
		final float header_th_textSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * textSize;
		final float header_td_textSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * textSize;
		activity.getResources().getColor(R.color.n_report_th_font_color);
		final int header_td_color = activity.getResources().getColor(R.color.n_report_td_font_color);

		TableRow tableRow = null;
		final List<HeaderItem> vh_headers = table.getHeaders();
		final List<HeaderItem> sub_headers = new ArrayList<HeaderItem>();
		
		/* Header Section */
		tableRow = new TableRow(activity);
		// One header height unit: group titles and sub-headers take one each, ungrouped headers
		// take two.
		int __th_height = table.getHeaderHeight();
		
		for (int c = 0; c < vh_headers.size(); c++) {
			final HeaderItem headerItem = vh_headers.get(c);
			final List<HeaderItem> thList = headerItem.getSubItems();
			
			// 如果存在分组项的话
			if (thList.size() != 0) {
				final LinearLayout linearLayout = new LinearLayout(activity);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				
				final TextView textView = new TextView(activity);
				textView.setHeight(__th_height);
				textView.setText(headerItem.getItemName());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_th_textSize);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.n_list02_bg);
				textView.setTextColor(Color.WHITE);
				
				linearLayout.addView(textView);
				
				final LinearLayout subLayout = new LinearLayout(activity);
				subLayout.setOrientation(LinearLayout.HORIZONTAL);
				int totalWidth = 0;
				for (int r = 0; r < thList.size(); r++) {
					HeaderItem headerItemList = thList.get(r);
					sub_headers.add(headerItemList);
					
					final TextView subTextView = new TextView(activity);
					subTextView.setText(headerItemList.getItemName());
					subTextView.setHeight(__th_height);
					subTextView.setGravity(Gravity.CENTER);
					subTextView.setTextColor(Color.WHITE);
					subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					subTextView.setBackgroundResource(R.drawable.n_list02_bg);
					
					totalWidth += headerItemList.getWidth();
					if (headerItemList.getWidth() > 0) {
						subTextView.setWidth(headerItemList.getWidth());
					}
					
					subLayout.addView(subTextView);
				}
				if (totalWidth > 0) {
					textView.setWidth(totalWidth);
				} else {
					wrap.setColumnStretchable(c, true);
				}
				
				linearLayout.addView(subLayout);
				tableRow.addView(linearLayout);
			} else { // 如果不存在分组项的话
				// Ungrouped headers become leaf columns and get the highlight flag, as in
				// buildGroupedTable.
				headerItem.setHighLight(true);
				sub_headers.add(headerItem);
				
				TextView textView = new TextView(activity);
				textView.setText(headerItem.getItemName());
				textView.setGravity(Gravity.CENTER);
				textView.setHeight(__th_height*2);
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_title_textSize);
				textView.setBackgroundResource(R.drawable.n_list02_bg);
				
				if (headerItem.getWidth() > 0) {
					textView.setWidth(headerItem.getWidth());
				} else {
					wrap.setColumnStretchable(c, true);
				}
				
				tableRow.addView(textView);
			}
		}
		wrap.addView(tableRow);
		
		/* Body Section */
		final TableLayout tableBody;
		
		// 长表格式的话，每个表格后空10pt
		if (table.isScroll()) {
			tableBody = new TableLayout(activity);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 10);
			tableBody.setLayoutParams(lp);
		} else {
			// 非长表时表体与表头共用一个TableLayout
			tableBody = wrap;
		}
		
		// 未指定宽度的列设为可拉伸
		for (int c = 0; c < sub_headers.size(); c++) {
			HeaderItem item = sub_headers.get(c);
			if (item.getWidth() <= 0)
				tableBody.setColumnStretchable(c, true);
		}
		
		int __position = StringUtils.getBaseViewId();
		// Today's date as yyyy-MM-dd is read once, so every row is compared with the same value
		// even if building spans midnight.
		String nowDateTime = DateUtil.getCurrentDate("yyyy-MM-dd");
		for (int r = 0; r < data.size(); r++) {
			
			tableRow = new TableRow(activity);

			final Object vData = data.get(r);
			for (int c = 0; c < sub_headers.size(); c++) {
				HeaderItem item = sub_headers.get(c);
				Object fVal = ReflectionUtils.getFieldValue(vData, item.getItemVariable());
				
				// 当天的数据行使用不同背景
				if(nowDateTime.equals((String)ReflectionUtils.getFieldValue(vData, "workYmd"))){
					// The row background is set once per column inside the cell loop, with the
					// same result each time; rows whose workYmd equals today get n_list03_bg and
					// all others n_list04_bg.
					tableRow.setBackgroundResource(R.drawable.n_list03_bg);
				}else{
					tableRow.setBackgroundResource(R.drawable.n_list04_bg); 
				}
				
				if ("ICON".equals(item.getItemType()) && StringUtils.defaultString((String)fVal, "").length() > 0) {
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setPadding(5, 5, 5, 5);
					linearLayout.setGravity(Gravity.CENTER);
					final ImageView iv = new ImageView(activity);
					iv.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
					iv.setOnClickListener(activity);
					iv.setImageResource(item.getIconResourceId());
					linearLayout.addView(iv);
					// ICON cells without a width fill the parent instead of wrapping, unlike the
					// other builders.
					tableRow.addView(linearLayout, item.getWidth() > 0 ? item.getWidth() : LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				} else {
					final TextView textView = new TextView(activity);
					textView.setHeight(LayoutParams.FILL_PARENT);
					textView.setPadding(10, 8, 8, 8);
					textView.setText((String)fVal);
					// holiYn is read for every text cell and then compared with equals, so each
					// row must carry a non-null holiYn String.
					String holiYn = (String)ReflectionUtils.getFieldValue(vData,"holiYn");
					
					// Planned in and out times are replaced by "休假" on rows where holiYn is "Y".
					if("planWorkInTime".equals(item.getItemVariable())){
						if(holiYn.equals("Y")){
							textView.setText("休假");
						}
					}else if("planWorkOutTime".equals(item.getItemVariable())){
						if(holiYn.equals("Y")){
							textView.setText("休假");
						}
					}else if("rsltWorkInTime".equals(item.getItemVariable())){
						// The actual in-time turns red when inValid is "N", and shows "休假" only
						// when holiYn is "Y" and rsltWorkInTime is "-".
						String inValid = (String)ReflectionUtils.getFieldValue(vData,"inValid");
						String inTime = (String)ReflectionUtils.getFieldValue(vData,"rsltWorkInTime");
						if(inValid.equals("N")){
							textView.setTextColor(Color.rgb(255, 0, 0));
						}
						if(holiYn.equals("Y") && inTime.equals("-")){
							textView.setText("休假");
						}
					}else if("rsltWorkOutTime".equals(item.getItemVariable())){
						// The actual out-time turns red when outValid is "N"; its holiday label
						// also depends on the in-time being "-", not on the out-time.
						String outValid =(String)ReflectionUtils.getFieldValue(vData,"outValid");
						String inTime = (String)ReflectionUtils.getFieldValue(vData,"rsltWorkInTime");
						ReflectionUtils.getFieldValue(vData,"rsltWorkOutTime");
						if(outValid.equals("N")){
							textView.setTextColor(Color.rgb(255, 0, 0));
						}
						if(holiYn.equals("Y") && inTime.equals("-")){
							textView.setText("休假");
						}
					}else{
						// Only columns other than the four time fields get the td colour; time
						// columns keep the default or red colour.
						textView.setTextColor(header_td_color);
					}
					
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_td_textSize);
					if (item.getGravity() != null) {
						textView.setGravity(item.getGravity());
					}
					
					if (item.isClickable() && fVal != null) {
						textView.setId(__position++);
						textView.setTag(item.getTagVariable() + "_" + ReflectionUtils.getFieldValue(vData, item.getTagVariable()));
						textView.setOnClickListener(activity);
						SpannableString sp = new SpannableString((String) fVal);
						sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
						textView.setText(sp);
						
						try {
							XmlResourceParser xml = activity.getResources().getXml(R.drawable.text_underline);
							ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xml);
							xml.close();
							textView.setTextColor(csl);
						} catch (Exception e) {

						}
					}
					
					if (item.isPhone()) {
						textView.setSingleLine(false);
						Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
						tableRow.addView(textView, item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					} else {
						// Body text may wrap: single-line mode is off here for every column,
						// whatever the header item says.
						textView.setSingleLine(false);
						if (item.getWidth() > 0) {
							textView.setWidth(item.getWidth());
						}
						tableRow.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			tableBody.addView(tableRow);
		}

		final LinearLayout vTableLayout = new LinearLayout(activity);
		vTableLayout.setOrientation(LinearLayout.VERTICAL);
		vTableLayout.addView(wrap);
		
		if (table.isScroll()) {
			final ScrollView sc = new ScrollView(activity);
			sc.setVerticalScrollBarEnabled(true);
			sc.setHorizontalScrollBarEnabled(false);
			sc.addView(tableBody);
			
			// The body ScrollView fills the stack's width below the header, and the stack fills
			// the HorizontalScrollView's width.
			vTableLayout.addView(sc,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			// ScrollView时需要加上HorizontalScrollView控件以使得有底部的水平滚动条
			final HorizontalScrollView hsc = new HorizontalScrollView(activity);
			hsc.setHorizontalScrollBarEnabled(true);
			hsc.setVerticalScrollBarEnabled(false);
			hsc.addView(vTableLayout,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			return hsc;
		} else {
			return vTableLayout;
		}
	}
}
