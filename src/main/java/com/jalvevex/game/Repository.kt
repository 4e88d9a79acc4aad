/*
 * Wraps each remote endpoint of the Api interface in a suspend function that turns any thrown
 * exception into a debug log line and a null result. A Repository holds two Api instances. One
 * serves the IP lookup and is fixed when the object is built. The other is chosen by
 * changeAppMode, and every other call reads it at the moment it runs, so changeAppMode must come
 * before anything but getIp. Three calls (register, verifyOtp, resendOtp) pass an explicit address
 * built from URL, while the rest leave the target to the Api method itself.
 */
package com.jalvevex.game

import com.jalvevex.game.api.Api
import com.jalvevex.game.api.ApiClient
import com.jalvevex.game.api.request.AddBankRequest
import com.jalvevex.game.api.request.AddFeedbackRequest
import com.jalvevex.game.api.request.AddMoneyRequest
import com.jalvevex.game.api.request.ChangePasswordRequest
import com.jalvevex.game.api.request.ChangeUserIdRequest
import com.jalvevex.game.api.request.CheckLoginRequest
import com.jalvevex.game.api.request.GetBankAccountsRequest
import com.jalvevex.game.api.request.GetPaymentQrRequest
import com.jalvevex.game.api.request.GetPlansRequest
import com.jalvevex.game.api.request.GetProductRequest
import com.jalvevex.game.api.request.LoginRequest
import com.jalvevex.game.api.request.RegisterRequest
import com.jalvevex.game.api.request.SelectProductRequest
import com.jalvevex.game.api.request.TransactionReportRequest
import com.jalvevex.game.api.request.UpdateAddMoneyRequest
import com.jalvevex.game.api.request.UpdateProfileRequest
import com.jalvevex.game.api.request.VerifyRequest
import com.jalvevex.game.api.request.WithdrawAmountRequest
import com.jalvevex.game.api.response.GetAccountReportResponse
import com.jalvevex.game.api.response.GetAddMoneyReportResponse
import com.jalvevex.game.api.response.GetAppInfoNewResponse
import com.jalvevex.game.api.response.GetBankAccountsResponse
import com.jalvevex.game.api.response.GetCheckLoginResponse
import com.jalvevex.game.api.response.GetCoinCommissionResponse
import com.jalvevex.game.api.response.GetCoinMasterResponse
import com.jalvevex.game.api.response.GetCoinReportResponse
import com.jalvevex.game.api.response.GetCoinSummaryResponse
import com.jalvevex.game.api.response.GetMlmCommissionMasterResponse
import com.jalvevex.game.api.response.GetMlmUserCommissionResponse
import com.jalvevex.game.api.response.GetPaymentQrResponse
import com.jalvevex.game.api.response.GetPlanStatesResponse
import com.jalvevex.game.api.response.GetPlansResponse
import com.jalvevex.game.api.response.GetProductResponse
import com.jalvevex.game.api.response.GetReferralReportResponse
import com.jalvevex.game.api.response.GetRegistrationTypeResponse
import com.jalvevex.game.api.response.GetSchemeCommissionResponse
import com.jalvevex.game.api.response.GetTransactionHistoryResponse
import com.jalvevex.game.api.response.GetUserCommissionResponse
import com.jalvevex.game.api.response.GetUserReferReportResponse
import com.jalvevex.game.api.response.GetUserTransactionByCategory
import com.jalvevex.game.api.response.GetUserTransactionResponse
import com.jalvevex.game.api.response.GetWithdrawHistoryResponse
import com.jalvevex.game.api.response.IpResponse
import com.jalvevex.game.api.response.LoginResponse
import com.jalvevex.game.api.response.RegisterResponse
import com.jalvevex.game.api.response.SelectProductResponse
import com.jalvevex.game.api.response.VerifyResponse

import timber.log.Timber

/**
 * Caches no data: each method issues one request and returns the parsed body or null. A null may
 * come from a caught exception or from body() itself, and callers cannot tell the two apart.
 */
class Repository {
    /**
     * Built once with the fixed mode "coin", so changeAppMode never affects getIp.
     */
    private val ipApi: Api = ApiClient("coin").ipApi
    /**
     * Reading this before changeAppMode throws UninitializedPropertyAccessException. That is a
     * RuntimeException, so the handlers below catch it, and the call logs and returns null instead
     * of crashing.
     */
    private lateinit var api: Api
    /**
     * Base address that register, verifyOtp and resendOtp append an endpoint name to. The trailing
     * slash makes the appended name a new path segment, so URL+"register" ends in
     * "Api_v1/register".
     */
    val URL : String = "https://backend.example/Api_v1/"

