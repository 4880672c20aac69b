/*
 * Detail-data item that carries one loadingText string and nothing else.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.f100.main.detail.v3.arch.HouseDetailData

class LoadingTextData(val loadingText: String): HouseDetailData()
