/*
 * Adds no parameters and sends only BaseYgpReq's session fields, with mobile when the user has
 * one.
 */
package com.lansavio.gasbusiness.future.req;

public class GetCompanyDetailReq extends BaseYgpReq {
}