    /**
     * Replaces the Api instance outright, and requests started after this use the new one. A
     * request already running keeps the instance it was started on. Calling this again with the
     * same mode still builds a fresh ApiClient.
     */
    fun changeAppMode(appMode : String) {
        api = ApiClient(appMode).api
    }
    
    /**
     * The catch takes Exception, which inside a coroutine includes CancellationException. If the
     * caller is cancelled while this runs, the result is null rather than the cancellation
     * carrying on, and the same holds for every method in this class.
     */
    suspend fun getIp() : IpResponse? {
        return try {
            ipApi.getIp().body()
        } catch (e: Exception) {
            // Keeps only the exception's toString (type and message) at debug level, with no stack
            // trace, and every handler below logs the same way.
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Unlike register, this passes no address, so the endpoint comes from the Api declaration
     * alone.
     */
    suspend fun login(request: LoginRequest) : LoginResponse? {
        return try {
            api.login(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * The target is URL+"register", so changing URL moves this call, verifyOtp and resendOtp but
     * none of the others.
     */
    suspend fun register(request: RegisterRequest) : RegisterResponse? {
        return try {
            api.register(URL+"register", request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * verifyOtp and resendOtp take the same VerifyRequest and differ only in the suffix appended
     * to URL, "verifyOtp" versus "resendOtp".
     */
    suspend fun verifyOtp(request: VerifyRequest) : VerifyResponse? {
        return try {
            api.verifyOtp(URL+"verifyOtp", request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun resendOtp(request: VerifyRequest) : VerifyResponse? {
        return try {
            api.resendOtp(URL+"resendOtp", request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Shares VerifyRequest with the two OTP calls but, unlike them, sends no explicit address.
     */
    suspend fun forgotPassword(request: VerifyRequest) : VerifyResponse? {
        return try {
            api.forgotPassword(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * VerifyResponse is also the reply type of changeUserId, changePassword, addBank,
     * withdrawAmount, addMoney, updateAddMoney, withdrawUserCoins, activateCoinPayment and
     * addFeedback, so a change to that type touches all of them.
     */
    suspend fun updateProfile(request: UpdateProfileRequest) : VerifyResponse? {
        return try {
            api.updateProfile(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun changeUserId(request: ChangeUserIdRequest) : VerifyResponse? {
        return try {
            api.changeUserId(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun changePassword(request: ChangePasswordRequest) : VerifyResponse? {
        return try {
            api.changePassword(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun addBank(request: AddBankRequest) : VerifyResponse? {
        return try {
            api.addBank(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Callers must check for null before reading fields, since both a failed request and a null
     * body arrive here as null.
     */
    suspend fun getBankAccounts(request: GetBankAccountsRequest) : GetBankAccountsResponse? {
        return try {
            api.getBankAccounts(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getProducts(request: GetProductRequest) : GetProductResponse? {
        return try {
            api.getProducts(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Takes a SelectProductRequest and returns a SelectProductResponse, unlike getProducts, which
     * lists products from a GetProductRequest.
     */
    suspend fun selectRecharge(request: SelectProductRequest) : SelectProductResponse? {
        return try {
            api.selectRecharge(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Takes no request object, as does getRegistrationType, so the result depends only on the api
     * instance set by changeAppMode.
     */
    suspend fun getAppInfo() : GetAppInfoNewResponse? {
        return try {
            api.getAppInfo().body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * The same CheckLoginRequest type also drives checkLogin, the coin and MLM reports,
     * withdrawUserCoins and activateCoinPayment.
     */
    suspend fun getAccountReport(request: CheckLoginRequest) : GetAccountReportResponse? {
        return try {
            api.getAccountReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Both this and getTransactionReport yield GetTransactionHistoryResponse. This one takes a
     * CheckLoginRequest, the other a TransactionReportRequest.
     */
    suspend fun getTransactionHistory(request: CheckLoginRequest) : GetTransactionHistoryResponse? {
        return try {
            api.getTransactionHistory(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getWithdrawHistory(request: CheckLoginRequest) : GetWithdrawHistoryResponse? {
        return try {
            api.getWithdrawHistory(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * The catch wraps the whole call, so a null gives no sign of how far the withdrawal request
     * got before it failed.
     */
    suspend fun withdrawAmount(request: WithdrawAmountRequest) : VerifyResponse? {
        return try {
            api.withdrawAmount(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Returns GetCheckLoginResponse, a type distinct from the LoginResponse returned by login,
     * although both concern the logged-in user.
     */
    suspend fun checkLogin(request: CheckLoginRequest) : GetCheckLoginResponse? {
        return try {
            api.checkLogin(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * addMoney takes an AddMoneyRequest, while updateAddMoney below takes an
     * UpdateAddMoneyRequest. Both reply with VerifyResponse.
     */
    suspend fun addMoney(request: AddMoneyRequest) : VerifyResponse? {
        return try {
            api.addMoney(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getUserTransaction(request: CheckLoginRequest) : GetUserTransactionResponse? {
        return try {
            api.getUserTransaction(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getUserReferReport(request: CheckLoginRequest) : GetUserReferReportResponse? {
        return try {
            api.getUserReferReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Like getAppInfo, this sends nothing, so the same reply is expected for every user under one
     * app mode.
     */
    suspend fun getRegistrationType() : GetRegistrationTypeResponse? {
        return try {
            api.getRegistrationType().body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getSchemeCommission(request: CheckLoginRequest) : GetSchemeCommissionResponse? {
        return try {
            api.getSchemeCommission(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Takes a GetProductRequest, the same request type as getProducts, rather than the
     * CheckLoginRequest used by the other user reports.
     */
    suspend fun getUserTransactionByCategory(request: GetProductRequest) : GetUserTransactionByCategory? {
        return try {
            api.getUserTransactionByCategory(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getUserCommission(request: CheckLoginRequest) : GetUserCommissionResponse? {
        return try {
            api.getUserCommission(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * GetPaymentQrRequest is used only here.
     */
    suspend fun getPaymentQr(request: GetPaymentQrRequest) : GetPaymentQrResponse? {
        return try {
            api.getPaymentQr(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * getPlanStates and getPlans take the same GetPlansRequest but decode different response
     * types.
     */
    suspend fun getPlanStates(request: GetPlansRequest) : GetPlanStatesResponse? {
        return try {
            api.getPlanStates(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getPlans(request: GetPlansRequest) : GetPlansResponse? {
        return try {
            api.getPlans(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getAddMoneyReport(request: CheckLoginRequest) : GetAddMoneyReportResponse? {
        return try {
            api.getAddMoneyReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Takes UpdateAddMoneyRequest, not the AddMoneyRequest used by addMoney.
     */
    suspend fun updateAddMoney(request: UpdateAddMoneyRequest) : VerifyResponse? {
        return try {
            api.updateAddMoney(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getCoinCommissionReport(request: CheckLoginRequest) : GetCoinCommissionResponse? {
        return try {
            api.getCoinCommissionReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getCoinMaster(request: CheckLoginRequest) : GetCoinMasterResponse? {
        return try {
            api.getCoinMaster(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getCoinReport(request: CheckLoginRequest) : GetCoinReportResponse? {
        return try {
            api.getCoinReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Takes the same CheckLoginRequest as the coin reports, not the WithdrawAmountRequest used by
     * withdrawAmount.
     */
    suspend fun withdrawUserCoins(request: CheckLoginRequest) : VerifyResponse? {
        return try {
            api.withdrawUserCoins(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Returns GetCoinSummaryResponse, while activateCoinPayment below returns VerifyResponse,
     * although both take a CheckLoginRequest.
     */
    suspend fun activateCoinSummary(request: CheckLoginRequest) : GetCoinSummaryResponse? {
        return try {
            api.activateCoinSummary(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun activateCoinPayment(request: CheckLoginRequest) : VerifyResponse? {
        return try {
            api.activateCoinPayment(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * getMlmCommissionMaster and getMlmUserCommission take the same CheckLoginRequest but decode
     * separate response types.
     */
    suspend fun getMlmCommissionMaster(request: CheckLoginRequest) : GetMlmCommissionMasterResponse? {
        return try {
            api.getMlmCommissionMaster(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getMlmUserCommission(request: CheckLoginRequest) : GetMlmUserCommissionResponse? {
        return try {
            api.getMlmUserCommission(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * TransactionReportRequest is used only here, and the reply shares its type with
     * getTransactionHistory.
     */
    suspend fun getTransactionReport(request: TransactionReportRequest) : GetTransactionHistoryResponse? {
        return try {
            api.getTransactionReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    suspend fun getReferralReport(request: CheckLoginRequest) : GetReferralReportResponse? {
        return try {
            api.getReferralReport(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }

    /**
     * Last wrapper, with the same shape as the rest: one Api call, its body on success, and a
     * logged null on any exception.
     */
    suspend fun addFeedback(request: AddFeedbackRequest) : VerifyResponse? {
        return try {
            api.addFeedback(request).body()
        } catch (e: Exception) {
            Timber.d(e.toString())
            null
        }
    }
}
