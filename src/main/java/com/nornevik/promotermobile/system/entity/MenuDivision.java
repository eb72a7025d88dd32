/*
 * Mutable bean grouping a divisionId and divisionCHN with two int icon values, a Class<?>
 * activityClass, a system flag and an appType string. The two constructors differ only by
 * dialogIcon, and neither sets appType; only setAppType does.
 */
package com.nornevik.promotermobile.system.entity;

public class MenuDivision {
    private String divisionId;
    private String divisionCHN;
    /**
     * icon and dialogIcon are plain ints with 0 as their default.
     */
    private int icon;
    private int dialogIcon;
    private boolean system;
    /**
     * Stores a Class object rather than an instance; the wildcard type accepts any class, and
     * nothing here checks it.
     */
    private Class<?> activityClass;
    private String appType;

    public MenuDivision() {
    }

    /**
     * In both constructors activityClass precedes the system flag; here dialogIcon sits between
     * icon and activityClass.
     */
    public MenuDivision(String divisionId, String divisionCHN, int icon, int dialogIcon, Class<?> activityClass, boolean system) {
        this.divisionId = divisionId;
        this.divisionCHN = divisionCHN;
        this.icon = icon;
        this.dialogIcon = dialogIcon;
        this.activityClass = activityClass;
        this.system = system;
    }

    /**
     * Leaves dialogIcon at 0 and appType null.
     */
    public MenuDivision(String divisionId, String divisionCHN, int icon, Class<?> activityClass, boolean system) {
        this.divisionId = divisionId;
        this.divisionCHN = divisionCHN;
        this.icon = icon;
        this.activityClass = activityClass;
        this.system = system;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionCHN() {
        return divisionCHN;
    }

    public void setDivisionCHN(String divisionCHN) {
        this.divisionCHN = divisionCHN;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getDialogIcon() {
        return dialogIcon;
    }

    public void setDialogIcon(int dialogIcon) {
        this.dialogIcon = dialogIcon;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
