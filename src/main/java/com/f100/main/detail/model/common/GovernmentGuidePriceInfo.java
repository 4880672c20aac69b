package com.f100.main.detail.model.common;

public class GovernmentGuidePriceInfo {
}
