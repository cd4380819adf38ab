/*
 * Stand-in for the Linphone SDK 5 (org.linphone.core), which no registry serves and which needs a SIP
 * server and audio devices. It holds only what LinphoneVoipService calls: the core keeps the accounts,
 * auth infos and proxy configs added to it, and a call goes through the states an outgoing call reports
 * to the core's listeners. No network, no audio.
 */
package org.linphone.core

import android.content.Context

class Factory private constructor() {
    fun setDebugMode(enable: Boolean, tag: String) {}

    fun createCore(configPath: String?, factoryConfigPath: String?, context: Context): Core = Core()

    fun createAuthInfo(
        username: String, userid: String?, passwd: String?, ha1: String?, realm: String?, domain: String?, algorithm: String?
    ): AuthInfo = AuthInfo()

    /** Null unless the text is a SIP address. */
    fun createAddress(address: String): Address? = if (address.startsWith("sip:")) Address() else null

    companion object {
        private val factory = Factory()
        fun instance(): Factory = factory
    }
}

class Address {
    var transport: TransportType = TransportType.Udp
}

enum class TransportType { Udp }

enum class MediaEncryption { None, SRTP }

class AuthInfo

class AccountParams {
    var identityAddress: Address? = null
    var serverAddress: Address? = null
    var registerEnabled: Boolean = false
}

class Account

/** Linphone keeps an account's proxy configuration beside it. */
class ProxyConfig

class Config {
    private val values = mutableMapOf<String, Boolean>()
    fun setBool(section: String, key: String, value: Boolean) {
        values["$section/$key"] = value
    }
}

class CallParams {
    var mediaEncryption: MediaEncryption = MediaEncryption.None
}

open class CoreListenerStub {
    open fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {}
}

class Call internal constructor(private val core: Core) {
    enum class State {
        OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Paused, PausedByRemote,
        Updating, UpdatedByRemote, Released, Error, End;

        fun toInt(): Int = ordinal
    }

    fun pause() = core.report(this, State.Paused)

    fun resume() = core.report(this, State.StreamsRunning)

    fun terminate() {
        core.report(this, State.End)
        core.end(this)
        core.report(this, State.Released)
    }
}

class Core internal constructor() {
    private val listeners = mutableListOf<CoreListenerStub>()
    private val callList = mutableListOf<Call>()
    private val authInfos = mutableListOf<AuthInfo>()
    private val accounts = mutableListOf<Account>()
    private val proxyConfigs = mutableListOf<ProxyConfig>()

    val config = Config()
    var defaultAccount: Account? = null
    val currentCall: Call? get() = callList.lastOrNull()
    val calls: Array<Call> get() = callList.toTypedArray()
    val callsNb: Int get() = callList.size
    val authInfoList: Array<AuthInfo> get() = authInfos.toTypedArray()
    val accountList: Array<Account> get() = accounts.toTypedArray()
    val proxyConfigList: Array<ProxyConfig> get() = proxyConfigs.toTypedArray()

    fun start() {}

    fun addListener(listener: CoreListenerStub) {
        listeners.add(listener)
    }

    fun createAccountParams() = AccountParams()

    fun createAccount(params: AccountParams) = Account()

    fun addAuthInfo(info: AuthInfo) {
        authInfos.add(info)
    }

    fun removeAuthInfo(info: AuthInfo) {
        authInfos.remove(info)
    }

    fun addAccount(account: Account) {
        accounts.add(account)
        proxyConfigs.add(ProxyConfig())
    }

    fun removeAccount(account: Account) {
        accounts.remove(account)
        if (defaultAccount == account) defaultAccount = null
    }

    fun clearAccounts() {
        accounts.clear()
        proxyConfigs.clear()
        defaultAccount = null
    }

    fun clearAllAuthInfo() = authInfos.clear()

    fun removeProxyConfig(config: ProxyConfig) {
        proxyConfigs.remove(config)
    }

    fun createCallParams(call: Call?): CallParams? = CallParams()

    /** Places the call: it reports the states of an outgoing call up to running streams. */
    fun inviteAddressWithParams(address: Address, params: CallParams): Call? {
        val call = Call(this)
        callList.add(call)
        listOf(
            Call.State.OutgoingInit, Call.State.OutgoingProgress, Call.State.OutgoingRinging,
            Call.State.Connected, Call.State.StreamsRunning
        ).forEach { report(call, it) }
        return call
    }

    internal fun end(call: Call) {
        callList.remove(call)
    }

    internal fun report(call: Call, state: Call.State) {
        listeners.toList().forEach { it.onCallStateChanged(this, call, state, state.name) }
    }
}
