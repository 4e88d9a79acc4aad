/*
 * Holds the add-money screen's request results as LiveData, plus a loader flag. showLoader sets
 * the flag. getPaymentQr and addMoney clear it only after storing the repository's answer, so
 * observers see the result before the loader goes false. getAddMoneyReport leaves the flag alone.
 * Each call launches on viewModelScope and is cancelled with the ViewModel, and any stored answer
 * may be null.
 */
package com.jalvevex.game.addMoney

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvevex.game.Repository
import com.jalvevex.game.api.request.AddMoneyRequest
import com.jalvevex.game.api.request.CheckLoginRequest
import com.jalvevex.game.api.request.GetPaymentQrRequest
import com.jalvevex.game.api.response.GetAddMoneyReportResponse
import com.jalvevex.game.api.response.GetPaymentQrResponse
import com.jalvevex.game.api.response.VerifyResponse
import kotlinx.coroutines.launch

class AddMoneyViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Starts false, and only showLoader sets it true, so a caller must call showLoader before a
     * request to show progress.
     */
    val loader = MutableLiveData(false)

    val paymentQrResponse = MutableLiveData<GetPaymentQrResponse?>()

    val response = MutableLiveData<VerifyResponse?>()

    val addMoneyReport = MutableLiveData<GetAddMoneyReportResponse?>()

    fun showLoader() {
        loader.value = true
    }

    fun getPaymentQr(userId: String, token: String, amount: String) {
        viewModelScope.launch {
            paymentQrResponse.value = repository.getPaymentQr(GetPaymentQrRequest(userId, token, amount))
            loader.value = false
        }
    }

    fun addMoney(
        userId: String,
        token: String,
        amount: String,
        approvalRefNo: String,
        responseCode: String,
        transactionId: String,
        transactionRefId: String,
        status: String
    ) {
        viewModelScope.launch {
            response.value = repository.addMoney(
                AddMoneyRequest(userId, token, amount, approvalRefNo, responseCode, transactionId, transactionRefId, status)
            )
            loader.value = false
        }
    }

    fun getAddMoneyReport(userId: String, token: String) {
        viewModelScope.launch {
            // Reuses CheckLoginRequest, since the report needs only the credentials.
            addMoneyReport.value = repository.getAddMoneyReport(CheckLoginRequest(userId, token))
        }
    }

    class AddMoneyViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns an AddMoneyViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AddMoneyViewModel(repository) as T
    }
}
