/*
 * Holds the strategy list for the card RecyclerView and binds each position to a
 * StrategyViewHolder inflated from the card layout.
 */
package com.f100.main.detail.headerview.newhouse.strategy

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.f100.android.R
import com.f100.main.detail.model.neighbor.Strategy

class StrategyAdapter : RecyclerView.Adapter<StrategyViewHolder>() {

    private var strategies: List<Strategy> = emptyList()

    override fun getItemCount(): Int {
        return strategies.size
    }

    /**
     * Only stores the reference and does not notify observers; NeighborStrategyView calls it
     * before it attaches the adapter.
     */
    fun setStrategies(strategies: List<Strategy>) {
        this.strategies = strategies
    }

    override fun onBindViewHolder(holder: StrategyViewHolder, position: Int) {
        holder.bind(position, strategies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrategyViewHolder {
        return StrategyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.strategy_content_viewholder, parent, false))
    }
}
