package com.lansavio.gasbusiness.data.bean;

/**
 * 报修单: the same fields as a business apply.
 */
public class RepairItem extends BusinessApplyItem {
}
