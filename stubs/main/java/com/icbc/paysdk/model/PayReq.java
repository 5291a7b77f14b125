// Stand-in for the ICBC (Industrial and Commercial Bank of China) pay SDK's request bean com.icbc.paysdk.model.PayReq.
package com.icbc.paysdk.model;

/** The fields of one ICBC payment request, as the server signed them. */
public class PayReq {
    private String interfaceName;
    private String interfaceVersion;
    private String tranData;
    private String merSignMsg;
    private String merCert;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }

    @Override
    public String toString() {
        return interfaceName + " " + interfaceVersion + " tranData=" + tranData;
    }
}
