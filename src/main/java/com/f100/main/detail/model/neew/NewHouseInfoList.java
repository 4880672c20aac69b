package com.f100.main.detail.model.neew;

public class NewHouseInfoList {
}
