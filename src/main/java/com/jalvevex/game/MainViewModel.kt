/*
 * Fetches app info once, in init on viewModelScope, and exposes it as LiveData together with its
 * config list and the signed-in user's preferences flow. appInfo stays null until the repository
 * answers, or if it answers null. appConfig follows each change and is null whenever appInfo or
 * its data is null.
 */
package com.jalvevex.game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvevex.game.api.response.GetAppInfoNewResponse
import kotlinx.coroutines.launch

class MainViewModel(
    repository: Repository,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    val appInfo = MutableLiveData<GetAppInfoNewResponse?>()

    val appConfig = Transformations.map(appInfo) { it?.data?.appConfig }

    val preferencesFlow = preferencesRepository.preferencesFlow

    init {
        viewModelScope.launch {
            appInfo.value = repository.getAppInfo()
        }
    }

    fun logOut() {
        preferencesRepository.clear()
    }

    class MainViewModelFactory(
        private val repository: Repository,
        private val preferencesRepository: PreferencesRepository
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a MainViewModel, hence the unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MainViewModel(repository, preferencesRepository) as T
    }
}
