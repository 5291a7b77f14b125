/*
 * Adds no parameters and sends only BaseSgpReq's session, channel, timestamp and version.
 */
package com.lansavio.gasbusiness.future.req;

public class GetRepairReq extends BaseSgpReq {
}
