package com.fennono.data.voip

import android.content.Context
import android.media.AudioManager
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.linphone.core.Account
import org.linphone.core.AuthInfo
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.MediaEncryption
import org.linphone.core.ProxyConfig
import org.linphone.core.TransportType

class LinphoneVoipService(private val context: Context) : VoipService {

    companion object {
        private const val TAG = "LinphoneVoipService"
    }

    private val _state = MutableStateFlow(VoipState(ready = false, callState = CallState.NO_CALL, callDurationInSeconds = 0))
    override val state: StateFlow<VoipState> = _state.asStateFlow()
    private var inCall = false
    private var core: Core

    private var job: Job? = null

    init {
        val factory = Factory.instance()
        factory.setDebugMode(true, "Hello Linphone")
        core = factory.createCore(null, null, context)
    }

    override fun startCall(configuration: VoipConfiguration) {
        Log.d(TAG, "startCall()")

        if(_state.value.callState == CallState.NO_CALL || _state.value.callState == CallState.ERROR) {
            login(configuration)
            outgoingCall(configuration)
        }else return

        when {
            job != null -> {
                job?.cancel()
                setState(_state.value.copy(callDurationInSeconds = 0))
            }
        }

        inCall = true

        // Counts the call duration once per second while the call is not paused
        job = GlobalScope.launch(Dispatchers.IO) {
            if (!inCall) return@launch
            delay(1000)
            while (true) {
                if(state.value.callState!= CallState.CALL_PAUSED)
                    setState(_state.value.copy(callDurationInSeconds = _state.value.callDurationInSeconds + 1))
                Log.d(TAG, "CallStateUpdate: ${_state.value.callDurationInSeconds}")
                if (!inCall) return@launch
                delay(1000)
            }
        }

        job?.invokeOnCompletion {
            // A newer call's timer is already running and resets the state when it ends itself
            if (job?.isActive == true) return@invokeOnCompletion
            inCall = false
            setState(_state.value.copy(callDurationInSeconds = 0))
        }
    }

    override fun speaker() {
        try {
            Log.d(TAG, "speaker()")
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { audioManager ->
                audioManager.isSpeakerphoneOn = !state.value.speakerEnabled

                audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    AudioManager.FLAG_SHOW_UI)
            }

            setState(_state.value.copy(speakerEnabled = !state.value.speakerEnabled))
        } catch (exception: Exception) {
            Log.d(TAG, "speaker()")
            setState(_state.value.copy(speakerEnabled = false))
        }
    }

    override fun pauseCall() {
        Log.d(TAG, "pauseCall()")
        val currentCall = core.currentCall ?: core.calls.firstOrNull()
        currentCall?.let {
            if(state.value.callState == CallState.CALL_PAUSED ){
                it.resume()
            }
            else{
                it.pause()
            }

        }
    }

    override fun resumeCall() {
        Log.d(TAG, "resume()")
        val currentCall = core.currentCall ?: core.calls.firstOrNull()
        currentCall?.let {
           it.resume()
        }
    }

    override fun endCall() {
        Log.d(TAG, "endCall()")
        core.let {
            if (it.callsNb == 0) return
            val authInfo: AuthInfo = it.authInfoList[0]
            val account: Account = it.accountList[0]
            val proxyConfig: ProxyConfig = it.proxyConfigList[0]

            it.removeAuthInfo(authInfo)
            it.removeProxyConfig(proxyConfig)
            it.removeAccount(account)

            // If the call state isn't paused, we can get it using core.currentCall
            val coreCall = if (it.currentCall != null) it.currentCall else it.calls[0]

            if (coreCall == null) return
            coreCall.terminate()

            if (job != null) {
                job?.cancel()
                Log.d(TAG, "Job Cancelled")
            }
            job = null
        }
    }

    private fun login(configuration: VoipConfiguration) {
        val transport = TransportType.Udp

        // Drops the account of an earlier call, which endCall leaves when the other side hung up
        core.clearAccounts()
        core.clearAllAuthInfo()

        val authInfo = Factory.instance().createAuthInfo(configuration.username, null, configuration.password, null, null, configuration.domain, null)

        // Account object is configured through an AccountParams object that we can obtain from the Core
        val accountParams = core.createAccountParams()

        // A SIP account is identified by an identity address that we can construct from the username and domain
        val identity = Factory.instance().createAddress("sip:${configuration.username}@${configuration.domain}")
        accountParams.identityAddress = identity

        // We also need to configure where the proxy server is located
        val address = Factory.instance().createAddress("sip:${configuration.domain}")
        address?.transport = transport
        accountParams.serverAddress = address
        // And we ensure the account will start the registration process
        accountParams.registerEnabled = true

        // Now that our AccountParams is configured, we can create the Account object
        val account = core.createAccount(accountParams)

        core.addAuthInfo(authInfo)
        core.addAccount(account)

        core.config.setBool("video", "auto_resize_preview_to_keep_ratio", true)

        core.defaultAccount = account

        core.start()

        setState(_state.value.copy(ready = true))
    }

    private val coreListener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {
            when(state){
                Call.State.OutgoingInit -> {
                    setState(_state.value.copy(callState = CallState.CALL_INITIATED))
                }
                Call.State.OutgoingProgress ->{

                }
                Call.State.OutgoingRinging -> {
                    setState(_state.value.copy(callState = CallState.OUTGOING_RINGING))
                }
                Call.State.Connected -> {
                    Log.d(TAG, "In Call: ${_state.value.callDurationInSeconds}")
                    setState(_state.value.copy(callState = CallState.IN_CALL))
                }
                Call.State.StreamsRunning -> {
                    Log.d(TAG, "StreamsRunning: ${_state.value.callDurationInSeconds}")
                    setState(_state.value.copy(callState = CallState.CALL_STREAM_ACTIVE))
                }
                Call.State.Paused -> {
                    setState(_state.value.copy(callState = CallState.CALL_PAUSED))
                }
                Call.State.PausedByRemote -> {
                    setState(_state.value.copy(callState = CallState.CALL_PAUSED))
                }
                Call.State.Updating ->{

                }
                Call.State.UpdatedByRemote ->{

                }
                Call.State.Released ->{
                    setState(_state.value.copy(callState = CallState.NO_CALL))
                    if (job != null) {
                        job?.cancel()
                    }
                }
                Call.State.Error ->{
                    setState(_state.value.copy(callState = CallState.ERROR))
                }
                Call.State.End ->{
                    setState(_state.value.copy(callState = CallState.NO_CALL))
                }
                else -> {
                    Log.d(TAG, "Not handled state received ${state?.toInt()}")
                }
            }
        }
    }

    // Added once: login runs again on every call
    init {
        core.addListener(coreListener) // Here we will need the CoreListener to be notified of events
    }

    private fun setState(state: VoipState) {
        _state.value = state
    }

    private fun outgoingCall(voipConfiguration: VoipConfiguration) {
        // As for everything we need to get the SIP URI of the remote and convert it to an Address
        val remoteAddress = voipConfiguration.remoteAddress
        val address = Factory.instance().createAddress(remoteAddress)

        address ?: return // If address is null, don't proceed with the call

        // We also need a CallParams object
        val params = core.createCallParams(null) ?: return
        // The voice media is encrypted with SRTP
        params.mediaEncryption = MediaEncryption.SRTP

        // Finally we start the call
        core.inviteAddressWithParams(address, params)
        // Call process can be followed in onCallStateChanged callback from core listener
        setState(_state.value.copy(callDurationInSeconds = 0))
    }
}
