package com.f100.main.detail.model.neighbor;

public class Comment {
}
