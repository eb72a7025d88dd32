/*
 * Declares an empty class with no fields or methods, which RepairShopListResult holds as its form.
 */
package com.nornevik.promotermobile.other.entity;

public class RepairShopForm {
}
