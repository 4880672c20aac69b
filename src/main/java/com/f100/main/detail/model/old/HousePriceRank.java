package com.f100.main.detail.model.old;

public class HousePriceRank {
}
