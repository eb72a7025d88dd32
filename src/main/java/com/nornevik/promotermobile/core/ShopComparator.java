/*
 * Orders Shop objects first by a grade rank taken from their products, then by shop name using a
 * Simplified Chinese collator. compare computes a rank for each shop through gradeRank and uses
 * the collator only when the ranks tie.
 */
package com.nornevik.promotermobile.core;

import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.shop.entity.ShopProduct;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

// 按照等级+名称中文排序
final class ShopComparator implements Comparator {
	final LocalDataRepository owner;
	
	ShopComparator(LocalDataRepository owner) {
		this.owner = owner;
		this.collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
	}
	
	public final int compare(Object arg1, Object arg2) {
		Shop shop1 = (Shop) arg1;
		Shop shop2 = (Shop) arg2;
		List<ShopProduct> shopProducts1 = shop1.getShopProducts();
		List<ShopProduct> shopProducts2 = shop2.getShopProducts();
		int weight1 = gradeRank(shopProducts1);
		int weight2 = gradeRank(shopProducts2);
		// Lower rank sorts first. Ranks lie between 0 and 10, so the subtraction cannot overflow.
		return (weight1 == weight2 ? collator.compare(shop1.getShopName(), shop2.getShopName()) : (weight1 - weight2));
	}
	
	private static int gradeRank(List<ShopProduct> shopProducts) {
		// 取第一个GSM/CDMA/LTE产品的等级，S最前，没有时为Z
		String grade = "Z";
		boolean shift = true;
		
		for (ShopProduct sc: shopProducts) {
			String proid = sc.getProduct().getProductId();
			// Only the first product whose id equals GSM, CDMA or LTE, ignoring case, sets the
			// grade. The shift flag makes later matches skip.
			if (shift && (proid.equalsIgnoreCase("GSM") || proid.equalsIgnoreCase("CDMA") || proid.equalsIgnoreCase("LTE"))) {
				grade = sc.getLocationGrade();
				shift = false;
			}
		}
		
		// For example, grade B gives 2, and a shop with no matching product keeps Z and gives 6.
		// Any other grade, such as F, gives 10 and sorts after both.
		return (grade.equals("S") ? 0 : 
			(grade.equals("A") ? 1 :
				(grade.equals("B") ? 2 : 
					(grade.equals("C") ? 3 : 
						(grade.equals("D") ? 4 : 
							(grade.equals("E") ? 5 : 
								(grade.equals("Z") ? 6 : 10)))))));
	}
	
	Collator collator;
}
