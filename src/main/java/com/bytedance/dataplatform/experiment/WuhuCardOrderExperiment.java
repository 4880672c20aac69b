/*
 * Reads the integer card-order flag for the detail page: returns the FeedbackExperiment default
 * when that experiment is disabled, otherwise asks ExperimentClient under the
 * f_wuhu_detail_card_order key using FeedbackExperiment's default and config.
 */
package com.bytedance.dataplatform.experiment;

import com.bytedance.dataplatform.ExperimentClient;
import com.f100.main.detail.helper.experiment.FeedbackExperiment;

public class WuhuCardOrderExperiment {
    public static Integer getCardOrderFlag(boolean async) {
        FeedbackExperiment fe = new FeedbackExperiment();
        if (!fe.isEnabled()) {
            return fe.getDefaultValue();
        } else {
            return (Integer) ExperimentClient.getExperimentValue("f_wuhu_detail_card_order", Integer.class, fe.getDefaultValue(), fe.getExperimentConfig(), async);
        }
    }
}
