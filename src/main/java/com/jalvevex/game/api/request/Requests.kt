/*
 * Defines the JSON bodies sent to Api. Gson takes each property name as its JSON key, so renaming
 * a property changes what the backend receives. Every value is a String, amounts included. All
 * bodies except LoginRequest, RegisterRequest and VerifyRequest begin with userId and token.
 */
package com.jalvevex.game.api.request

data class LoginRequest(val mobile: String, val password: String)

data class RegisterRequest(val name: String, val mobile: String, val password: String)

/**
 * otp has a default, so a call may build this from the mobile number alone.
 */
data class VerifyRequest(val mobile: String, val otp: String = "")

/**
 * The credentials body shared by most Api calls; in RepositoryTest, token "old" for user "1001" is
 * answered with 203.
 */
data class CheckLoginRequest(val userId: String, val token: String)

data class UpdateProfileRequest(val userId: String, val token: String, val name: String, val email: String)

data class ChangeUserIdRequest(val userId: String, val token: String, val newUserId: String)

data class ChangePasswordRequest(val userId: String, val token: String, val oldPassword: String, val newPassword: String)

data class AddBankRequest(val userId: String, val token: String, val accountName: String, val accountNumber: String, val ifsc: String)

data class GetBankAccountsRequest(val userId: String, val token: String)

data class GetProductRequest(val userId: String, val token: String, val category: String)

data class SelectProductRequest(val userId: String, val token: String, val productId: String, val number: String, val amount: String)

data class WithdrawAmountRequest(val userId: String, val token: String, val amount: String)

data class AddMoneyRequest(
    val userId: String,
    val token: String,
    val amount: String,
    val approvalRefNo: String,
    val responseCode: String,
    val transactionId: String,
    val transactionRefId: String,
    val status: String
)

data class GetPaymentQrRequest(val userId: String, val token: String, val amount: String)

data class GetPlansRequest(val userId: String, val token: String, val operator: String, val state: String)

/**
 * Finds the entry by transactionId; an unknown id gets 201 in RepositoryTest.
 */
data class UpdateAddMoneyRequest(val userId: String, val token: String, val transactionId: String, val status: String)

data class TransactionReportRequest(val userId: String, val token: String, val fromDate: String, val toDate: String)

data class AddFeedbackRequest(val userId: String, val token: String, val feedback: String)
