package com.nornevik.promotermobile.core.entity;

/**
 * City as the master data sends it; stored in CD_APP_CITY with its office and province.
 */
public class MobileCity {
	private String cityId;
	private String cityName;
	private String cityLevel;
	private MobileOffice mobileOffice;
	private Province province;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityLevel() {
		return cityLevel;
	}

	public MobileOffice getMobileOffice() {
		return mobileOffice;
	}

	public Province getProvince() {
		return province;
	}

	/**
	 * Province (省) of a city; only its id is stored (SUNG_CD).
	 */
	public static class Province {
		private String provinceId;

		public String getProvinceId() {
			return provinceId;
		}
	}
}
