/*
 * Carries a list of Message under notifyList beside BaseYgpResp's status fields; a list that was
 * never set reads back as null.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.Message;

import java.util.List;

public class GetMessageResp extends BaseYgpResp {

	private List<Message> notifyList;

	public List<Message> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(List<Message> notifyList) {
		this.notifyList = notifyList;
	}
	
	
}
