package com.f100.main.homepage.recommend.model;

public class HomepageSecondHandHouse {
}
