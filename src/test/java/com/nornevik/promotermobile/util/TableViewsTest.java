/*
 * Builds a table of two menu items with two headed columns through TableViews.buildTable and
 * checks the resulting view tree. The FAQ activity only supplies the context and its default text
 * size.
 */
package com.nornevik.promotermobile.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.FAQActivity;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableViewsTest {

	/**
	 * Reads the text of one cell, and the cast requires that child of the row to be a TextView.
	 */
	private static String text(TableRow row, int column) {
		return ((TextView) row.getChildAt(column)).getText().toString();
	}

	@Test
	public void buildTableMakesAHeaderAndARowPerItem() {
		StubServerSupport.login("S2001", "super123");
		FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
		Table table = new Table(false);
		table.setTextSize(activity.defaultTextSize);
		// Each header names the item property that fills its column, here menuCHN and
		// menuDivisionCHN.
		table.addHeader(new HeaderItem("菜单", "menuCHN", 0, Gravity.CENTER));
		table.addHeader(new HeaderItem("分类", "menuDivisionCHN", 0, Gravity.CENTER));
		List<MobileMenu> menus = Arrays.asList(new MobileMenu("NOTC0001", "公告", "NOTC", "通知", 1, 1),
				new MobileMenu("INPT0001", "销售录入", "INPT", "销售", 2, 1));

		ViewGroup view = TableViews.buildTable(activity, table, menus);

		// The returned group holds the table layout as its first child. One header row plus one
		// row per menu gives 3 rows, and row 2, column 1 holds the second menu's division name.
		TableLayout rows = (TableLayout) view.getChildAt(0);
		assertEquals(3, rows.getChildCount());
		assertEquals("菜单", text((TableRow) rows.getChildAt(0), 0));
		assertEquals("公告", text((TableRow) rows.getChildAt(1), 0));
		assertEquals("销售", text((TableRow) rows.getChildAt(2), 1));
	}
}
