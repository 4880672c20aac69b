package com.f100.main.detail.model.rent;

public class RentHouseDetailInfo {
}
