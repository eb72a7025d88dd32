/*
 * Mutable bean carrying menuId and menuCHN together with menuDivision and menuDivisionCHN, two int
 * values divisionOrder and menuOrder, a specific string and an appType string, all read and
 * written through plain accessors.
 */
package com.nornevik.promotermobile.system.entity;

public class MobileMenu {
    private String menuId;
    private String menuCHN;
    private String menuDivision;
    private String menuDivisionCHN;
    /**
     * Both orders default to 0; this class stores them but does not sort by them.
     */
    private int divisionOrder;
    private int menuOrder;
    /**
     * Holds a plain String; SPECIFIC_Y and SPECIFIC_N below are not enforced, so compare it with
     * equals against them and expect null when it is unset.
     */
    private String specific;
    private String appType;

    public static final String SPECIFIC_Y = "Y";
    public static final String SPECIFIC_N = "N";

    /**
     * Leaves every field at its default: strings null and both orders 0.
     */
    public MobileMenu() {
    }

    /**
     * Takes both orders positionally after the two division strings; specific and appType stay
     * null.
     */
    public MobileMenu(String menuId, String menuCHN, String menuDivision, String menuDivisionCHN, int divisionOrder, int menuOrder) {
        this.menuId = menuId;
        this.menuCHN = menuCHN;
        this.menuDivision = menuDivision;
        this.menuDivisionCHN = menuDivisionCHN;
        this.divisionOrder = divisionOrder;
        this.menuOrder = menuOrder;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuCHN() {
        return menuCHN;
    }

    public void setMenuCHN(String menuCHN) {
        this.menuCHN = menuCHN;
    }

    public String getMenuDivision() {
        return menuDivision;
    }

    public void setMenuDivision(String menuDivision) {
        this.menuDivision = menuDivision;
    }

    public String getMenuDivisionCHN() {
        return menuDivisionCHN;
    }

    public void setMenuDivisionCHN(String menuDivisionCHN) {
        this.menuDivisionCHN = menuDivisionCHN;
    }

    public int getDivisionOrder() {
        return divisionOrder;
    }

    public void setDivisionOrder(int divisionOrder) {
        this.divisionOrder = divisionOrder;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
