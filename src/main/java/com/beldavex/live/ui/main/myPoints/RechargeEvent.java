package com.beldavex.live.ui.main.myPoints;

import com.beldavex.live.bean.RechargeJson;

/**
 * Posts the recharge config to RechargeFragment.
 */
public class RechargeEvent {
    public RechargeJson rechargeJson;

    public RechargeEvent(RechargeJson rechargeJson) {
        this.rechargeJson = rechargeJson;
    }
}
