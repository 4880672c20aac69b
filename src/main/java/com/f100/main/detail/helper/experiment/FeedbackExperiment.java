/*
 * Empty subclass of i that adds no members of its own.
 */
package com.f100.main.detail.helper.experiment;

import com.bytedance.dataplatform.i;

public class FeedbackExperiment extends i {
}
