/*
 * Declares the backend's HTTP calls for Retrofit as suspend functions returning Response. A
 * non-2xx answer comes back as a value with a null body rather than throwing, while a network
 * failure throws from the call. Request bodies and answers go through the Gson converter set in
 * ApiClient. Fixed paths resolve against the client's base URL, which for ApiClient.api ends in
 * the app mode. Most calls post a JSON body carrying the user's id and token.
 */
package com.jalvevex.game.api

import com.jalvevex.game.api.request.*
import com.jalvevex.game.api.response.*
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface Api {
    /**
     * GET with no body or credentials, like getAppInfo and getRegistrationType.
     */
    @GET("getIp") suspend fun getIp(): Response<IpResponse>
    @POST("login") suspend fun login(@Body request: LoginRequest): Response<LoginResponse>
    /**
     * Takes its target from the caller: a relative url resolves against the base URL, while an
     * absolute one replaces it.
     */
    @POST suspend fun register(@Url url: String, @Body request: RegisterRequest): Response<RegisterResponse>
    /**
     * Shares VerifyRequest and the caller-supplied url with resendOtp, so only the url tells the
     * two apart on the wire.
     */
    @POST suspend fun verifyOtp(@Url url: String, @Body request: VerifyRequest): Response<VerifyResponse>
    @POST suspend fun resendOtp(@Url url: String, @Body request: VerifyRequest): Response<VerifyResponse>
    /**
     * Reuses VerifyRequest with a fixed path; callers may leave otp at its default.
     */
    @POST("forgotPassword") suspend fun forgotPassword(@Body request: VerifyRequest): Response<VerifyResponse>
    @POST("updateProfile") suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<VerifyResponse>
    @POST("changeUserId") suspend fun changeUserId(@Body request: ChangeUserIdRequest): Response<VerifyResponse>
    @POST("changePassword") suspend fun changePassword(@Body request: ChangePasswordRequest): Response<VerifyResponse>
    @POST("addBank") suspend fun addBank(@Body request: AddBankRequest): Response<VerifyResponse>
    @POST("getBankAccounts") suspend fun getBankAccounts(@Body request: GetBankAccountsRequest): Response<GetBankAccountsResponse>
    @POST("getProducts") suspend fun getProducts(@Body request: GetProductRequest): Response<GetProductResponse>
    @POST("selectRecharge") suspend fun selectRecharge(@Body request: SelectProductRequest): Response<SelectProductResponse>
    @GET("getAppInfo") suspend fun getAppInfo(): Response<GetAppInfoNewResponse>
    /**
     * This call and most of the following ones send only CheckLoginRequest, the user's id and
     * token.
     */
    @POST("getAccountReport") suspend fun getAccountReport(@Body request: CheckLoginRequest): Response<GetAccountReportResponse>
    @POST("getTransactionHistory") suspend fun getTransactionHistory(@Body request: CheckLoginRequest): Response<GetTransactionHistoryResponse>
    @POST("getWithdrawHistory") suspend fun getWithdrawHistory(@Body request: CheckLoginRequest): Response<GetWithdrawHistoryResponse>
    @POST("withdrawAmount") suspend fun withdrawAmount(@Body request: WithdrawAmountRequest): Response<VerifyResponse>
    @POST("checkLogin") suspend fun checkLogin(@Body request: CheckLoginRequest): Response<GetCheckLoginResponse>
    /**
     * Reports a UPI payment result; the answer is a plain status and message.
     */
    @POST("addMoney") suspend fun addMoney(@Body request: AddMoneyRequest): Response<VerifyResponse>
    @POST("getUserTransaction") suspend fun getUserTransaction(@Body request: CheckLoginRequest): Response<GetUserTransactionResponse>
    @POST("getUserReferReport") suspend fun getUserReferReport(@Body request: CheckLoginRequest): Response<GetUserReferReportResponse>
    @GET("getRegistrationType") suspend fun getRegistrationType(): Response<GetRegistrationTypeResponse>
    @POST("getSchemeCommission") suspend fun getSchemeCommission(@Body request: CheckLoginRequest): Response<GetSchemeCommissionResponse>
    /**
     * Reuses GetProductRequest, sending a category with the credentials.
     */
    @POST("getUserTransactionByCategory") suspend fun getUserTransactionByCategory(@Body request: GetProductRequest): Response<GetUserTransactionByCategory>
    @POST("getUserCommission") suspend fun getUserCommission(@Body request: CheckLoginRequest): Response<GetUserCommissionResponse>
    /**
     * The answer's paymentUrl is what the add-money screen renders as a QR code, per ScreensTest.
     */
    @POST("getPaymentQr") suspend fun getPaymentQr(@Body request: GetPaymentQrRequest): Response<GetPaymentQrResponse>
    /**
     * getPlanStates and getPlans take the same GetPlansRequest body.
     */
    @POST("getPlanStates") suspend fun getPlanStates(@Body request: GetPlansRequest): Response<GetPlanStatesResponse>
    @POST("getPlans") suspend fun getPlans(@Body request: GetPlansRequest): Response<GetPlansResponse>
    @POST("getAddMoneyReport") suspend fun getAddMoneyReport(@Body request: CheckLoginRequest): Response<GetAddMoneyReportResponse>
    /**
     * Changes the status of the add-money entry named by transactionId; RepositoryTest expects 201
     * for an unknown id.
     */
    @POST("updateAddMoney") suspend fun updateAddMoney(@Body request: UpdateAddMoneyRequest): Response<VerifyResponse>
    @POST("getCoinCommissionReport") suspend fun getCoinCommissionReport(@Body request: CheckLoginRequest): Response<GetCoinCommissionResponse>
    @POST("getCoinMaster") suspend fun getCoinMaster(@Body request: CheckLoginRequest): Response<GetCoinMasterResponse>
    @POST("getCoinReport") suspend fun getCoinReport(@Body request: CheckLoginRequest): Response<GetCoinReportResponse>
    /**
     * Like activateCoinPayment, carries only credentials and no amount.
     */
    @POST("withdrawUserCoins") suspend fun withdrawUserCoins(@Body request: CheckLoginRequest): Response<VerifyResponse>
    @POST("activateCoinSummary") suspend fun activateCoinSummary(@Body request: CheckLoginRequest): Response<GetCoinSummaryResponse>
    @POST("activateCoinPayment") suspend fun activateCoinPayment(@Body request: CheckLoginRequest): Response<VerifyResponse>
    @POST("getMlmCommissionMaster") suspend fun getMlmCommissionMaster(@Body request: CheckLoginRequest): Response<GetMlmCommissionMasterResponse>
    @POST("getMlmUserCommission") suspend fun getMlmUserCommission(@Body request: CheckLoginRequest): Response<GetMlmUserCommissionResponse>
    /**
     * Answers with the same type as getTransactionHistory, adding a date range to the credentials.
     */
    @POST("getTransactionReport") suspend fun getTransactionReport(@Body request: TransactionReportRequest): Response<GetTransactionHistoryResponse>
    @POST("getReferralReport") suspend fun getReferralReport(@Body request: CheckLoginRequest): Response<GetReferralReportResponse>
    @POST("addFeedback") suspend fun addFeedback(@Body request: AddFeedbackRequest): Response<VerifyResponse>
}
