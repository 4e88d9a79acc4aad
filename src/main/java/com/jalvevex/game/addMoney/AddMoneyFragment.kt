/*
 * Lets a signed-in user type an amount on an on-screen keypad and add money in one of two ways: by
 * requesting a payment QR from the server, or by handing the payment to a UPI app. onCreateView
 * reads the sdk navigation argument and takes the UPI ID, background and amount limits from the
 * activity-scoped MainViewModel. It also observes the fragment's AddMoneyViewModel for QR and
 * add-money responses. On the UPI path, initiateUpi starts the payment with this fragment as
 * listener. onTransactionCompleted turns the result into a status and reports it through addMoney.
 * A 203 status from either request logs the user out.
 */
package com.jalvevex.game.addMoney

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.bumptech.glide.Glide
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.jalvevex.game.App
import com.jalvevex.game.MainViewModel
import com.jalvevex.game.UserPreference
import com.jalvevex.game.databinding.FragmentAddMoneyNewBinding
import dev.shreyaspatil.easyupipayment.EasyUpiPayment
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener
import dev.shreyaspatil.easyupipayment.model.PaymentApp
import dev.shreyaspatil.easyupipayment.model.TransactionDetails
import dev.shreyaspatil.easyupipayment.model.TransactionStatus
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

/**
 * Implements PaymentStatusListener so the UPI library calls back into this fragment. minAmount,
 * maxAmount, upiId and status are mutable fields shared by the observers, the click handler and
 * those callbacks.
 */
class AddMoneyFragment : Fragment(), PaymentStatusListener {

    /**
     * Assigned in onCreateView. Every other method reads it, so they may only run once the view
     * exists.
     */
    private lateinit var binding: FragmentAddMoneyNewBinding

    private lateinit var inputMethodManager: InputMethodManager

    /**
     * Created anew on each initiateUpi call; nothing else assigns it.
     */
    private lateinit var easyUpiPayment: EasyUpiPayment

    /**
     * Scoped to this fragment. The cast requires the host application to be App.
     */
    private val addMoneyViewModel: AddMoneyViewModel by viewModels {
        AddMoneyViewModel.AddMoneyViewModelFactory(
            (requireActivity().application as App).repository
        )
    }

    /**
     * Scoped to the activity, so preferences, app info and config are shared with other screens.
     */
    private val mainViewModel: MainViewModel by activityViewModels {
        MainViewModel.MainViewModelFactory(
            (requireActivity().application as App).repository,
            (requireActivity().application as App).preferencesRepository
        )
    }

    /**
     * Defaults until appConfig delivers an add_money entry. Both bounds are inclusive: with
     * 100..1000, the amounts 100 and 1000 pass and 99 is rejected.
     */
    private var minAmount = 100

    private var maxAmount = 1000

    /**
     * Fallback payee, replaced only by a non-blank upiId from app info.
     */
    private var upiId = "1234567890@YBL"

    /**
     * Written by onTransactionCompleted and read when the response observer builds its toast.
     */
    private var status = "Pending"

    private var sdk = "0"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddMoneyNewBinding.inflate(inflater)
        binding.viewModel = addMoneyViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        NavigationUI.setupWithNavController(binding.toolbar, findNavController())

        inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // requireArguments throws if the fragment was opened without arguments.
        sdk = AddMoneyFragmentArgs.fromBundle(
            requireArguments()
        ).sdk

        // showLoader is called before each request, and this observer mirrors the flag onto the
        // progress view.
        addMoneyViewModel.loader.observe(viewLifecycleOwner) {
            if (it) {
                binding.loader.visibility = View.VISIBLE
            } else {
                binding.loader.visibility = View.GONE
            }
        }

        binding.reportTextView.setOnClickListener {
            findNavController().navigate(
                AddMoneyFragmentDirections.actionAddMoneyFragmentToAddMoneyReportFragment()
            )
        }

