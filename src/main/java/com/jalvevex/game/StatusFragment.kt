/*
 * Shows the result of a product transaction, built entirely from navigation arguments plus one
 * image URL from shared app info. onCreateView inflates the binding, ties the toolbar to the
 * navigation controller, and observes the activity-scoped view model so a logo loads whenever app
 * info arrives. It then copies argument fields into text views and picks which status image to
 * show from the status code. The view model is shared with the hosting activity and built from the
 * repositories the App instance holds.
 */
package com.jalvevex.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.bumptech.glide.Glide
import com.jalvevex.game.databinding.FragmentStatusBinding

class StatusFragment : Fragment() {

    private lateinit var binding: FragmentStatusBinding

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance; the
     * factory casts the application to App, so the app must run with App as its application class.
     */
    private val mainViewModel: MainViewModel by activityViewModels {
        MainViewModel.MainViewModelFactory(
            (requireActivity().application as App).repository,
            (requireActivity().application as App).preferencesRepository,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatusBinding.inflate(inflater)
        NavigationUI.setupWithNavController(binding.toolbar, findNavController())

        // Tied to the view lifecycle so updates stop once this view is destroyed; a null value
        // leaves the image as it was.
        mainViewModel.appInfo.observe(viewLifecycleOwner) {
            it?.let {
                Glide.with(requireContext()).load("https://api.example/uploads/${it.data.gif}")
                    .into(binding.logoImageView)
            }
        }

        // A fixed ".00" is appended, so an amount of 250 shows as "Amount 250.00  INR".
        binding.tvAmount.text = "Amount " + StatusFragmentArgs.fromBundle(requireArguments()).amount + ".00  INR"

        binding.tvPoweredBy.text = StatusFragmentArgs.fromBundle(requireArguments()).companyName + " " + StatusFragmentArgs.fromBundle(requireArguments()).logOutUrl
        // Marking the text view selected lets it scroll as a marquee if its layout enables that.
        binding.tvPoweredBy.isSelected = true
        binding.operatorName.text = StatusFragmentArgs.fromBundle(requireArguments()).productName
        binding.tvOpName.text = StatusFragmentArgs.fromBundle(requireArguments()).mobileNumber

        binding.tvProductId.text =
            StatusFragmentArgs.fromBundle(requireArguments()).transactionId

        binding.tvOpId.text =
            StatusFragmentArgs.fromBundle(requireArguments()).operatorId
        binding.tvDate.text = StatusFragmentArgs.fromBundle(requireArguments()).date
        binding.tvTime.text = StatusFragmentArgs.fromBundle(requireArguments()).time
        // An operator id of "0" hides the operator id row, while its text is still set just above.
        if (StatusFragmentArgs.fromBundle(requireArguments()).operatorId.equals("0")) {
            binding.tvOpId.visibility = View.GONE
        }

        // Status "0" means pending and "1" means success, and any other value counts as failed.
        // Pending and failed share ivStatus with different images, while success shows ivSuccess
        // instead.
        if (StatusFragmentArgs.fromBundle(requireArguments()).status.equals("0")) {
            binding.tvStatus.text = "Product Status Is Pending"
            binding.ivSuccess.visibility = View.GONE
            binding.ivStatus.visibility = View.VISIBLE
            binding.ivStatus.setImageResource(R.mipmap.result_pending)
        } else if (StatusFragmentArgs.fromBundle(requireArguments()).status.equals("1")) {
            binding.tvStatus.text = "Product Status Is Success"
            binding.ivSuccess.visibility = View.VISIBLE
            binding.ivStatus.visibility = View.GONE
        } else {
            binding.tvStatus.text = "Product Status Is Failed"
            binding.ivSuccess.visibility = View.GONE
            binding.ivStatus.visibility = View.VISIBLE
            binding.ivStatus.setImageResource(R.mipmap.result_failed)
        }

        Handler(Looper.getMainLooper()).postDelayed({

        }, 2000)


        return binding.root
    }
}
