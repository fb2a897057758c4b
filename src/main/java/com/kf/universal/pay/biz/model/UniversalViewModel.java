package com.kf.universal.pay.biz.model;

/** The payment page's view model parts. */
public class UniversalViewModel {

    /** A fee or deduction row. */
    public static class TotalFeeItem {
        public String iconUrl;
        public String tagIcon;
        public String name;
        public String value;
        public boolean isShowDeductionCheckbox;
        public boolean isSelected;
        public int channelId;
        public String deductionURL;
        public String deductionId;
        public int status;
        public String couponId;
    }
}
