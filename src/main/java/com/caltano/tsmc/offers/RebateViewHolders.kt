package com.caltano.tsmc.offers

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RebatesHolderBinding
import app.rebates.composable.AndroidRebateEvbetixCard
import app.rebates.composable.AndroidRebatesCountHeader
import app.rebates2.Rebate
import app.theme2.applyTsmcTheme
import cashback.viewmodel.RedeemScreenViewModel

/** The rebates rows of the offers lists: the rebates' count and a rebate's card (a tap clips it, its details open it). */
object RebateViewHolders {

    class RebatesCountViewHolder(private val binding: RebatesHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindRebatesCount(count: Int) {
            binding.composeView.setContent { applyTsmcTheme { AndroidRebatesCountHeader(count) } }
        }
    }

    class RebateItemViewHolder(private val binding: RebatesHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindRebate(rebate: Rebate, rebatesListViewModel: RedeemScreenViewModel) {
            binding.composeView.setContent { applyTsmcTheme { AndroidRebateEvbetixCard(rebate, rebatesListViewModel) } }
        }
    }
}
