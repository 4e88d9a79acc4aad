/*
 * Runs Repository under Robolectric against the local Backend, which is started before each test
 * and stopped after it. One test walks through calls whose results depend on earlier ones, such as
 * registering twice or changing a password before logging in. The other checks that unconfigured
 * or unreachable calls return null instead of throwing.
 */
package com.jalvevex.game

import backend.Backend
import com.jalvevex.game.api.request.AddMoneyRequest
import com.jalvevex.game.api.request.ChangePasswordRequest
import com.jalvevex.game.api.request.CheckLoginRequest
import com.jalvevex.game.api.request.GetPaymentQrRequest
import com.jalvevex.game.api.request.LoginRequest
import com.jalvevex.game.api.request.RegisterRequest
import com.jalvevex.game.api.request.UpdateAddMoneyRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val backend = Backend()

    private val user = CheckLoginRequest("1001", "t1")

    @Before
    fun setUp() = backend.start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun callsReturnTheBackendsParsedAnswers() = runBlocking<Unit> {
        val repository = Repository().apply { changeAppMode("coin") }
        assertEquals("127.0.0.1", repository.getIp()!!.ip)
        assertEquals("add_money", repository.getAppInfo()!!.data.appConfig.single().type)
        assertEquals(
            "upi://pay?pa=demowallet%40upi&pn=Demo%20Wallet&am=500&cu=INR",
            repository.getPaymentQr(GetPaymentQrRequest("1001", "t1", "500"))!!.paymentUrl
        )

        assertEquals(200, repository.register(RegisterRequest("Asha", "9000000001", "pw"))!!.status)
        // Registering the same mobile again is refused with 201.
        assertEquals(201, repository.register(RegisterRequest("Asha", "9000000001", "pw"))!!.status)
        assertEquals(200, repository.login(LoginRequest("9000000001", "pw"))!!.status)
        assertEquals(201, repository.changePassword(ChangePasswordRequest("1001", "t1", "wrong", "new"))!!.status)
        assertEquals(200, repository.changePassword(ChangePasswordRequest("1001", "t1", "secret", "new"))!!.status)
        // Gives 201 because the password was changed to "new" just above, so the order of these
        // calls matters.
        assertEquals(201, repository.login(LoginRequest("9876543210", "secret"))!!.status)

        repository.addMoney(AddMoneyRequest("1001", "t1", "500", "A1", "00", "T1", "R1", "PENDING"))
        assertEquals(200, repository.updateAddMoney(UpdateAddMoneyRequest("1001", "t1", "T1", "SUCCESS"))!!.status)
        // T2 was never added, so this update is refused. The report then holds only T1, with its
        // status replaced by SUCCESS.
        assertEquals(201, repository.updateAddMoney(UpdateAddMoneyRequest("1001", "t1", "T2", "SUCCESS"))!!.status)
        val rows = repository.getAddMoneyReport(user)!!.data
        assertEquals(listOf("500 SUCCESS T1"), rows.map { "${it.amount} ${it.status} ${it.transactionId}" })
        // A stale token gets 203, the status that makes screens log out.
        assertEquals(203, repository.getCoinMaster(CheckLoginRequest("1001", "old"))!!.status)
    }

    @Test
    fun failuresGiveNull() = runBlocking<Unit> {
        // Without a changeAppMode call, getAppInfo gives null while getIp still answers 200.
        val repository = Repository()
        assertNull(repository.getAppInfo())
        assertEquals(200, repository.getIp()!!.status)
        repository.changeAppMode("coin")
        // With the backend down the call fails, and checkLogin yields null rather than throwing.
        backend.stop()
        assertNull(repository.checkLogin(user))
    }
}
