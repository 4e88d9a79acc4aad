/*
 * Defines the answers Gson builds from backend JSON. Each carries an Int status and a message, and
 * a few add payload fields. AddMoneyReportFragment treats 200 as success and 203 as an expired
 * session that logs the user out. RepositoryTest expects 201 for rejected requests such as a
 * duplicate registration or a wrong password.
 */
package com.jalvevex.game.api.response

data class LoginResponse(val status: Int, val message: String)
data class RegisterResponse(val status: Int, val message: String)
data class VerifyResponse(val status: Int, val message: String)
data class GetBankAccountsResponse(val status: Int, val message: String)
data class GetProductResponse(val status: Int, val message: String)
data class SelectProductResponse(val status: Int, val message: String)
data class GetAccountReportResponse(val status: Int, val message: String)
data class GetTransactionHistoryResponse(val status: Int, val message: String)
data class GetWithdrawHistoryResponse(val status: Int, val message: String)
data class GetCheckLoginResponse(val status: Int, val message: String)
data class GetUserTransactionResponse(val status: Int, val message: String)
data class GetUserReferReportResponse(val status: Int, val message: String)
data class GetRegistrationTypeResponse(val status: Int, val message: String)
data class GetSchemeCommissionResponse(val status: Int, val message: String)
data class GetUserTransactionByCategory(val status: Int, val message: String)
data class GetUserCommissionResponse(val status: Int, val message: String)
data class GetPlanStatesResponse(val status: Int, val message: String)
data class GetPlansResponse(val status: Int, val message: String)
data class GetCoinCommissionResponse(val status: Int, val message: String)
data class GetCoinMasterResponse(val status: Int, val message: String)
data class GetCoinReportResponse(val status: Int, val message: String)
data class GetCoinSummaryResponse(val status: Int, val message: String)
data class GetMlmCommissionMasterResponse(val status: Int, val message: String)
data class GetMlmUserCommissionResponse(val status: Int, val message: String)
data class GetReferralReportResponse(val status: Int, val message: String)
data class IpResponse(val status: Int, val message: String, val ip: String)

/**
 * paymentUrl is encoded as the QR code on the add-money screen.
 */
data class GetPaymentQrResponse(val status: Int, val message: String, val paymentUrl: String)

/**
 * data feeds MainViewModel.appInfo, and its appConfig list becomes MainViewModel.appConfig.
 */
data class GetAppInfoNewResponse(val status: Int, val message: String, val data: AppInfo)

data class AppInfo(
    val background: String,
    val companyName: String,
    val upiId: String,
    val gif: String,
    val appConfig: List<AppConfig>
)

/**
 * Bounds arrive as strings. ScreensTest expects min "100" and max "5000" on the add-money screen,
 * and amounts outside them are refused with a toast.
 */
data class AppConfig(val type: String, val min: String, val max: String)

data class GetAddMoneyReportResponse(val status: Int, val message: String, val data: List<AddMoneyReport>)

/**
 * One row of the add-money report; AddMoneyReportFragment prints amount and status, then
 * transactionId and date.
 */
data class AddMoneyReport(val amount: String, val status: String, val transactionId: String, val date: String)
