/*
 * Adds no parameters of its own and sends only BaseSgpReq's session, channel, timestamp and
 * version.
 */
package com.lansavio.gasbusiness.future.req;

public class GetApplyReq extends BaseSgpReq {
}
