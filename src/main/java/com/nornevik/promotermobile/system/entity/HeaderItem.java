/*
 * Describes one node of a tree of HeaderItem objects: an itemName, an itemVariable key, a set of
 * flags, layout values and a list of child HeaderItem nodes. The grouping constructors take
 * varargs children and append them through addSubItem, so a nested header can be built in one
 * expression. The leaf constructors overlap, and the wider ones chain through this(...) to a
 * narrower one before setting width, gravity or highLight. Anything a constructor does not set
 * keeps its field default, as noted on the fields below.
 */
package com.nornevik.promotermobile.system.entity;

import java.util.ArrayList;
import java.util.List;

public class HeaderItem {
    /**
     * itemType starts as TYPE_TXT; setItemType accepts any string, so these three constants are
     * not enforced.
     */
    public static final String TYPE_TXT = "TXT";
    public static final String TYPE_IMAGE = "IMG";
    public static final String TYPE_ICON = "ICON";
    private String itemName;
    private String itemVariable;
    /**
     * Created eagerly so addSubItem and the varargs constructors can append without a null check;
     * setSubItems replaces the list itself, and after setSubItems(null) a later addSubItem throws
     * NullPointerException.
     */
    private List<HeaderItem> subItems = new ArrayList<>();

    /**
     * All four flags start false; only the constructors that take them as arguments, or their
     * setters, turn them on.
     */
    private boolean clickable = false;
    private boolean editable = false;
    private boolean dropDownable = false;
    private boolean checkBoxable = false;
    private String tagVariable;
    /**
     * Stays 0 in every constructor without a width parameter.
     */
    private int width;
    /**
     * Unlike the other flags singleLine starts true, and no constructor changes it; only
     * setSingleLine can.
     */
    private boolean singleLine = true;
    private int iconResourceId;
    private String itemType = TYPE_TXT;
    /**
     * Boxed, so it stays null unless a gravity-taking constructor or setGravity assigns it; using
     * it where an int is needed unboxes it and throws on null.
     */
    private Integer gravity;
    private boolean phone;
    private String phoneVariable;
    private boolean highLight;
    /**
     * span, googleMap and detailTitleWidth are set by no constructor; they keep 0 or false until
     * their setters run.
     */
    private int span;
    private boolean numberFormat = false;
    private boolean googleMap;
    private int detailTitleWidth;

    public HeaderItem() {
    }

