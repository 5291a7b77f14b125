/*
 * Adds nothing to BaseBeanReq; it only gives point reads their own request type.
 */
package com.lansavio.blecore.protocol.req;

public class PointReadRequest extends BaseBeanReq {
}