        binding.addMoneyMaterialButton.setOnClickListener {
            if(binding.text.text.toString().isEmpty()) {
                Toast.makeText(context, "Please enter amount", Toast.LENGTH_SHORT).show()
            } else if(binding.text.text.toString().toDouble() == 0.0) {
                Toast.makeText(context, "Invalid amount entered", Toast.LENGTH_SHORT).show()
            } else if(binding.text.text.toString().toDouble() < minAmount) {
                Toast.makeText(context, "Enter amount greater than ₹${minAmount}", Toast.LENGTH_SHORT).show()
            } else if(binding.text.text.toString().toDouble() > maxAmount) {
                Toast.makeText(context, "Enter amount less than ₹${maxAmount}", Toast.LENGTH_SHORT).show()
            } else {
                // sdk "0" requests a payment QR from the server, anything else pays through a UPI app
                when(sdk) {
                    "0" -> {
                        addMoneyViewModel.showLoader()
                        // Reads userId and token from the current preferences value; !! throws if
                        // it has not loaded yet. The amount is sent exactly as typed.
                        addMoneyViewModel.getPaymentQr(
                            mainViewModel.preferencesFlow.value!!.userId,
                            mainViewModel.preferencesFlow.value!!.token,
                            binding.text.text.toString()
                        )
                    }
                    else -> {
                        // Converting through Float turns "250" into "250.0", the decimal text
                        // handed to the UPI library.
                        initiateUpi(binding.text.text.toString().toFloat().toString())
                    }
                }
            }
        }

        mainViewModel.appInfo.observe(viewLifecycleOwner) { appInfo ->
            appInfo?.let {
                // The background file name from app info is appended to the uploads base path.
                val url = "https://admin.example/uploads/" + it.data.background

                Glide
                    .with(requireContext())
                    .load(url)
                    .into(binding.imageView)

                binding.companyNameTextView.text = it.data.companyName
            }
        }

        addMoneyViewModel.paymentQrResponse.observe(viewLifecycleOwner) { res ->
            binding.addMoneyWebView.visibility = View.GONE
            res?.let {
                when (it.status) {
                    // Renders paymentUrl as a QR with default vector options, arms the save
                    // button, then reveals qrLayout.
                    200 -> {
                        binding.qrCodeImageView.setImageDrawable(
                            QrCodeDrawable(
                                QrData.Url(it.paymentUrl),
                                QrVectorOptions.Builder()
                                    .build()
                            )
                        )

                        // Set inside the observer, so saving only works after a QR has arrived;
                        // each new 200 response replaces the listener.
                        binding.saveQrButton.setOnClickListener {
                            // Writes to the public Downloads folder under a millisecond timestamp
                            // name, so repeated saves do not overwrite each other. The whole root
                            // view is captured, not only the QR.
                            val path =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            val fileName = "${System.currentTimeMillis()}.png"
                            val file = File(path, fileName)
                            try {
                                if (!path.exists()) path.mkdirs()
                                if (!file.exists()) file.createNewFile()
                                FileOutputStream(file).use { fileOutputStream ->
                                    binding.root.drawToBitmap()
                                        .compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                                }
                                Toast.makeText(context, "Saved in Downloads", Toast.LENGTH_SHORT)
                                    .show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(context, "Failed to Save", Toast.LENGTH_SHORT).show()
                            }
                        }

                        binding.qrLayout.visibility = View.VISIBLE
                    }
                    203 -> {
                        mainViewModel.logOut()
                    }
                }
            }
        }

        // A 200 pops back and a 203 logs out. The toast shows for every status, including codes
        // not matched here.
        addMoneyViewModel.response.observe(viewLifecycleOwner) {
            it?.let {
                when (it.status) {
                    200 -> {
                        findNavController().navigateUp()
                    }
                    203 -> {
                        mainViewModel.logOut()
                    }
                }

                Toast.makeText(context, "Add Money is $status", Toast.LENGTH_SHORT).show()
            }
        }

        // A second observer on the same LiveData, so both run on each change.
        mainViewModel.appInfo.observe(viewLifecycleOwner) { appInfo ->
            appInfo?.let {
                if (it.data.upiId.isNotBlank()) {
                    upiId = it.data.upiId
                }
            }
        }

        mainViewModel.appConfig.observe(viewLifecycleOwner) { appConfig ->
            appConfig?.let {
                // Only entries typed add_money change the limits; if several exist, the last one
                // wins. The labels are refreshed even when none match.
                for (config in appConfig) {
                    when (config.type) {
                        "add_money" -> {
                            minAmount = config.min.toInt()
                            maxAmount = config.max.toInt()
                        }
                    }
                }

                binding.txtMinAmount.text = minAmount.toString()
                binding.txtMaxAmount.text = maxAmount.toString()
            }
        }

