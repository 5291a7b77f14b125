/*
 * Wraps one LadderData object under ladderUsageData beside BaseYgpResp's status fields, with no
 * default when it is unset.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.LadderData;

public class LadderGasResp extends BaseYgpResp {

	private LadderData ladderUsageData;

	public LadderData getLadderUsageData() {
		return ladderUsageData;
	}

	public void setLadderUsageData(LadderData ladderUsageData) {
		this.ladderUsageData = ladderUsageData;
	}
	
}
