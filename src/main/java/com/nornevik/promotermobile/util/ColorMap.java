/*
 * Looks up table background colors by key: header cells, body cells by row and column parity, and
 * highlighted cells.
 */
package com.nornevik.promotermobile.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 表格的配色: 表头(BG_TH_*), 表体的斑马行(BG_TR_<行%2>_TD_<列%2>)及高亮列(BG_TR_<行%2>_HL_<列%2>)
 */
public final class ColorMap {

	private static final Map<String, Integer> COLORS = new HashMap<String, Integer>();

	static {
		COLORS.put("BG_TH_TOP", 0xFF3A6EA5);
		COLORS.put("BG_TH_TOP_0", 0xFF3A6EA5);
		COLORS.put("BG_TH_TOP_1", 0xFF335F8E);
		COLORS.put("BG_TH_0", 0xFF5A8BC0);
		COLORS.put("BG_TH_1", 0xFF4F7DB0);
		COLORS.put("BG_TR_0_TD_0", 0xFFFFFFFF);
		COLORS.put("BG_TR_0_TD_1", 0xFFF4F7FB);
		COLORS.put("BG_TR_1_TD_0", 0xFFEAF0F7);
		COLORS.put("BG_TR_1_TD_1", 0xFFE0E8F2);
		COLORS.put("BG_TR_0_HL_0", 0xFFFFF5CC);
		COLORS.put("BG_TR_0_HL_1", 0xFFFFF0B8);
		COLORS.put("BG_TR_1_HL_0", 0xFFFCEBB0);
		COLORS.put("BG_TR_1_HL_1", 0xFFF8E59E);
	}

	public static int getColor(String key) {
		// For example, row 3 and column 2 give the key BG_TR_1_TD_0. An unknown key makes get
		// return null, and unboxing that to int throws a NullPointerException.
		return COLORS.get(key);
	}
}