        // Each digit key appends its digit through changeAmount.
        binding.b0.setOnClickListener {
            changeAmount("0")
        }

        binding.b1.setOnClickListener {
            changeAmount("1")
        }

        binding.b2.setOnClickListener {
            changeAmount("2")
        }

        binding.b3.setOnClickListener {
            changeAmount("3")
        }

        binding.b4.setOnClickListener {
            changeAmount("4")
        }

        binding.b5.setOnClickListener {
            changeAmount("5")
        }

        binding.b6.setOnClickListener {
            changeAmount("6")
        }

        binding.b7.setOnClickListener {
            changeAmount("7")
        }

        binding.b8.setOnClickListener {
            changeAmount("8")
        }

        binding.b9.setOnClickListener {
            changeAmount("9")
        }

        // The guard keeps deleteCharAt from running with index -1 on empty text.
        binding.back.setOnClickListener {
            val stringbuilder = StringBuilder(binding.text.text)
            if (binding.text.text.toString().isNotEmpty()) {
                binding.text.text =
                    stringbuilder.deleteCharAt(binding.text.text.length - 1).toString()
            }
        }

        return binding.root
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and parses the returned path as a
     * Uri. If insertImage returns null, toString turns it into the text "null".
     */
    fun getImageUriFromBitmap(context: Context, bitmap: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Title", null)
        return Uri.parse(path.toString())
    }

    /**
     * Appends to whatever text is shown, so the digits build the amount left to right.
     */
    fun changeAmount(amount: String) {
        binding.text.text = binding.text.text.toString() + amount
    }

    fun initiateUpi(amount: String) {
        try {
            // The same "TID"-prefixed millisecond value serves as both the transaction id and the
            // reference id.
            val tid = "TID" + System.currentTimeMillis()

            // PaymentApp.ALL lets the user choose any installed UPI app; the amount must already
            // be in decimal text form.
            easyUpiPayment = EasyUpiPayment(requireActivity()) {
                this.paymentApp = PaymentApp.ALL
                this.payeeVpa = upiId
                this.payeeName = "DEMOMERCHANT"
                this.payeeMerchantCode = ""
                this.transactionId = tid
                this.transactionRefId = tid
                this.description = "UPIPAYMENT"
                this.amount = amount
            }

            // The listener has to be registered before startPayment so the results reach this
            // fragment.
            easyUpiPayment.setPaymentStatusListener(this)

            easyUpiPayment.startPayment()
        } catch (e: Exception) {
            Timber.d(e.toString())
            Toast.makeText(context, "Add Money Failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A cancellation only shows a toast; nothing is reported to the server.
     */
    override fun onTransactionCancelled() {
        Toast.makeText(context, "Add Money Canceled", Toast.LENGTH_SHORT).show()
    }

    /**
     * Status is reset to Pending on every call, so an earlier result cannot carry over. SUCCESS
     * maps to Success, FAILURE maps to Failure, and any other outcome stays Pending.
     */
    override fun onTransactionCompleted(transactionDetails: TransactionDetails) {
        addMoneyViewModel.showLoader()
        status = "Pending"
        if (transactionDetails.transactionStatus == TransactionStatus.SUCCESS) {
            status = "Success"
        } else if (transactionDetails.transactionStatus == TransactionStatus.FAILURE) {
            status = "Failure"
        }

        // Sends the UPI result with the user's credentials. The status goes out uppercased, for
        // example "SUCCESS", and the reply reaches the response observer in onCreateView.
        addMoneyViewModel.addMoney(
            mainViewModel.preferencesFlow.value!!.userId,
            mainViewModel.preferencesFlow.value!!.token,
            transactionDetails.amount,
            transactionDetails.approvalRefNo.toString(),
            transactionDetails.responseCode.toString(),
            transactionDetails.transactionId,
            transactionDetails.transactionRefId,
            status.uppercase()
        )
    }

    /**
     * Methods marked JavascriptInterface can be called from page script once an instance is added
     * to a WebView; both here only log what they receive.
     */
    class WebviewInterface {
        @JavascriptInterface
        fun paymentResponse(txnStatus: String, orderId: String, txnId: String) {
            Timber.d("Status: ${txnStatus}, Order ID: ${orderId}, Txn ID: ${txnId}")
        }

        @JavascriptInterface
        fun paymentError(errorMessage: String?) {
            Timber.d(errorMessage!!)
        }
    }
}
