/*
 * Shows the add-money report as a list. onCreateView requests it with the stored user's
 * credentials and renders the rows when the answer arrives. Status 200 fills the list, and 203
 * logs the user out through the activity-shared MainViewModel. Any other status, or a null answer,
 * leaves the list as it is.
 */
package com.jalvevex.game.addMoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.jalvevex.game.App
import com.jalvevex.game.MainViewModel
import com.jalvevex.game.databinding.FragmentAddMoneyReportBinding

/**
 * Lists the signed-in user's add-money entries.
 */
class AddMoneyReportFragment : Fragment() {

    private lateinit var binding: FragmentAddMoneyReportBinding

    private val addMoneyViewModel: AddMoneyViewModel by viewModels {
        AddMoneyViewModel.AddMoneyViewModelFactory(
            (requireActivity().application as App).repository
        )
    }

    /**
     * Scoped to the activity, so it shares the signed-in user and logOut with other screens.
     */
    private val mainViewModel: MainViewModel by activityViewModels {
        MainViewModel.MainViewModelFactory(
            (requireActivity().application as App).repository,
            (requireActivity().application as App).preferencesRepository
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddMoneyReportBinding.inflate(inflater)

        NavigationUI.setupWithNavController(binding.toolbar, findNavController())

        addMoneyViewModel.addMoneyReport.observe(viewLifecycleOwner) {
            it?.let {
                when (it.status) {
                    200 -> {
                        // A row with amount "250" and status "SUCCESS" gives the first line "₹250
                        // SUCCESS", followed by transaction id and date on a second line.
                        binding.reportListView.adapter = ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_list_item_1,
                            it.data.map { row -> "₹${row.amount}  ${row.status}\n${row.transactionId}  ${row.date}" }
                        )
                    }
                    203 -> {
                        mainViewModel.logOut()
                    }
                }
            }
        }

        // Needs a signed-in user, since a null preferences value throws here. Each new view issues
        // a fresh request.
        addMoneyViewModel.getAddMoneyReport(
            mainViewModel.preferencesFlow.value!!.userId,
            mainViewModel.preferencesFlow.value!!.token
        )

        return binding.root
    }
}
