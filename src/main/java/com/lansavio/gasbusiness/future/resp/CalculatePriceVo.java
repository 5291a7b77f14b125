package com.lansavio.gasbusiness.future.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 燃气费用计算结果: the amount to pay for a recharge, its split over the ladder stairs, and the
 * ladder price model that is written to the card. Passed to the pay screens as an Intent extra.
 */
public class CalculatePriceVo implements Serializable {

    private String paymentAmount; // 付款金额
    private String rechargeVolumn; // 充值气量
    private List<Stair> gasDetails; // 各阶梯的气量和金额
    private String gasDetailStr; // 气量明细字符串, sent back with the payment
    private GasPriceModelBean gasPriceModel; // 阶梯价格模型

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getRechargeVolumn() {
        return rechargeVolumn;
    }

    public List<Stair> getGasDetails() {
        return gasDetails;
    }

    public String getGasDetailStr() {
        return gasDetailStr;
    }

    public GasPriceModelBean getGasPriceModel() {
        return gasPriceModel;
    }

    public static class GasPriceModelBean implements Serializable {

        private String priceUpdateNum; // 调价次数
        private String startTime; // 新价格启用时间
        private String cicleStartTime; // 阶梯周期开始时间
        private List<ModelListBean> modelList; // 阶梯档位, 5档

        public String getPriceUpdateNum() {
            return priceUpdateNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getCicleStartTime() {
            return cicleStartTime;
        }

        public List<ModelListBean> getModelList() {
            return modelList;
        }

        /**
         * One stair of the ladder: its price and the volume where it ends. Stairs sort by that
         * volume, smallest first; a stair without a volume (the open top stair, or an unused
         * one) sorts last.
         */
        public static class ModelListBean implements Serializable, Comparable<ModelListBean> {

            private String price;
            private String volumn;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getVolumn() {
                return volumn;
            }

            public void setVolumn(String volumn) {
                this.volumn = volumn;
            }

            @Override
            public int compareTo(ModelListBean other) {
                return Double.compare(toNumber(volumn), toNumber(other.volumn));
            }

            private static double toNumber(String volumn) {
                try {
                    return Double.parseDouble(volumn);
                } catch (Exception e) {
                    return Double.MAX_VALUE;
                }
            }
        }
    }
}
