package com.lansavio.gasbusiness.future.resp;

public class GetIcbcInfoResp extends BaseYgpResp {

    private String payInfo; // PayInfo as JSON text

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * ICBC order parameters, sent by the server as JSON text in payInfo.
     */
    public static class PayInfo {
        private String tranData;
        private String merSignMsg;
        private String merCert;

        public String getTranData() {
            return tranData;
        }

        public String getMerSignMsg() {
            return merSignMsg;
        }

        public String getMerCert() {
            return merCert;
        }
    }
}