    public HeaderItem(String itemName, String itemVariable) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
    }

    public HeaderItem(String itemName, String itemVariable, Integer gravity) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
        this.gravity = gravity;
    }

    /**
     * The isPhone argument lands in the phone field, read back through isPhone().
     */
    public HeaderItem(String itemName, String itemVariable, Integer gravity, boolean isPhone, String phoneVariable) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
        this.gravity = gravity;
        this.phone = isPhone;
        this.phoneVariable = phoneVariable;
    }

    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
        this.clickable = clickable;
        this.tagVariable = tagVariable;
    }

    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable, boolean checkBoxable) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
        this.clickable = clickable;
        this.tagVariable = tagVariable;
        this.checkBoxable = checkBoxable;
    }

    /**
     * editable, dropDownable and numberFormat are taken positionally after tagVariable, so
     * swapping two of these booleans still compiles.
     */
    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable, boolean editable, boolean dropDownable, boolean numberFormat) {
        this.itemName = itemName;
        this.itemVariable = itemVariable;
        this.clickable = clickable;
        this.tagVariable = tagVariable;
        this.editable = editable;
        this.dropDownable = dropDownable;
        this.numberFormat = numberFormat;
    }

    /**
     * Appends each element of subs in argument order via addSubItem; with no subs the child list
     * stays empty, null elements are stored as given, and an explicit null array throws
     * NullPointerException in the loop.
     */
    public HeaderItem(String itemName, boolean highLight, HeaderItem... subs) {
        this.itemName = itemName;
        this.highLight = highLight;
        for (HeaderItem sub : subs) {
            addSubItem(sub);
        }
    }

    /**
     * Same grouping as above with highLight left false.
     */
    public HeaderItem(String itemName, HeaderItem... subs) {
        this.itemName = itemName;
        for (HeaderItem sub : subs) {
            addSubItem(sub);
        }
    }

    /**
     * Chains to the three-argument constructor first, so name, variable and gravity are set before
     * highLight.
     */
    public HeaderItem(String itemName, String itemVariable, Integer gravity, boolean highLight) {
        this(itemName, itemVariable, gravity);
        this.highLight = highLight;
    }

    public HeaderItem(String itemName, String itemVariable, Integer gravity, boolean highLight, int width) {
        this(itemName, itemVariable, gravity);
        this.highLight = highLight;
        this.width = width;
    }

    /**
     * Chains to the four-argument clickable constructor, then adds width and gravity; for example
     * width 120 with gravity null gives a clickable item whose getGravity returns null.
     */
    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable, int width, Integer gravity) {
        this(itemName, itemVariable, clickable, tagVariable);
        this.width = width;
        this.gravity = gravity;
    }

    /**
     * Chains to the seven-argument constructor with editable, dropDownable and numberFormat, then
     * sets width and gravity on top.
     */
    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable, boolean editable, boolean dropDownable, boolean numberFormat, int width, Integer gravity) {
        this(itemName, itemVariable, clickable, tagVariable, editable, dropDownable, numberFormat);
        this.width = width;
        this.gravity = gravity;
    }

    /**
     * Chains to the five-argument checkBoxable constructor, then sets width and gravity.
     */
    public HeaderItem(String itemName, String itemVariable, boolean clickable, String tagVariable, boolean checkBoxable, int width, Integer gravity) {
        this(itemName, itemVariable, clickable, tagVariable, checkBoxable);
        this.width = width;
        this.gravity = gravity;
    }

    /**
     * Chains to the two-argument constructor; the next overload differs only by the trailing
     * numberFormat flag.
     */
    public HeaderItem(String itemName, String itemVariable, int width, Integer gravity) {
        this(itemName, itemVariable);
        this.width = width;
        this.gravity = gravity;
    }

    public HeaderItem(String itemName, String itemVariable, int width, Integer gravity, boolean numberFormat) {
        this(itemName, itemVariable);
        this.width = width;
        this.gravity = gravity;
        this.numberFormat = numberFormat;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemVariable() {
        return itemVariable;
    }

    public void setItemVariable(String itemVariable) {
        this.itemVariable = itemVariable;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item's children.
     */
    public List<HeaderItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<HeaderItem> subItems) {
        this.subItems = subItems;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDropDownable() {
        return dropDownable;
    }

    public void setDropDownable(boolean dropDownable) {
        this.dropDownable = dropDownable;
    }

    public boolean isCheckBoxable() {
        return checkBoxable;
    }

    public void setCheckBoxable(boolean checkBoxable) {
        this.checkBoxable = checkBoxable;
    }

    public String getTagVariable() {
        return tagVariable;
    }

    public void setTagVariable(String tagVariable) {
        this.tagVariable = tagVariable;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Integer getGravity() {
        return gravity;
    }

    public void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public String getPhoneVariable() {
        return phoneVariable;
    }

    public void setPhoneVariable(String phoneVariable) {
        this.phoneVariable = phoneVariable;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    /**
     * No duplicate or null check: the same item can be added twice and then appears twice.
     */
    public void addSubItem(HeaderItem headerItem) {
        subItems.add(headerItem);
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public boolean isNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(boolean numberFormat) {
        this.numberFormat = numberFormat;
    }

    public boolean isGoogleMap() {
        return googleMap;
    }

    public void setGoogleMap(boolean googleMap) {
        this.googleMap = googleMap;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getDetailTitleWidth() {
        return detailTitleWidth;
    }

    public void setDetailTitleWidth(int detailTitleWidth) {
        this.detailTitleWidth = detailTitleWidth;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
