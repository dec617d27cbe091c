/*
 * Callbacks a view must expose for loading state and resource-based messages.
 */
package com.velrefen.draletra.base

interface MvpView {

    fun showLoading()

    fun hideLoading()

    fun showMessageRes(res: Int)

}
